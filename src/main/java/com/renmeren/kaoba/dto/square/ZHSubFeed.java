package com.renmeren.kaoba.dto.square;

import java.io.Serializable;

/**
 * The payload of a clickable feed tag: the tagged id, its name and the tag type.
 */
public class ZHSubFeed implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private int feedType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFeedType() {
		return feedType;
	}

	public void setFeedType(int feedType) {
		this.feedType = feedType;
	}
}
