package com.renmeren.kaoba.dto;

import java.io.Serializable;

/**
 * A feed filter tag; two tags are equal when id and text match.
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String text;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Tag)) {
			return false;
		}
		Tag t = (Tag) o;
		return id == t.id && (text == null ? t.text == null : text.equals(t.text));
	}

	@Override
	public int hashCode() {
		return (int) id;
	}
}
