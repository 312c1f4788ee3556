package com.zennolor.toughpad.android.api;

/**
 * Callbacks of {@link ToughpadApi#initialize}: told when the Toughpad API Service is bound and
 * when it is lost.
 */
public interface ToughpadApiListener {

	/**
	 * Called once the service is bound and its version is known.
	 * 
	 * @param serverVersion version of the Toughpad API Service
	 */
	void onApiConnected(int serverVersion);

	/**
	 * Called when the connection to the service is lost.
	 */
	void onApiDisconnected();
}
