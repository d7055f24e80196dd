/*
 * Gson response model for one page of users: the user list, whether this page is the last one, and
 * the value to request for the next page.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHUserRes implements Serializable {

	private static final long serialVersionUID = 9094565740689048721L;
	@SerializedName("page_is_last")
	public boolean isLastPage;
	@SerializedName("datas")
	public ArrayList<ZHUser> users;
	@SerializedName("nextpage")
	public long nextPage;
}
