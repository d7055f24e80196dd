package com.renmeren.kaoba.banner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home banner: the entries shown in turn above the home grid.
 */
public class KBBanner implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("list")
	public ArrayList<KBBannerData> list;
}
