package com.dratera.lib.image;

import java.io.Serializable;

/**
 * A picture FreeImageViewer can show.
 */
public interface ImgBrowsable extends Serializable {
	String url();
}
