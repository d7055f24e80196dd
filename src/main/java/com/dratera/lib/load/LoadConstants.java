/*
 * Holds the load layer's shared values: media type codes, the charset name, buffer and chunk
 * sizes, HTTP range header names, and a lookup from type code to file extension.
 */
package com.dratera.lib.load;

public class LoadConstants {

	public static final int TYPE_JPG = 0x20001;

	public static final int TYPE_AMR = 0x20002;

	public static final int TYPE_MP4 = 0x20003;

	public static final int TYPE_OTHER = 0x20004;

	public static final String CHARSET_UTF8 = "UTF-8";

	/**
	 * 0xA000 is 40960 bytes, the same value as CHUNK_SIZE.
	 */
	public static final int BUFFER_SIZE = 0xA000;
	public static final int CHUNK_SIZE = 0xA000; // 40K

	public static final String HEADER_RANGE = "Range";
	public static final String HEADER_CONTENT_RANGE = "Content-Range";

	/**
	 * TYPE_AMR and TYPE_AMR_WB both give "amr"; TYPE_OTHER and any unlisted code give null.
	 */
	public static String getFileExtension(int type) {
		switch (type) {
		case LoadConstants.TYPE_JPG:
			return "jpg";
		case LoadConstants.TYPE_AMR:
		case LoadConstants.TYPE_AMR_WB:
			return "amr";
		case LoadConstants.TYPE_MP4:
			return "mp4";
		default:
			return null;
		}
	}

	/**
	 * In decimal these equal TYPE_JPG, TYPE_AMR and TYPE_MP4, so getFileExtension maps them to the
	 * same extensions.
	 */
	public static final int TYPE_JPG_ALT = 131073;
	public static final int TYPE_AMR_ALT = 131074;
	public static final int TYPE_MP4_ALT = 131075;
	/**
	 * Equals 0x20005; the switch can refer to it before this declaration because it is a
	 * compile-time constant.
	 */
	public static final int TYPE_AMR_WB = 131077;
}
