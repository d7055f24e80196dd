package com.dratera.lib.load;

import com.dratera.lib.data.ZHPicture;

/**
 * Server answer to one uploaded block: cblock is the last block accepted, isfinished is 1 after
 * the last one, and picItem then holds the stored picture.
 */
public class UploadFileRes {
	public int isfinished;
	public int cblock;
	public ZHPicture picItem;
}
