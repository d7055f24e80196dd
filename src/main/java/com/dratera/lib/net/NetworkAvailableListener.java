/*
 * Callback that receives a boolean telling whether the network is now available.
 */
package com.dratera.lib.net;

public interface NetworkAvailableListener {

	void onNetworkAvailableChanged(boolean networkAvailable);
}
