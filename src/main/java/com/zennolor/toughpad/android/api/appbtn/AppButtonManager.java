package com.zennolor.toughpad.android.api.appbtn;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.contract.IAppButtonManager;

/**
 * This class allows the application to control the hard buttons on the Toughpad. 
 * 
 */
public final class AppButtonManager {

	/**
	 * button symbolic reference for button A1
	 */
	final public static int BUTTON_A1 = 1;

	/**
	 * button symbolic reference for button A2
	 */
	final public static int BUTTON_A2 = 2;

	/**
	 * button symbolic reference for button A3
	 */
	final public static int BUTTON_A3 = 3;

	/**
	 * button symbolic reference for USER button
	 */
	final public static int BUTTON_USER = 4;

	/**
	 * button symbolic reference for "SIDE" button
	 */
	final public static int BUTTON_SIDE = 5;

	/**
	 * Broadcast Action: An application button up/down event has occurred and has been acknowledged by the user.
	 * Input Extras: {@link #EXTRA_APPBUTTON_STATE}, {@link #EXTRA_APPBUTTON_BUTTON}
	 */
	final public static String ACTION_APPBUTTON = "com.zennolor.toughpad.android.api.appbutton.intent.APPBUTTON";

	/**
	 * int to indicate the button number. One of:  
	 * BUTTON_A1, BUTTON_A2, BUTTON_A3, BUTTON_USER
	 */
	final public static String EXTRA_APPBUTTON_BUTTON = "button";

	/**
	 * int to indicate the up or down state of the button.
	 */
	final public static String EXTRA_APPBUTTON_STATE = "state";
	/**
	 * EXTRA_APPBUTTON_STATE values
	 */
	final public static int EXTRA_APPBUTTON_STATE_DOWN = 0;
	/**
	 * Values of EXTRA_APPBUTTON_STATE: 0 for down, 1 for up.
	 */
	final public static int EXTRA_APPBUTTON_STATE_UP = 1;

	/**
	 * Static access only.
	 */
	private AppButtonManager() {

	}

	/**
	 * Returns {@code true} if the button is available. 
	 * 
	 * @param button for which the check is to be made. One of: BUTTON_A1, BUTTON_A2, BUTTON_A3, BUTTON_USER
	 * @return {@code true} if the button is available for application use and {@code false} otherwise
	 */
	public static boolean isButtonAvailable(int button) {
		// The manager is fetched from the service on every call, so it follows the current
		// binding. getToughpadApi() throws an unchecked exception if the API is not connected. A
		// RemoteException is wrapped so callers need no checked handling.
		try {
			IAppButtonManager btnManager = ToughpadApi.getToughpadApi().getAppButtonManager();
			return btnManager.isButtonAvailable(button);
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Returns {@code true} if current application has the control of buttons on the Toughpad. When
	 * an application is in foreground, button events are broadcasted to that application through
	 * the intent {@link #ACTION_APPBUTTON}
	 * 
	 * @return {@code true} if the current application in foreground has button event callbacks and
	 *         {@code false} otherwise
	 */
	public static boolean hasButtonControl() {
		// Uses the same lookup and error handling as isButtonAvailable(). Both failure cases reach
		// the caller as RuntimeException.
		try {
			IAppButtonManager btnManager = ToughpadApi.getToughpadApi().getAppButtonManager();
			return btnManager.hasButtonControl();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}
}
