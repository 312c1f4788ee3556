/*
 * A checked exception with only a message constructor; CheckedExceptionWrapper looks up that
 * String constructor by reflection.
 */
package com.zennolor.toughpad.android.api.barcode;

/**
 * Thrown when a barcode reader refuses or fails an operation.
 */
public class BarcodeException extends Exception {

	private static final long serialVersionUID = 1L;

	public BarcodeException(String message) {
		super(message);
	}
}
