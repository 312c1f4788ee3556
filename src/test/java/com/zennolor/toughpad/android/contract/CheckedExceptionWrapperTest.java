/*
 * Unit tests for CheckedExceptionWrapper that run without Robolectric, since the wrapper touches
 * no Android classes.
 */
package com.zennolor.toughpad.android.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.zennolor.toughpad.android.api.barcode.BarcodeException;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class CheckedExceptionWrapperTest {

	/**
	 * Built the way the service throws. Its message is BarcodeException's toString, the full class
	 * name followed by ": reader is enabled".
	 */
	private final IllegalStateException fromService =
			new IllegalStateException(new BarcodeException("reader is enabled"));

	@Test
	public void namedTypeComesBackWithItsOwnMessage() {
		BarcodeException resolved = assertThrows(BarcodeException.class,
				() -> CheckedExceptionWrapper.resolveException(fromService, BarcodeException.class));
		// The class name prefix is stripped, leaving only the original message.
		assertEquals("reader is enabled", resolved.getMessage());
		resolved = assertThrows(BarcodeException.class,
				() -> CheckedExceptionWrapper.resolveExceptionAlways(fromService, BarcodeException.class));
		assertEquals("reader is enabled", resolved.getMessage());
	}

	@Test
	public void otherTypeGivesFalse() throws TimeoutException {
		// The message names BarcodeException, not TimeoutException, so the result is false. The
		// throws clause is needed because the generic signature declares TimeoutException.
		assertFalse(CheckedExceptionWrapper.resolveException(fromService, TimeoutException.class));
	}

	@Test
	public void alwaysTurnsPlainIllegalStateIntoType() {
		// "port busy" names no exception type, so the rebuilt IOException keeps the whole message.
		IOException resolved = assertThrows(IOException.class, () -> CheckedExceptionWrapper
				.resolveExceptionAlways(new IllegalStateException("port busy"), IOException.class));
		assertEquals("port busy", resolved.getMessage());
	}
}
