/*
 * Keeps one listener and an enabled flag; enable ignores its timeout, and swipe calls the listener
 * only while enabled.
 */
package com.zennolor.toughpad.android.standin;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.magstripe.MagStripeData;
import com.zennolor.toughpad.android.contract.IMagStripeListener;
import com.zennolor.toughpad.android.contract.IMagStripeReader;

/**
 * STAND-IN of the hardware service's internal mag stripe reader (tests and example only).
 */
public class StandInMagStripeReader extends IMagStripeReader.Stub {

	private IMagStripeListener listener;
	private boolean enabled;

	/** Swipes a card: while the reader is enabled, the registered listener gets its data. */
	public void swipe(MagStripeData card) throws RemoteException {
		if (enabled && listener != null) {
			listener.onRead(this, card);
		}
	}

	@Override
	public void setMagStripeListener(IMagStripeListener listener) {
		this.listener = listener;
	}

	@Override
	public void enable(long timeout) {
		enabled = true;
	}

	@Override
	public void disable() {
		enabled = false;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public int getBatteryCharge() {
		return 100;
	}

	@Override
	public boolean isBatteryCharging() {
		return false;
	}

	@Override
	public String getDeviceName() {
		return "Stand-in mag stripe reader";
	}

	@Override
	public String getDeviceFirmwareVersion() {
		return "1.0";
	}

	@Override
	public String getDeviceSerialNumber() {
		return "MSR-0001";
	}

	@Override
	public boolean isExternal() {
		return false;
	}
}
