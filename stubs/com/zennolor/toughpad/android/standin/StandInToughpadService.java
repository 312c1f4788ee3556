package com.zennolor.toughpad.android.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.IBinder;

import com.zennolor.toughpad.android.api.appbtn.AppButtonManager;
import com.zennolor.toughpad.android.api.cradle.Cradle;
import com.zennolor.toughpad.android.api.pwrmgmt.PortPowerManager;
import com.zennolor.toughpad.android.contract.IAppButtonManager;
import com.zennolor.toughpad.android.contract.ICradle;
import com.zennolor.toughpad.android.contract.IPortPowerManager;
import com.zennolor.toughpad.android.contract.IToughpadApi;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

/**
 * STAND-IN of the tablet's hardware service, a host program that is not rebuilt here. It serves
 * the library's contract from plain state in memory, for the tests and the example only (never in
 * the library jar). {@link #install} does Android's part under Robolectric; the other public
 * calls play the hardware: buttons, cradle, and the devices' own calls.
 */
public class StandInToughpadService extends Service {

	public static final int VERSION = 2;

	/** The package that serves ToughpadApi's bind action on the stand-in tablet. */
	public static final String PACKAGE = "com.zennolor.toughpad.android.standin";

	public final StandInBarcodeReader barcodeReader = new StandInBarcodeReader();
	public final StandInMagStripeReader magStripeReader = new StandInMagStripeReader();
	public final StandInSerialPort serialPort = new StandInSerialPort();

	private int cradleType = Cradle.CRADLE_TYPE_NONE;

	/** Per port, indexed by port number: selective suspend, VBUS supply, available. */
	private final boolean[][] ports = { null, { false, true, true }, { false, true, true } };

	private final IAppButtonManager appButtons = new IAppButtonManager.Stub() {
		@Override
		public boolean isButtonAvailable(int button) {
			// This tablet has no SIDE button.
			return button >= AppButtonManager.BUTTON_A1 && button <= AppButtonManager.BUTTON_USER;
		}

		@Override
		public boolean hasButtonControl() {
			return true;
		}
	};

	private final ICradle cradle = new ICradle.Stub() {
		@Override
		public int getCradleType() {
			return cradleType;
		}
	};

	private final IPortPowerManager portPower = new IPortPowerManager.Stub() {
		@Override
		public boolean isSelectiveSuspend(int port) {
			return port(port)[0];
		}

		@Override
		public boolean isVBUSSupply(int port) {
			return port(port)[1];
		}

		@Override
		public void setSelectiveSuspend(int port, boolean setting) {
			port(port)[0] = setting;
		}

		@Override
		public void setVBUSSupply(int port, boolean setting) {
			port(port)[1] = setting;
		}

		@Override
		public boolean isPortAvailable(int port) {
			return port(port)[2];
		}
	};

	private final IToughpadApi.Stub api = new IToughpadApi.Stub() {
		@Override
		public int getVersion() {
			return VERSION;
		}

		@Override
		public IAppButtonManager getAppButtonManager() {
			return appButtons;
		}

		@Override
		public ICradle getCradle() {
			return cradle;
		}

		@Override
		public IPortPowerManager getPortPowerManager() {
			return portPower;
		}

		@Override
		public List<IBinder> getBarcodeReaders() {
			return Collections.<IBinder>singletonList(barcodeReader);
		}

		@Override
		public List<IBinder> getMagStripeReaders() {
			return Collections.<IBinder>singletonList(magStripeReader);
		}

		@Override
		public List<IBinder> getSerialPorts() {
			return Collections.<IBinder>singletonList(serialPort);
		}
	};

	/**
	 * Android's part under Robolectric: creates the service, registers it with the package manager
	 * for ToughpadApi's bind action and hands its binder to bindService.
	 * 
	 * @return the running stand-in, to play the hardware with
	 */
	public static StandInToughpadService install(Application application)
			throws NameNotFoundException {
		StandInToughpadService service = Robolectric.setupService(StandInToughpadService.class);
		ComponentName component = new ComponentName(PACKAGE, StandInToughpadService.class.getName());
		shadowOf(application.getPackageManager()).addServiceIfNotPresent(component);
		shadowOf(application.getPackageManager()).addIntentFilterForService(component,
				new IntentFilter(IToughpadApi.class.getName()));
		shadowOf(application).setComponentNameAndServiceForBindService(component, service.onBind(null));
		return service;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return api;
	}

	/** Presses and releases an app button: broadcasts its down, then its up event. */
	public void pressButton(int button) {
		for (int state : new int[] { AppButtonManager.EXTRA_APPBUTTON_STATE_DOWN,
				AppButtonManager.EXTRA_APPBUTTON_STATE_UP }) {
			sendBroadcast(new Intent(AppButtonManager.ACTION_APPBUTTON)
					.putExtra(AppButtonManager.EXTRA_APPBUTTON_BUTTON, button)
					.putExtra(AppButtonManager.EXTRA_APPBUTTON_STATE, state));
		}
	}

	/** Puts the tablet into a cradle of the given type (or takes it out) and broadcasts it. */
	public void changeCradle(int type) {
		cradleType = type;
		sendBroadcast(new Intent(Cradle.ACTION_CRADLE_CHANGED).putExtra(Cradle.EXTRA_CRADLE_TYPE, type));
	}

	private boolean[] port(int port) {
		if (port != PortPowerManager.PORT_MICRO_USB && port != PortPowerManager.PORT_GADGET) {
			throw new IllegalArgumentException("No such port: " + port);
		}
		return ports[port];
	}
}
