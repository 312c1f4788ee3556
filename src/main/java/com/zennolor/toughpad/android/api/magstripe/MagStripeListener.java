package com.zennolor.toughpad.android.api.magstripe;

/**
 * Receives the cards that a {@link MagStripeReader} reads.
 */
public interface MagStripeListener {

	/**
	 * Called for each swipe.
	 * 
	 * @param reader the reader that read it
	 * @param data the swipe's data
	 */
	void onRead(MagStripeReader reader, MagStripeData data);
}
