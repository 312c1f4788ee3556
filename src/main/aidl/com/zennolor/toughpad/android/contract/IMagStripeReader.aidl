package com.zennolor.toughpad.android.contract;

import com.zennolor.toughpad.android.contract.IMagStripeListener;

/**
 * A checked failure crosses the binder as an IllegalStateException whose message begins with the
 * checked exception's class name (see CheckedExceptionWrapper).
 */
interface IMagStripeReader {
    void setMagStripeListener(IMagStripeListener listener);
    void enable(long timeout);
    void disable();
    boolean isEnabled();
    int getBatteryCharge();
    boolean isBatteryCharging();
    String getDeviceName();
    String getDeviceFirmwareVersion();
    String getDeviceSerialNumber();
    boolean isExternal();
}
