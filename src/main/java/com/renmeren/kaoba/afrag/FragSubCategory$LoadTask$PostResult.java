/*
 * Delivers a loaded list to the fragment's setData when run, reaching the fragment through its
 * LoadTask.
 */
package com.renmeren.kaoba.afrag;

import java.util.List;

class FragSubCategory$LoadTask$PostResult implements Runnable {
	final FragSubCategory$LoadTask owner;
	final List items;

	FragSubCategory$LoadTask$PostResult(final FragSubCategory$LoadTask task, List list) {
		owner = task;
		items = list;
	}

	@Override
	public void run() {
		owner.owner.setData(items);
	}
}
