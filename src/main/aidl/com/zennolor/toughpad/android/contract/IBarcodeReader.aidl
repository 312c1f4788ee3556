package com.zennolor.toughpad.android.contract;

import com.zennolor.toughpad.android.contract.IBarcodeListener;

/**
 * A checked failure crosses the binder as an IllegalStateException whose message begins with the
 * checked exception's class name (see CheckedExceptionWrapper).
 */
interface IBarcodeReader {
    void setBarcodeListener(IBarcodeListener listener);
    void enable(long timeout);
    void disable();
    int getBarcodeType();
    boolean isEnabled();
    int getBatteryCharge();
    boolean isBatteryCharging();
    boolean isHardwareTriggerAvailable();
    void setHardwareTriggerEnabled(boolean enable);
    boolean isHardwareTriggerEnabled();
    void pressSoftwareTrigger(boolean press);
    String getDeviceName();
    String getDeviceFirmwareVersion();
    String getDeviceSerialNumber();
    boolean isExternal();
}
