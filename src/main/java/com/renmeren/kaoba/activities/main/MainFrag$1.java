package com.renmeren.kaoba.activities.main;

/**
 * A new instance is started on every onResume of the fragment.
 */
class MainFrag$1 extends Thread {
	final MainFrag frag;

	MainFrag$1(MainFrag mainfrag) {
		super();
		frag = mainfrag;
	}

	@Override
	public void run() {
	}
}
