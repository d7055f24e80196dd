/*
 * Receives an activity result with the same three arguments onActivityResult takes.
 */
package com.renmeren.kaoba.activities.main;

import android.content.Intent;

public interface OnTabActivityResultListener {
	public void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
