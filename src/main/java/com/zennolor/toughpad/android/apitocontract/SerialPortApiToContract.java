/*
 * Exposes a remote ISerialPort contract as a SerialPort. enable asks the contract to open the
 * port, then fetches its read and write descriptors and wraps them in file streams. The stream
 * getters return those streams while the contract reports the port enabled. disable closes the
 * streams and descriptors before asking the contract to disable.
 */
package com.zennolor.toughpad.android.apitocontract;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.zennolor.toughpad.android.api.serial.SerialPort;
import com.zennolor.toughpad.android.contract.CheckedExceptionWrapper;
import com.zennolor.toughpad.android.contract.ISerialPort;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wrapper class used to expose an ISerialPort contract as a SerialPort API.
 * 
 */
public class SerialPortApiToContract implements SerialPort {

	private final ISerialPort contract;
	
	/**
	 * These stay null until enable has fetched the descriptors from the contract.
	 */
	private ParcelFileDescriptor readFd, writeFd;
	private FileInputStream fis;
	private FileOutputStream fos;
	
	public SerialPortApiToContract(ISerialPort contract) {
		this.contract = contract;
	}
	
	/**
	 * This asks the contract each time, so every stream getter and disable makes a remote call.
	 */
	private void checkOpen() {
		if(!isEnabled()) {
			throw new IllegalStateException("Serial port is not enabled");
		}
	}
	
	@Override
	public void enable(int baudRate, int dataSize, int parityMode, int stopBits, int flowControl) throws IOException {
		try {
			contract.enable(baudRate, dataSize, parityMode, stopBits, flowControl);
			// The descriptors are fetched only after the contract enable returns, and if enable
			// throws, the fields keep their previous values.
			this.readFd = contract.getReadFd();
			this.writeFd = contract.getWriteFd();
			fis = new FileInputStream(readFd.getFileDescriptor());
			fos = new FileOutputStream(writeFd.getFileDescriptor());
		} catch(IllegalStateException ex) {
			CheckedExceptionWrapper.resolveExceptionAlways(ex, IOException.class); 
		} catch(RemoteException ex) {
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
	public InputStream getInputStream() {
		checkOpen();
		return fis;
	}

	@Override
	public OutputStream getOutputStream() {
		checkOpen();
		return fos;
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
	public void disable() {
		// Throws IllegalStateException when the port is not enabled, before any stream is closed.
		checkOpen(); 
		try {
			fis.close();
			fos.close();
			readFd.close();
			writeFd.close();
			contract.disable();
		} catch (IOException ex) {
			Log.e(SerialPortApiToContract.class.getName(), "Failed to close serial port: " + ex.getMessage());
			ex.printStackTrace();
		} catch(RemoteException ex) {
			throw new RuntimeException(ex);
		}
	}
}
