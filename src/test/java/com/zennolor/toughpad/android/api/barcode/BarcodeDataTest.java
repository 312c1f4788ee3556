/*
 * Checks that BarcodeData decodes its bytes with the charset it is given and comes back whole from
 * a Parcel.
 */
package com.zennolor.toughpad.android.api.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDataTest {

	@Test
	public void textUsesGivenEncodingAndMarksMalformedBytes() {
		byte[] latin = "Müller".getBytes(StandardCharsets.ISO_8859_1);
		assertEquals("Müller", new BarcodeData(latin, BarcodeData.SYMBOLOGY_CODE128, "ISO-8859-1").getTextData());
		// 0xFF is never valid UTF-8, and the expected "A?B" shows the malformed byte becomes '?'
		// rather than an exception.
		byte[] malformed = { 0x41, (byte) 0xFF, 0x42 };
		assertEquals("A?B", new BarcodeData(malformed, BarcodeData.SYMBOLOGY_CODE128, "UTF-8").getTextData());
	}

	@Test
	public void parcelRoundTrip() {
		BarcodeData sent = new BarcodeData("4006381333931".getBytes(StandardCharsets.US_ASCII),
				BarcodeData.SYMBOLOGY_EAN13, "US-ASCII");
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		// Rewinding to position 0 is needed; without it createFromParcel would read from the end
		// of the written data.
		parcel.setDataPosition(0);
		BarcodeData read = BarcodeData.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertArrayEquals(sent.getBinaryData(), read.getBinaryData());
		assertEquals(BarcodeData.SYMBOLOGY_EAN13, read.getSymbology());
		assertEquals("4006381333931", read.getTextData());
	}
}
