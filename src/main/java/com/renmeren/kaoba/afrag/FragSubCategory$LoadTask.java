/*
 * Reads the sub-categories from the fragment's listener on whatever thread runs it, then posts
 * them through the fragment's handler so they reach setData.
 */
package com.renmeren.kaoba.afrag;

import com.renmeren.kaoba.datacache.dto.ExamSubCategory;

import java.util.List;

class FragSubCategory$LoadTask implements Runnable {
	final FragSubCategory owner;

	FragSubCategory$LoadTask(final FragSubCategory fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		final List<ExamSubCategory> items = owner.listener.getDatas();
		// hand the loaded items back to the UI thread
		owner.handler.post(new FragSubCategory$LoadTask$PostResult(this, items));
	}
}
