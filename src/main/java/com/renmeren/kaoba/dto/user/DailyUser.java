/*
 * A ZHUser that also carries an integer mapped from the JSON "comment" key.
 */
package com.renmeren.kaoba.dto.user;

import com.google.gson.annotations.SerializedName;
import com.renmeren.kaoba.dto.square.ZHUser;

import java.io.Serializable;

public class DailyUser extends ZHUser implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("comment")
	public int comment;

}
