/*
 * Bridges the remote IMagStripeReader contract to the MagStripeReader API, acting both as the
 * caller-facing reader and as the listener stub the contract calls back. The constructor hands
 * this object to setMagStripeListener, after which card data arrives in onRead and is passed on to
 * the caller's listeners. Each remaining reader method forwards to the contract. It rethrows
 * RemoteException unchecked and routes IllegalStateException through CheckedExceptionWrapper with
 * MagStripeException.
 */
package com.zennolor.toughpad.android.apitocontract;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.magstripe.MagStripeData;
import com.zennolor.toughpad.android.api.magstripe.MagStripeException;
import com.zennolor.toughpad.android.api.magstripe.MagStripeListener;
import com.zennolor.toughpad.android.api.magstripe.MagStripeReader;
import com.zennolor.toughpad.android.contract.CheckedExceptionWrapper;
import com.zennolor.toughpad.android.contract.IMagStripeListener;
import com.zennolor.toughpad.android.contract.IMagStripeReader;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

public class MagStripeReaderApiToContract extends IMagStripeListener.Stub
	implements MagStripeReader {

	private final IMagStripeReader contract;
	/**
	 * Copy-on-write keeps the loop in onRead consistent while listeners change on other threads,
	 * and each listener is held at most once.
	 */
	private final CopyOnWriteArraySet<MagStripeListener> listeners;
	
	/**
	 * Internal constructor.
	 * 
	 * Do not instantiate! 
	 */
	public MagStripeReaderApiToContract(IMagStripeReader contract) {
		// The set is created before registering so that a callback during setMagStripeListener
		// never sees it null.
		listeners = new CopyOnWriteArraySet<MagStripeListener>();
		this.contract = contract; 
		try {
			this.contract.setMagStripeListener(this);
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Listeners get this wrapper as the reader, not msrObj. If one listener throws, the ones after
	 * it are not called for that swipe.
	 */
	@Override
	public void onRead(IMagStripeReader msrObj, MagStripeData result)
			throws RemoteException {
		for(MagStripeListener listener : listeners) {
			listener.onRead(this, result);
		}
	}

	@Override
	public void enable(long timeout) throws MagStripeException, TimeoutException {
		try {
			contract.enable(timeout);
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			// MagStripeException is tried first, and when resolveException returns false,
			// TimeoutException is the fallback.
			if(!CheckedExceptionWrapper.resolveException(ex, MagStripeException.class)) {
				CheckedExceptionWrapper.resolveExceptionAlways(ex, TimeoutException.class);
			}
		}
	}

	@Override
	public void disable() throws MagStripeException {
		try {
			contract.disable();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			// Any IllegalStateException from disable is resolved as MagStripeException, the only
			// checked type declared here.
			CheckedExceptionWrapper.resolveExceptionAlways(ex, MagStripeException.class);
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
	public int getBatteryCharge() throws MagStripeException {
		try {
			return contract.getBatteryCharge();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			// The call is placed in a return so that this branch supplies the int result too.
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, MagStripeException.class);
		}
	}

	@Override
	public boolean isBatteryCharging() throws MagStripeException {
		try {
			return contract.isBatteryCharging();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, MagStripeException.class);
		}
	}

	@Override
	public void addMagStripeListener(MagStripeListener listener) {
		// Adding is local only: it needs no enabled reader and does not reach the contract.
		listeners.add(listener);
	}

	@Override
	public void removeMagStripeRListener(MagStripeListener listener) {
		// An unknown listener is ignored.
		listeners.remove(listener);
	}

	@Override
	public void clearMagStripeListeners() {
		// Clearing leaves the contract registration in place, so later reads are dropped until a
		// listener is added.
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
	public String getDeviceFirmwareVersion() throws MagStripeException {
		try {
			return contract.getDeviceFirmwareVersion();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, MagStripeException.class);
		}
	}

	@Override
	public String getDeviceSerialNumber() throws MagStripeException {
		try {
			return contract.getDeviceSerialNumber();
		} catch (RemoteException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalStateException ex) {
			return CheckedExceptionWrapper.resolveExceptionAlways(ex, MagStripeException.class);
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
}
