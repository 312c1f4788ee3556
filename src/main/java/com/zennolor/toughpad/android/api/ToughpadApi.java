package com.zennolor.toughpad.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.zennolor.toughpad.android.contract.IToughpadApi;

/**
 * Main class for the Toughpad API Developer Kit. Provides methods that allow an Android application
 * to bind and unbind from the Toughpad API Service. 
 */
public class ToughpadApi {

	/**
	 * Must match the action the Toughpad API Service handles. initialize() resolves it to the
	 * package that serves it and binds to that package, since Android binds no implicit Intent.
	 */
	private static String BIND_ACTION = "com.zennolor.toughpad.android.contract.IToughpadApi";

	private static IToughpadApi mIToughpadApi;

	private static boolean connectingToService = false;

	private static ToughpadApiListener listener;

	private static Context context;

	private static int serverVersion = 0;

	/**
	 * Shared by initialize() and destroy(). unbindService() needs the same ServiceConnection
	 * instance that bindService() received.
	 */
	private static ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The proxy is stored and connectingToService cleared before getVersion(), so
			// getToughpadApi() already works if the version call fails.
			mIToughpadApi = IToughpadApi.Stub.asInterface(service);
			connectingToService = false;
			try {
				serverVersion = mIToughpadApi.getVersion();
				Log.i("ToughpadApi", "Connected to service. Client Version=" + ToughpadApi.getClientVersion() + ", Server Version="
						+ serverVersion);
				if (listener != null) {
					// The listener is told only after the server version is known, so
					// getServerVersion() works inside onApiConnected().
					listener.onApiConnected(serverVersion);
				}

			} catch (RemoteException ex) {
				throw new RuntimeException(ex);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.e("ToughpadApi", "Disconnected from service.");
			if (listener != null) {
				// The listener runs before the state is reset, so getServerVersion() still returns
				// the old version inside onApiDisconnected().
				listener.onApiDisconnected();
			}
			serverVersion = 0;
			mIToughpadApi = null;
			connectingToService = false;
		}
	};

	private ToughpadApi() {
		// static access only
	}

	/**
	 * Initialize the Toughpad API Developer Kit. This method must be called once before any other
	 * initializing. The user must specify a callback to be notified when initialization is
	 * complete. 
	 * @param context calling context
	 * @param listener to be called when API initialization is successful
	 */
	public static void initialize(Context context, ToughpadApiListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("listener cannot be null");
		}
		if (context == null) {
			throw new IllegalArgumentException("context cannot be null");
		}
		// Rejects a second call while a bind is pending, and also after the connection is up.
		if (connectingToService) {
			throw new IllegalStateException("Toughpad API is initializing already");
		}
		if (mIToughpadApi != null) {
			throw new IllegalStateException("Toughpad API is already initialized");
		}

		// Uses the application context so the binding held in static state does not outlive an
		// activity.
		Context appContext = context.getApplicationContext();
		ToughpadApi.context = appContext;
		Log.i("ToughpadApi", "bindService");
		ToughpadApi.listener = listener;
		// If bindService() fails, the listener and context stay stored but connectingToService
		// stays false, so initialize() can be called again.
		ResolveInfo service = appContext.getPackageManager().resolveService(new Intent(BIND_ACTION), 0);
		if (service == null || !appContext.bindService(new Intent(BIND_ACTION).setPackage(service.serviceInfo.packageName),
				mConnection, Context.BIND_AUTO_CREATE)) {
			throw new RuntimeException(
					"Could not connect to Toughpad API Service. Verify that that Toughpad API Service is installed on the device and try again.");
		}
		// Set only after bindService() accepted the request, and cleared in onServiceConnected().
		connectingToService = true;
	}

	/**
	 * High level API method that checks whether the Toughpad API Developer Kit is currently
	 * initialized.
	 * 
	 * @return true if the API is initialized and false otherwise
	 */
	public static boolean isAlreadyInitialized() {
		return mIToughpadApi != null;
	}

	/**
	 * High level API method that returns the client version of the Toughpad API Developer Kit
	 * 
	 * @return client version
	 */
	public static int getClientVersion() {
		// Fixed client version, logged next to the server version on connect.
		return 1;
	}

	/**
	 * High level API method that returns the server version of the Toughpad API Service
	 * 
	 * @return server version
	 */
	public static int getServerVersion() {
		// 0 means not connected. It is set by onServiceConnected() and reset by
		// onServiceDisconnected() and destroy().
		if (serverVersion == 0) {
			throw new IllegalStateException("The API has not been initialized");
		}
		return serverVersion;
	}

	/**
	 * High level API method to unbind the Toughpad API Service. This methods is called after
	 * initialize() method and should be called only once
	 */
	public static void destroy() {
		// destroy only if API is initialized or a bind is still pending
		if (mIToughpadApi == null && !connectingToService) {
			return;
		}
		if (context == null) {
			throw new IllegalStateException("context cannot be null");
		}

		Context appContext = context.getApplicationContext();
		Log.i("ToughpadApi", "unbindService");
		// onServiceDisconnected() is not called after unbindService(), so the fields are cleared
		// here instead.
		appContext.unbindService(mConnection);
		mIToughpadApi = null;
		connectingToService = false;
		serverVersion = 0;
	}

	/**
	 * Returns the interface instance of Toughpad SDK
	 * 
	 * @return IToughpadApi
	 */
	public static IToughpadApi getToughpadApi() {
		// Checked first so that a pending bind gets its own message rather than "not initialized".
		if (connectingToService) {
			throw new RuntimeException("Toughpad API initialization is in progress");
		} else if (mIToughpadApi == null) {
			throw new RuntimeException("Toughpad API is not initialized");
		}
		return mIToughpadApi;
	}

}
