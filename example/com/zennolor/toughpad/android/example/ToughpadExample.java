/*
 * Runs the library end to end in one test. It installs StandInToughpadService so that binding
 * succeeds, registers a receiver for app button and cradle broadcasts, and calls
 * ToughpadApi.initialize with itself as the listener. onApiConnected runs only when the main
 * looper is idled. It reads cradle, button and port power state, then enables the first barcode
 * reader, mag stripe reader and serial port and keeps them in fields. run needs that order,
 * because the hardware events and serial I/O that follow use those fields, and it finishes by
 * disabling the devices and destroying the API.
 */
package com.zennolor.toughpad.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.api.ToughpadApiListener;
import com.zennolor.toughpad.android.api.appbtn.AppButtonManager;
import com.zennolor.toughpad.android.api.barcode.BarcodeData;
import com.zennolor.toughpad.android.api.barcode.BarcodeReader;
import com.zennolor.toughpad.android.api.barcode.BarcodeReaderManager;
import com.zennolor.toughpad.android.api.cradle.Cradle;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReader;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReaderManager;
import com.zennolor.toughpad.android.api.magstripe.magtek.MagTekMagStripeData;
import com.zennolor.toughpad.android.api.pwrmgmt.PortPowerManager;
import com.zennolor.toughpad.android.api.serial.SerialPort;
import com.zennolor.toughpad.android.api.serial.SerialPortManager;
import com.zennolor.toughpad.android.standin.StandInToughpadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Example of an app using the library. Robolectric is Android's host here, and the stand-in
 * service from stubs/ plays the tablet's hardware. Run it with {@code mvn -B test -Pexample}.
 */
@RunWith(RobolectricTestRunner.class)
public class ToughpadExample implements ToughpadApiListener {

	/**
	 * Set in onApiConnected and used later in run; they stay null until the main looper has
	 * delivered the connection.
	 */
	private BarcodeReader barcodeReader;
	private MagStripeReader magStripeReader;
	private SerialPort serialPort;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Android's part: the tablet's service is installed and answers bindService.
		StandInToughpadService tablet = StandInToughpadService.install(app);

		// One filter carries both actions, so a single receiver gets both kinds of broadcast and
		// onReceive tells them apart by action.
		IntentFilter events = new IntentFilter(AppButtonManager.ACTION_APPBUTTON);
		events.addAction(Cradle.ACTION_CRADLE_CHANGED);
		// The exported flag is passed explicitly because newer Android releases require
		// runtime-registered receivers to declare it.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (Cradle.ACTION_CRADLE_CHANGED.equals(intent.getAction())) {
					// A cradle broadcast without the type extra prints CRADLE_TYPE_ERROR.
					System.out.println("Cradle changed: type " + intent.getIntExtra(Cradle.EXTRA_CRADLE_TYPE, Cradle.CRADLE_TYPE_ERROR));
				} else {
					// Any state other than EXTRA_APPBUTTON_STATE_DOWN prints " up", including a
					// missing extra, which reads as 0.
					System.out.println("App button " + intent.getIntExtra(AppButtonManager.EXTRA_APPBUTTON_BUTTON, 0)
							+ (intent.getIntExtra(AppButtonManager.EXTRA_APPBUTTON_STATE, 0)
									== AppButtonManager.EXTRA_APPBUTTON_STATE_DOWN ? " down" : " up"));
				}
			}
		}, events, Context.RECEIVER_EXPORTED);
		// Returns before the connection exists; onApiConnected is not called until the main looper
		// is idled on the next lines.
		ToughpadApi.initialize(app, this);
		// The main loop delivers the connection, and onApiConnected runs.
		shadowOf(Looper.getMainLooper()).idle();

		// The hardware: the tablet put into a cradle, button A1 pressed, a barcode in front of the reader, a card through the slot.
		tablet.changeCradle(Cradle.CRADLE_TYPE_NORMAL);
		// The cradle and button broadcasts are queued, and the idle on the next line lets the
		// receiver run for both.
		tablet.pressButton(AppButtonManager.BUTTON_A1);
		shadowOf(Looper.getMainLooper()).idle();
		// Reaches the barcode listener at once, and only because onApiConnected enabled the reader
		// and pressed the software trigger.
		tablet.barcodeReader.hold("TOUGHPAD-0042".getBytes(StandardCharsets.US_ASCII),
				BarcodeData.SYMBOLOGY_CODE128, "US-ASCII");
		// Tracks 1 and 2 are filled and track 3 is null; the listener prints track 2 and the
		// masked PAN "4111********1111".
		tablet.magStripeReader.swipe(new MagTekMagStripeData(
				new String[] { "%B4111111111111111^DOE/JANE^2812101?", ";4111111111111111=2812101?", null },
				null, new byte[0], false, true, (byte) 0, "2812", "411111", "1111", "DOE/JANE", 16, "101",
				"ok", "MSR-0001", "0", "clear", "1.0", null, null, null, "4111********1111", null, "ok"));

		// Bytes through the serial port, whose loopback plug sends them back.
		serialPort.getOutputStream().write("ping\n".getBytes(StandardCharsets.US_ASCII));
		// Five bytes is exactly the length of "ping\n". read may return fewer, so only count bytes
		// are decoded, and trim drops the newline so "ping" is printed.
		byte[] echo = new byte[5];
		int count = serialPort.getInputStream().read(echo);
		System.out.println("Serial port read back: " + new String(echo, 0, count, StandardCharsets.US_ASCII).trim());

		// The devices are disabled before destroy so that each call still reaches the service
		// through its wrapper.
		barcodeReader.disable();
		magStripeReader.disable();
		serialPort.disable();
		ToughpadApi.destroy();
		System.out.println("Disabled the devices; API initialized: " + ToughpadApi.isAlreadyInitialized());
	}

	@Override
	public void onApiConnected(int serverVersion) {
		System.out.println("Connected to Toughpad API Service version " + serverVersion);
		System.out.println("Cradle type: " + Cradle.getCradleType());
		// Walks every int from BUTTON_A1 to BUTTON_SIDE, so it covers exactly the buttons whose
		// constants lie in that range.
		for (int button = AppButtonManager.BUTTON_A1; button <= AppButtonManager.BUTTON_SIDE; button++) {
			System.out.println("App button " + button + " available: " + AppButtonManager.isButtonAvailable(button));
		}
		System.out.println("Button control: " + AppButtonManager.hasButtonControl());
		for (int port : new int[] { PortPowerManager.PORT_MICRO_USB, PortPowerManager.PORT_GADGET }) {
			System.out.println("USB port " + port + ": selective suspend " + PortPowerManager.isSelectiveSuspend(port)
					+ ", VBUS " + PortPowerManager.isVBUSSupply(port) + ", available " + PortPowerManager.isPortAvailable(port));
		}
		try {
			// get(0) on an empty list throws IndexOutOfBoundsException, which the catch below
			// turns into a RuntimeException.
			barcodeReader = BarcodeReaderManager.getBarcodeReaders().get(0);
			barcodeReader.addBarcodeListener((reader, data) -> System.out.println(
					"Barcode from " + reader.getDeviceName() + ": " + data.getTextData() + " (" + data.getSymbology() + ")"));
			// The trigger is pressed only after enable, because the reader refuses
			// pressSoftwareTrigger while disabled, as ReadersAndPortsTest checks.
			barcodeReader.enable(1000);
			barcodeReader.pressSoftwareTrigger(true);

			magStripeReader = MagStripeReaderManager.getMagStripeReaders().get(0);
			// The cast assumes the reader delivers MagTekMagStripeData; any other MagStripeData
			// would throw ClassCastException inside the listener.
			magStripeReader.addMagStripeListener((reader, data) -> System.out.println("Card from "
					+ reader.getDeviceName() + ": track 2 " + data.getTrackData(2) + ", PAN "
					+ ((MagTekMagStripeData) data).getMaskedPAN()));
			magStripeReader.enable(1000);

			serialPort = SerialPortManager.getSerialPorts().get(0);
			// Opens the port at 9600 baud with 8 data bits, no parity, 1 stop bit and no flow
			// control.
			serialPort.enable(SerialPort.BAUDRATE_9600, SerialPort.DATASIZE_8, SerialPort.PARITY_NONE,
					SerialPort.STOPBITS_1, SerialPort.FLOWCONTROL_NONE);
			System.out.println("Enabled " + barcodeReader.getDeviceName() + ", " + magStripeReader.getDeviceName()
					+ " and " + serialPort.getDeviceName());
		} catch (Exception ex) {
			// onApiConnected declares no checked exceptions, so the device exceptions thrown above
			// are rethrown unchecked with the original as the cause.
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void onApiDisconnected() {
		System.out.println("Toughpad API Service disconnected");
	}
}
