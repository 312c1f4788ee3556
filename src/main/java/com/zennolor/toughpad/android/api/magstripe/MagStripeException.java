/*
 * A checked exception for mag stripe readers; its public String constructor is what
 * CheckedExceptionWrapper finds by reflection.
 */
package com.zennolor.toughpad.android.api.magstripe;

/**
 * Thrown when a mag stripe reader refuses or fails an operation.
 */
public class MagStripeException extends Exception {

	private static final long serialVersionUID = 1L;

	public MagStripeException(String message) {
		super(message);
	}
}
