/*
 * Checks that MagStripeData.CREATOR rebuilds the right class from a Parcel. Plain data comes back
 * as MagStripeData, and MagTek data comes back as MagTekMagStripeData with its fields intact.
 * card() is public and static because ReadersAndPortsTest reuses it for a swipe.
 */
package com.zennolor.toughpad.android.api.magstripe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.zennolor.toughpad.android.api.magstripe.magtek.MagTekMagStripeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MagStripeDataTest {

	/**
	 * Tracks 1 and 2 are filled and track 3 is null, the masked track array is null, and the raw
	 * data is 1, 2, 3.
	 */
	public static MagTekMagStripeData card() {
		return new MagTekMagStripeData(new String[] { "%B4111111111111111^DOE/J^2812?", ";4111111111111111=2812?", null },
				null, new byte[] { 1, 2, 3 }, false, true, (byte) 7, "2812", "411111", "1111", "DOE/J", 16,
				"101", "ok", "MSR-0001", "5", "clear", "1.0", "ksn", "mp", "mps", "4111********1111", "s1", "good");
	}

	/**
	 * Writes, rewinds to 0, reads through the base CREATOR and recycles the parcel once nothing
	 * more is read from it.
	 */
	private static MagStripeData roundTrip(MagStripeData sent) {
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		MagStripeData read = MagStripeData.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return read;
	}

	@Test
	public void plainDataComesBackAsBaseClass() {
		MagStripeData read = roundTrip(new MagStripeData(new String[] { "%B1^A?", null, null }, null, new byte[0], true, false));
		// Compares the exact class rather than using instanceof, so a plain swipe must not come
		// back as the subclass.
		assertEquals(MagStripeData.class, read.getClass());
		assertEquals("%B1^A?", read.getTrackData(1));
		assertTrue(read.isTrackDataEncrypted());
	}

	@Test
	public void magTekParcelRoundTripThroughBaseCreator() {
		// The cast succeeds only if the base CREATOR restored the subclass; the null track and the
		// null masked track must also survive.
		MagTekMagStripeData read = (MagTekMagStripeData) roundTrip(card());
		assertEquals(";4111111111111111=2812?", read.getTrackData(2));
		assertNull(read.getTrackData(3));
		assertNull(read.getMaskedTrackData(1));
		assertArrayEquals(new byte[] { 1, 2, 3 }, read.getRawData());
		assertTrue(read.isGoodSwipe());
		assertFalse(read.isTrackDataEncrypted());
		assertEquals(7, read.getEncodeType());
		assertEquals(16, read.getPANLength());
		assertEquals("DOE/J", read.getCardName());
		assertEquals("4111********1111", read.getMaskedPAN());
		assertEquals("good", read.getTrackDecodeStatus());
	}
}
