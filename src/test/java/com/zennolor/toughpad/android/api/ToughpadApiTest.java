/*
 * Tests ToughpadApi's connect, disconnect and destroy lifecycle, along with the static helpers
 * that depend on a connection. Robolectric's shadow application is used to observe bound and
 * unbound service connections. The field told records the last callback, so a test reads the
 * listener's effect directly. connect installs StandInToughpadService, initializes and idles the
 * main looper, which is when onApiConnected runs. reset destroys after every test because a second
 * initialize is refused while initialized.
 */
package com.zennolor.toughpad.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Looper;

import com.zennolor.toughpad.android.api.appbtn.AppButtonManager;
import com.zennolor.toughpad.android.api.cradle.Cradle;
import com.zennolor.toughpad.android.api.pwrmgmt.PortPowerManager;
import com.zennolor.toughpad.android.standin.StandInToughpadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToughpadApiTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** What the listener was told: the server version, or -1 after a disconnect. */
	private int told;

	/**
	 * The connect callback stores the server version, and the disconnect callback stores -1, so
	 * told shows which callback ran last.
	 */
	private final ToughpadApiListener listener = new ToughpadApiListener() {
		@Override
		public void onApiConnected(int serverVersion) {
			told = serverVersion;
		}

		@Override
		public void onApiDisconnected() {
			told = -1;
		}
	};

	private StandInToughpadService connect() throws Exception {
		StandInToughpadService service = StandInToughpadService.install(app);
		ToughpadApi.initialize(app, listener);
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	@After
	public void reset() {
		ToughpadApi.destroy();
	}

	@Test
	public void initializeConnectsAndDestroyUnbinds() throws Exception {
		connect();
		assertEquals(StandInToughpadService.VERSION, told);
		assertTrue(ToughpadApi.isAlreadyInitialized());
		assertEquals(StandInToughpadService.VERSION, ToughpadApi.getServerVersion());
		ToughpadApi.destroy();
		assertFalse(ToughpadApi.isAlreadyInitialized());
		// destroy unbinds exactly the one connection that initialize bound.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void serviceDeathReachesListener() throws Exception {
		connect();
		// Calling onServiceDisconnected by hand acts as the service dying. Afterwards the API
		// counts as uninitialized, and both getters throw.
		ServiceConnection bound = shadowOf(app).getBoundServiceConnections().get(0);
		bound.onServiceDisconnected(new ComponentName(StandInToughpadService.PACKAGE, "dead"));
		assertEquals(-1, told);
		assertFalse(ToughpadApi.isAlreadyInitialized());
		assertThrows(IllegalStateException.class, ToughpadApi::getServerVersion);
		assertThrows(RuntimeException.class, ToughpadApi::getToughpadApi);
	}

	@Test
	public void initializeChecks() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> ToughpadApi.initialize(app, null));
		assertThrows(IllegalArgumentException.class, () -> ToughpadApi.initialize(null, listener));
		// With no service installed, initialize fails with a "Could not connect" message and
		// leaves no API to fetch.
		RuntimeException none = assertThrows(RuntimeException.class, () -> ToughpadApi.initialize(app, listener));
		assertTrue(none.getMessage().startsWith("Could not connect"));
		assertThrows(RuntimeException.class, ToughpadApi::getToughpadApi);

		StandInToughpadService.install(app);
		ToughpadApi.initialize(app, listener);
		// A second initialize is refused while the binding is still pending, before the idle, and
		// again once it has connected.
		assertThrows(IllegalStateException.class, () -> ToughpadApi.initialize(app, listener));
		shadowOf(Looper.getMainLooper()).idle();
		assertThrows(IllegalStateException.class, () -> ToughpadApi.initialize(app, listener));
	}

	@Test
	public void appButtons() throws Exception {
		connect();
		assertTrue(AppButtonManager.isButtonAvailable(AppButtonManager.BUTTON_A1));
		// The installed service reports BUTTON_SIDE as unavailable while BUTTON_A1 is available.
		assertFalse(AppButtonManager.isButtonAvailable(AppButtonManager.BUTTON_SIDE));
		assertTrue(AppButtonManager.hasButtonControl());
	}

	@Test
	public void cradleType() throws Exception {
		StandInToughpadService service = connect();
		assertEquals(Cradle.CRADLE_TYPE_NONE, Cradle.getCradleType());
		// The new cradle type is visible at once, with no looper idle.
		service.changeCradle(Cradle.CRADLE_TYPE_COMMUNICATION);
		assertEquals(Cradle.CRADLE_TYPE_COMMUNICATION, Cradle.getCradleType());
	}

	@Test
	public void portSettingsReadBack() throws Exception {
		connect();
		// The settings changed on PORT_GADGET leave PORT_MICRO_USB as it was, with selective
		// suspend off and VBUS on. A port number of 3 is rejected with IllegalArgumentException.
		PortPowerManager.setSelectiveSuspend(PortPowerManager.PORT_GADGET, true);
		PortPowerManager.setVBUSSupply(PortPowerManager.PORT_GADGET, false);
		assertTrue(PortPowerManager.isSelectiveSuspend(PortPowerManager.PORT_GADGET));
		assertFalse(PortPowerManager.isVBUSSupply(PortPowerManager.PORT_GADGET));
		assertFalse(PortPowerManager.isSelectiveSuspend(PortPowerManager.PORT_MICRO_USB));
		assertTrue(PortPowerManager.isVBUSSupply(PortPowerManager.PORT_MICRO_USB));
		assertTrue(PortPowerManager.isPortAvailable(PortPowerManager.PORT_MICRO_USB));
		assertThrows(IllegalArgumentException.class, () -> PortPowerManager.setVBUSSupply(3, true));
	}
}
