package com.zennolor.toughpad.android.api.barcode;

/**
 * Receives the barcodes that a {@link BarcodeReader} reads.
 */
public interface BarcodeListener {

	/**
	 * Called for each barcode read.
	 * 
	 * @param reader the reader that read it
	 * @param data the barcode
	 */
	void onRead(BarcodeReader reader, BarcodeData data);
}
