package com.zennolor.toughpad.android.contract;

/**
 * The port's data flows through the two descriptors, not through binder calls. A refused enable
 * crosses the binder as an IllegalStateException naming java.io.IOException.
 */
interface ISerialPort {
    void enable(int baudRate, int dataSize, int parityMode, int stopBits, int flowControl);
    boolean isEnabled();
    ParcelFileDescriptor getReadFd();
    ParcelFileDescriptor getWriteFd();
    String getDeviceName();
    void disable();
}
