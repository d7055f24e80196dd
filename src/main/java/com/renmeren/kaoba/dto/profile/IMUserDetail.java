/*
 * Detailed user profile that Gson fills from JSON, with getters that turn raw fields into display
 * text. They join the names of downloaded exam libraries into lines, build a region label from
 * province and city titles, and map the gender code to a word. They also count common friends and
 * collect picture URLs. The public_phone and public_email flags record whether contact details are
 * shown.
 */
package com.renmeren.kaoba.dto.profile;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dto.ZHCityInfo;
import com.renmeren.kaoba.dto.user.ZHNewUser;
import com.dratera.lib.data.ZHPicture;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class IMUserDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("alphabet")
	public String alphabet;
	@SerializedName("user_id")
	public long uid;
	@SerializedName("name")
	public String name;
	@SerializedName("user_pics")
	public ArrayList<ZHPicture> user_pics;
	@SerializedName("gender")
	public int sex;
	@SerializedName("region")
	public ZHCityInfo address;

	@SerializedName("phone")
	public String telephone;
	@SerializedName("email")
	public String email;
	@SerializedName("public_email")
	public boolean public_email;
	@SerializedName("public_phone")
	public boolean public_phone;

	@SerializedName("desc")
	public String approve_detail;// 认证说明描述
	@SerializedName("title")
	public String approve;// 认证说明

	@SerializedName("downloaded_libs")
	public ArrayList<ExamLib> exam_libs;

	@SerializedName("common_friends")
	public ArrayList<ZHNewUser> no_mutual_fris;

	public String images;

	/**
	 * Returns the size of the list read from "common_friends", or 0 when that key was absent and
	 * the list is null.
	 */
	public int getMutual_fris_count() {
		if (no_mutual_fris == null) {
			return 0;
		} else {
			return no_mutual_fris.size();
		}
	}

	/**
	 * Appends each library name followed by a newline, then cuts off the last character to drop
	 * the trailing newline. For example, names A and B give "A\nB". A null or empty list returns
	 * "" before any building, so the substring never runs on an empty builder.
	 */
	public String getExam_libs() {
		if (exam_libs == null || exam_libs.size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (ExamLib lib : exam_libs) {
			sb.append(lib.name).append('\n');
		}
		String text = sb.substring(0, sb.length() - 1);
		return text;
	}

	public boolean isByJson = true;

	/**
	 * Returns null when there is no region, while Filter itself returns "" for a null argument, so
	 * callers see null here rather than an empty string.
	 */
	public String getAdress() {
		return address != null ? Filter(address) : null;
	}

	/**
	 * Gives the region's city_id as a decimal string, or "" when no region was parsed.
	 */
	public String getAdressID() {
		return address != null ? String.valueOf(address.city_id) : "";
	}

	public String getPhone() {
		return this.telephone;
	}

	public String getEmail() {
		return this.email;
	}
	
	/**
	 * True when at least one of phone or email is non-empty, whether or not the matching public
	 * flag is set.
	 */
	public boolean isContact(){
		return !TextUtils.isEmpty(telephone) || !TextUtils.isEmpty(email);
	}

	// Municipalities and special regions show only one name instead of province + city
	private String Filter(ZHCityInfo zhRegionProvince) {
		String str = "";
		boolean direct = false;
		boolean normal = false;
		String[] directMun = new String[] { "北京", "天津", "上海", "重庆", "香港",
				"澳门", "台湾", "海外" };
		String[] directMun1 = new String[] { "北京市", "天津市", "上海市", "重庆市",
				"香港", "澳门", "台湾", "海外" };
		// Both loops scan every entry without breaking early, and each only sets its flag when the
		// title is non-empty and matches one entry, ignoring case.
		if (zhRegionProvince != null) {
			for (int i = 0, len = directMun.length; i < len; i++) {
				if (!StringUtil.isNullOrEmpty(zhRegionProvince.province_title)) {
					if (zhRegionProvince.province_title
							.equalsIgnoreCase(directMun[i])) {
						direct = true;
					}
				}
			}
			for (int i = 0, len = directMun1.length; i < len; i++) {
				if (!StringUtil.isNullOrEmpty(zhRegionProvince.city_title)) {
					if (zhRegionProvince.city_title
							.equalsIgnoreCase(directMun1[i])) {
						normal = true;
					}
				}
			}
			// The single name is used only when the province matches the short list and the city
			// matches the suffixed list. For example, province 上海 with city 上海市 yields 上海市, while
			// any other pair falls through to concatenation.
			if (direct && normal) {
				if (StringUtil.isNullOrEmpty(zhRegionProvince.city_title)) {
					str = zhRegionProvince.province_title;
				} else {
					str = zhRegionProvince.city_title;
				}
			} else {
				// A null title counts as empty, so province 广东 with city 广州 gives 广东广州, and a null
				// city gives the province alone.
				str = (zhRegionProvince.province_title == null ? "" : zhRegionProvince.province_title)
						+ (zhRegionProvince.city_title == null ? "" : zhRegionProvince.city_title);
			}
		}
		return str;
	}

	
	/**
	 * Code 2 maps to 女 and code 1 to 男, and any other value, including 0, returns null.
	 */
	public String getSexDesc() {
		if (this.sex == 2)
			return "女";
		if (this.sex == 1)
			return "男";
		return null;

	}
	
	
	public boolean isPublicPhone(){
		return public_phone;
	}
	
	public boolean isPublicEmail(){
		return public_email;
	}
	
	/**
	 * Sets only the public_phone visibility flag and leaves the telephone string unchanged;
	 * setEmail below does the same for public_email.
	 */
	public void setPhone(boolean flag) {
		this.public_phone = flag;
	}
	
	public void setEmail(boolean flag) {
		this.public_email = flag;
	}
	
	/**
	 * Always returns a new list, empty when there are no pictures. It holds each picture's url in
	 * list order, null entries included if a picture has no url.
	 */
	public ArrayList<String> getSmallUrl() {
		ArrayList<String> picUrls = new ArrayList<String>();
		if (user_pics == null || user_pics.size() == 0) {
			return picUrls;
		}
		for (ZHPicture pic : user_pics) {
			picUrls.add(pic.url);
		}
		return picUrls;
	}

}
