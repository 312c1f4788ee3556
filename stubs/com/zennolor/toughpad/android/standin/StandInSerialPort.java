package com.zennolor.toughpad.android.standin;

import android.os.ParcelFileDescriptor;

import com.zennolor.toughpad.android.contract.ISerialPort;

import java.io.IOException;

/**
 * STAND-IN of the hardware service's serial port with a loopback plug in it (tests and example
 * only): the read and write descriptors are the two ends of one pipe, so what is written is read
 * back.
 */
public class StandInSerialPort extends ISerialPort.Stub {

	private ParcelFileDescriptor[] pipe;

	@Override
	public void enable(int baudRate, int dataSize, int parityMode, int stopBits, int flowControl) {
		if (pipe != null) {
			throw new IllegalStateException(new IOException("Serial port is enabled already"));
		}
		try {
			pipe = ParcelFileDescriptor.createPipe();
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public boolean isEnabled() {
		return pipe != null;
	}

	@Override
	public ParcelFileDescriptor getReadFd() {
		return pipe[0];
	}

	@Override
	public ParcelFileDescriptor getWriteFd() {
		return pipe[1];
	}

	@Override
	public String getDeviceName() {
		return "Stand-in serial port";
	}

	@Override
	public void disable() {
		// The client closes the descriptors it was handed; here they are the same objects.
		pipe = null;
	}
}
