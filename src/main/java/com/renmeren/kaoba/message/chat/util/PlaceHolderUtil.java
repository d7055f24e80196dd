/*
 * Maps message type codes to drawable resource ids for message icons, with a second variant used
 * when a camera is available. Types without a case of their own keep a default icon, so adding a
 * type needs only a new constant and, if it wants its own icon, a new case.
 */
package com.renmeren.kaoba.message.chat.util;

import com.renmeren.kaoba.R;

public class PlaceHolderUtil {
	
	public static final int TYPE_NONE = -1;
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_FILE = 4;
	public static final int TYPE_LOCATION = 5;
	public static final int TYPE_CARD = 6;
	
	/**
	 * TYPE_IMAGE, TYPE_FILE, TYPE_NONE and any unknown code all keep ic_msg_default; for example
	 * getIconResId(4) returns that default.
	 */
	public static int getIconResId(int type) {
		int resId = R.drawable.ic_msg_default;
		switch (type) {
		case TYPE_TEXT:
			resId = R.drawable.ic_msg_xiaoxi;
			break;
		case TYPE_IMAGE:
			break;
		case TYPE_AUDIO:
			resId = R.drawable.ic_msg_yuyin;
			break;
		case TYPE_VIDEO:
			resId = R.drawable.ic_msg_moren;
			break;
		case TYPE_FILE:
			break;
		case TYPE_LOCATION:
			resId = R.drawable.ic_msg_moren;
			break;
		case TYPE_CARD:
			resId = R.drawable.ic_msg_mingpian;
			break;
		}
		return resId;
	}

	/**
	 * With a camera, only text, video and location get their own icons, and every other type,
	 * audio and card included, gets ic_msg_input_moren; without a camera the result equals
	 * getIconResId(type).
	 */
	public static int getIconResIdForMode(int type, boolean hasCamera) {
		int resId;
		if (hasCamera) {
			resId = R.drawable.ic_msg_input_moren;

			switch (type) {
			case TYPE_TEXT:
				resId = R.drawable.ic_msg_xiaoxi;
				break;
			case TYPE_VIDEO:
				resId = R.drawable.ic_msg_moren;
				break;
			case TYPE_LOCATION:
				resId = R.drawable.ic_msg_moren;
				break;
			}
		} else {
			resId = getIconResId(type);
		}
		return resId;
	}
}
