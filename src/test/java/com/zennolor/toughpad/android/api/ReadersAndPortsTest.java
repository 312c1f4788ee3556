/*
 * Tests the barcode, mag stripe and serial wrappers against StandInToughpadService over a real
 * ToughpadApi connection. connect installs the service, initializes with a listener that does
 * nothing and idles the main looper, so each test starts connected. reset destroys the API so the
 * next test can initialize again. Each test takes the first device from its manager and fires
 * hardware events through the service's public reader fields. Those fields call the listeners
 * synchronously, so the assertions follow right after hold or swipe.
 */
package com.zennolor.toughpad.android.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennolor.toughpad.android.api.barcode.BarcodeData;
import com.zennolor.toughpad.android.api.barcode.BarcodeException;
import com.zennolor.toughpad.android.api.barcode.BarcodeListener;
import com.zennolor.toughpad.android.api.barcode.BarcodeReader;
import com.zennolor.toughpad.android.api.barcode.BarcodeReaderManager;
import com.zennolor.toughpad.android.api.magstripe.MagStripeData;
import com.zennolor.toughpad.android.api.magstripe.MagStripeDataTest;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReader;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReaderManager;
import com.zennolor.toughpad.android.api.magstripe.magtek.MagTekMagStripeData;
import com.zennolor.toughpad.android.api.serial.SerialPort;
import com.zennolor.toughpad.android.api.serial.SerialPortManager;
import com.zennolor.toughpad.android.standin.StandInToughpadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadersAndPortsTest {

	private StandInToughpadService service;

	@Before
	public void connect() throws Exception {
		service = StandInToughpadService.install(RuntimeEnvironment.getApplication());
		ToughpadApi.initialize(RuntimeEnvironment.getApplication(), new ToughpadApiListener() {
			@Override
			public void onApiConnected(int serverVersion) {
			}

			@Override
			public void onApiDisconnected() {
			}
		});
		// Without this idle the connection is not yet delivered, and the managers would fail on
		// getToughpadApi.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void reset() {
		// initialize refuses a second call while initialized, as ToughpadApiTest shows, so each
		// test must end with destroy.
		ToughpadApi.destroy();
	}

	@Test
	public void barcodeReachesAddedListenerOnly() throws Exception {
		BarcodeReader reader = BarcodeReaderManager.getBarcodeReaders().get(0);
		List<BarcodeData> added = new ArrayList<>();
		List<BarcodeData> removed = new ArrayList<>();
		BarcodeListener removedListener = (source, data) -> removed.add(data);
		reader.addBarcodeListener((source, data) -> added.add(data));
		reader.addBarcodeListener(removedListener);
		// The listener is removed before anything is read, so only the first listener may see the
		// barcode.
		reader.removeBarcodeListener(removedListener);
		reader.enable(1000);
		// The reader hands a barcode to its listener only while it is both enabled and triggered,
		// so enable must come first.
		reader.pressSoftwareTrigger(true);
		service.barcodeReader.hold("HELLO".getBytes(StandardCharsets.US_ASCII), BarcodeData.SYMBOLOGY_QRCODE, "US-ASCII");
		assertEquals(1, added.size());
		assertEquals("HELLO", added.get(0).getTextData());
		assertEquals(BarcodeData.SYMBOLOGY_QRCODE, added.get(0).getSymbology());
		assertTrue(removed.isEmpty());
	}

	@Test
	public void barcodeReachesEachListenerThatRemovesItselfOnRead() throws Exception {
		BarcodeReader reader = BarcodeReaderManager.getBarcodeReaders().get(0);
		List<BarcodeListener> called = new ArrayList<>();
		// Each listener records itself at most once, since it removes itself on its first call. A
		// count of 2 therefore means both were reached across the two barcodes.
		for (int i = 0; i < 2; i++) {
			reader.addBarcodeListener(new BarcodeListener() {
				@Override
				public void onRead(BarcodeReader source, BarcodeData data) {
					called.add(this);
					source.removeBarcodeListener(this);
				}
			});
		}
		reader.enable(1000);
		reader.pressSoftwareTrigger(true);
		service.barcodeReader.hold(new byte[] { '1' }, BarcodeData.SYMBOLOGY_QRCODE, "US-ASCII");
		service.barcodeReader.hold(new byte[] { '2' }, BarcodeData.SYMBOLOGY_QRCODE, "US-ASCII");
		assertEquals(2, called.size());
	}

	@Test
	public void barcodeRefusalsComeBackAsBarcodeException() throws Exception {
		BarcodeReader reader = BarcodeReaderManager.getBarcodeReaders().get(0);
		// Pressing the trigger while disabled, and setting the hardware trigger while enabled, are
		// both refused; each refusal reaches the caller as BarcodeException.
		assertThrows(BarcodeException.class, () -> reader.pressSoftwareTrigger(true));
		reader.enable(1000);
		assertThrows(BarcodeException.class, () -> reader.setHardwareTriggerEnabled(true));
	}

	@Test
	public void swipeReachesListenerWithMagTekFields() throws Exception {
		MagStripeReader reader = MagStripeReaderManager.getMagStripeReaders().get(0);
		List<MagStripeData> swipes = new ArrayList<>();
		reader.addMagStripeListener((source, data) -> swipes.add(data));
		reader.enable(1000);
		// card() is the fully filled MagTek swipe shared with MagStripeDataTest.
		service.magStripeReader.swipe(MagStripeDataTest.card());
		// The cast checks that the MagTek subclass survives delivery to the listener.
		MagTekMagStripeData read = (MagTekMagStripeData) swipes.get(0);
		assertEquals("%B4111111111111111^DOE/J^2812?", read.getTrackData(1));
		assertEquals("4111********1111", read.getMaskedPAN());
	}

	@Test
	public void serialBytesComeBackThroughLoopback() throws Exception {
		SerialPort port = SerialPortManager.getSerialPorts().get(0);
		port.enable(SerialPort.BAUDRATE_9600, SerialPort.DATASIZE_8, SerialPort.PARITY_NONE,
				SerialPort.STOPBITS_1, SerialPort.FLOWCONTROL_NONE);
		// The loopback returns the written bytes, and a single read gets all three.
		port.getOutputStream().write(new byte[] { 'A', 'T', '\r' });
		byte[] read = new byte[3];
		assertEquals(3, port.getInputStream().read(read));
		assertArrayEquals(new byte[] { 'A', 'T', '\r' }, read);
		port.disable();
		assertFalse(port.isEnabled());
		// After disable the port refuses to hand out its stream and throws IllegalStateException.
		assertThrows(IllegalStateException.class, port::getInputStream);
	}

	@Test
	public void enablingEnabledPortGivesIOException() throws Exception {
		SerialPort port = SerialPortManager.getSerialPorts().get(0);
		port.enable(SerialPort.BAUDRATE_9600, SerialPort.DATASIZE_8, SerialPort.PARITY_NONE,
				SerialPort.STOPBITS_1, SerialPort.FLOWCONTROL_NONE);
		// Enabling a port that is already enabled is refused with an IOException.
		assertThrows(IOException.class, () -> port.enable(SerialPort.BAUDRATE_9600, SerialPort.DATASIZE_8,
				SerialPort.PARITY_NONE, SerialPort.STOPBITS_1, SerialPort.FLOWCONTROL_NONE));
		port.disable();
	}
}
