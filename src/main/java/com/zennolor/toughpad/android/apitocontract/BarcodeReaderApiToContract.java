/*
 * Adapts the remote IBarcodeReader contract to the BarcodeReader API and also serves as the
 * contract's listener stub. The constructor registers this object with the contract, so scan
 * results come back through onRead, which passes them to every listener the caller has added.
 * Other methods forward to the contract: a RemoteException becomes an unchecked RuntimeException,
 * and an IllegalStateException is passed to CheckedExceptionWrapper with the checked exception
 * class the method declares. Listener management is local and never touches the contract.
 */
package com.zennolor.toughpad.android.apitocontract;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.barcode.BarcodeData;
import com.zennolor.toughpad.android.api.barcode.BarcodeException;
import com.zennolor.toughpad.android.api.barcode.BarcodeListener;
import com.zennolor.toughpad.android.api.barcode.BarcodeReader;
import com.zennolor.toughpad.android.contract.CheckedExceptionWrapper;
import com.zennolor.toughpad.android.contract.IBarcodeListener;
import com.zennolor.toughpad.android.contract.IBarcodeReader;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

public final class BarcodeReaderApiToContract extends IBarcodeListener.Stub
		implements BarcodeReader {
	
	private final IBarcodeReader contract;
	
	/**
	 * A copy-on-write set lets onRead iterate while other threads add or remove listeners, and
	 * adding the same listener twice keeps one entry.
	 */
	private final CopyOnWriteArraySet<BarcodeListener> listeners;
	
	/**
	 * Internal constructor.
	 * 
	 * This class should be never directly instantiated by users.
	 */
	public BarcodeReaderApiToContract(IBarcodeReader contract) {
		// The set is created before registration so that a callback arriving during
		// setBarcodeListener does not find it null.
		listeners = new CopyOnWriteArraySet<BarcodeListener>();
		
		this.contract = contract;
		try {
			this.contract.setBarcodeListener(this);
		} catch (RemoteException ex) {
			// If registration fails, construction fails with an unchecked exception and no wrapper
			// is returned.
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Each listener receives this wrapper as the source, not the bsObj argument. With no listeners
	 * the result is dropped, and an exception from one listener stops delivery to those after it.
	 */
	@Override
	public void onRead(IBarcodeReader bsObj, BarcodeData result) throws RemoteException {
		for(BarcodeListener listener : listeners) {
			listener.onRead(this, result);
		}
	}

	@Override
	public void enable(long timeout) throws BarcodeException, TimeoutException {
		try {
			contract.enable(timeout);
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			// BarcodeException is tried first, and only when resolveException returns false is the
			// exception resolved against TimeoutException, the other checked type enable declares.
			if(!CheckedExceptionWrapper.resolveException(ex, BarcodeException.class)) {
				CheckedExceptionWrapper.resolveExceptionAlways(ex, TimeoutException.class);
			}
		}
	}

	@Override
	public void disable() throws BarcodeException {
		try {
			contract.disable();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			CheckedExceptionWrapper.resolveExceptionAlways(ex, BarcodeException.class);
		}
	}

	/**
	 * Getters that declare no checked exception have no IllegalStateException branch, so one
	 * thrown by the contract reaches the caller unchanged.
	 */
	@Override
	public int getBarcodeType() {
		try {
			return contract.getBarcodeType();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			return contract.isEnabled();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public int getBatteryCharge() throws BarcodeException {
		try {
			return contract.getBatteryCharge();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			// The wrapper call sits in a return so that this catch branch also yields the method's
			// int result.
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, BarcodeException.class);
		}
	}

	@Override
	public boolean isBatteryCharging() throws BarcodeException {
		try {
			return contract.isBatteryCharging();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, BarcodeException.class);
		}
	}

	@Override
	public void setHardwareTriggerEnabled(boolean enable)
			throws BarcodeException {
		try {
			contract.setHardwareTriggerEnabled(enable);
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			CheckedExceptionWrapper.resolveExceptionAlways(ex, BarcodeException.class);
		}
	}

	@Override
	public boolean isHardwareTriggerEnabled() {
		try {
			return contract.isHardwareTriggerEnabled();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public void pressSoftwareTrigger(boolean press) throws BarcodeException {
		try {
			contract.pressSoftwareTrigger(press);
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			CheckedExceptionWrapper.resolveExceptionAlways(ex, BarcodeException.class);
		}
	}

	@Override
	public void addBarcodeListener(BarcodeListener listener) {
		// A listener already present is not added again, so it is not called twice per scan.
		listeners.add(listener);
	}

	@Override
	public void removeBarcodeListener(BarcodeListener listener) {
		// Removing a listener that was never added leaves the set unchanged.
		listeners.remove(listener);
	}

	@Override
	public void clearBarcodeListener() {
		listeners.clear();
	}

	@Override
	public String getDeviceName() {
		try {
			return contract.getDeviceName();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public String getDeviceFirmwareVersion() throws BarcodeException {
		try {
			return contract.getDeviceFirmwareVersion();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, BarcodeException.class);
		}
	}

	@Override
	public String getDeviceSerialNumber() throws BarcodeException {
		try {
			return contract.getDeviceSerialNumber();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, BarcodeException.class);
		}
	}

	@Override
	public boolean isExternal() {
		try {
			return contract.isExternal();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public boolean isHardwareTriggerAvailable() {
		try {
			return contract.isHardwareTriggerAvailable();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}
}
