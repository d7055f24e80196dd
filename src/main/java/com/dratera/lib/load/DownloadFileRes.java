package com.dratera.lib.load;

/**
 * One downloaded range, read from the Content-Range header. isfinished is 1 after the last byte.
 */
public class DownloadFileRes {
	public int startIndex;
	public int endIndex;
	public int totalSize;
	public long contentLength;
	public int isfinished;
}
