/*
 * Keeps one listener and plain flags. enable ignores its timeout, hold reaches the listener only
 * while enabled and triggered, and disable also releases the trigger. Battery, names and serial
 * number are fixed values.
 */
package com.zennolor.toughpad.android.standin;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.barcode.BarcodeData;
import com.zennolor.toughpad.android.api.barcode.BarcodeException;
import com.zennolor.toughpad.android.api.barcode.BarcodeReader;
import com.zennolor.toughpad.android.contract.IBarcodeListener;
import com.zennolor.toughpad.android.contract.IBarcodeReader;

/**
 * STAND-IN of the hardware service's internal barcode reader (tests and example only). Refusals
 * cross the binder as an IllegalStateException caused by a BarcodeException.
 */
public class StandInBarcodeReader extends IBarcodeReader.Stub {

	private IBarcodeListener listener;
	private boolean enabled;
	private boolean hardwareTrigger;
	private boolean triggerPressed;

	/**
	 * Holds a barcode in front of the reader: while it is enabled and triggered, the registered
	 * listener gets it.
	 */
	public void hold(byte[] bytes, String symbology, String encoding) throws RemoteException {
		if (enabled && triggerPressed && listener != null) {
			listener.onRead(this, new BarcodeData(bytes, symbology, encoding));
		}
	}

	@Override
	public void setBarcodeListener(IBarcodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void enable(long timeout) {
		enabled = true;
	}

	@Override
	public void disable() {
		enabled = false;
		triggerPressed = false;
	}

	@Override
	public int getBarcodeType() {
		return BarcodeReader.BARCODE_TYPE_TWO_DIMENSIONAL;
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
	public boolean isHardwareTriggerAvailable() {
		return true;
	}

	@Override
	public void setHardwareTriggerEnabled(boolean enable) {
		if (enabled) {
			throw new IllegalStateException(new BarcodeException("Barcode reader is enabled"));
		}
		hardwareTrigger = enable;
	}

	@Override
	public boolean isHardwareTriggerEnabled() {
		return hardwareTrigger;
	}

	@Override
	public void pressSoftwareTrigger(boolean press) {
		if (!enabled) {
			throw new IllegalStateException(new BarcodeException("Barcode reader is not enabled"));
		}
		triggerPressed = press;
	}

	@Override
	public String getDeviceName() {
		return "Stand-in barcode reader";
	}

	@Override
	public String getDeviceFirmwareVersion() {
		return "1.0";
	}

	@Override
	public String getDeviceSerialNumber() {
		return "BCR-0001";
	}

	@Override
	public boolean isExternal() {
		return false;
	}
}
