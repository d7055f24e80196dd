/*
 * Square comment bound by Gson, whose helpers render the author, and the replied-to user when
 * present, as tagged strings through User.stringWithTag.
 */
package com.renmeren.kaoba.dto.square;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.user.User;

import java.io.Serializable;

public class SquareComment implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("id")
	public long id;
	
	@SerializedName("text")
	public String text;
	
	@SerializedName("user")
	public User user;
	
	@SerializedName("reply_user")
	public User replyUser;
	
	@SerializedName("ctime")
	public long timestamp;

	/**
	 * user must be non-null. With a reply target, the result is the author tag, then 回复, then the
	 * target tag and a trailing space.
	 */
	public String userWithReplyInfo() {
		if (replyUser == null) {
			return user.stringWithTag();
		} else {
			return user.stringWithTag() + "回复" + replyUser.stringWithTag() + " ";
		}
	}

	/**
	 * Puts the same tags before ": " and the text. Unlike userWithReplyInfo, this adds a space
	 * before 回复 and none after the target tag.
	 */
	public String contentWithReplyInfo() {
		if (replyUser == null) {
			return "" + user.stringWithTag() + ": " + text;
		} else {
			return "" + user.stringWithTag() + " 回复" + replyUser.stringWithTag() + ": " + text;
		}
	}
}
