package com.dratera.lib;

import android.os.Bundle;

/**
 * An activity whose creation may stop after onCreate and go on later in continueCreate.
 */
public interface ZHActivity {
	boolean shouldContinueCreate(Bundle savedInstanceState);

	void continueCreate(Bundle savedInstanceState);
}
