/*
 * Argument bundle keys shared by the dialog fragments' newInstance and onCreateDialog methods.
 */
package com.renmeren.kaoba.dialog;

public class FragmentType {
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String PROGRESS = "progess";
	public static final String ALERT = "alert";
}
