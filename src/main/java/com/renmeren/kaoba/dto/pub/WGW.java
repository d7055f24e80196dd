package com.renmeren.kaoba.dto.pub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An agency's micro web site: its index page and its sub menu.
 */
public class WGW implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("index")
	public Menu index;

	@SerializedName("submenu")
	public List<Menu> submenu;

	public static class Menu implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("name")
		public String name;
		@SerializedName("url")
		public String url;
	}
}
