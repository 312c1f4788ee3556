package com.zennolor.toughpad.android.contract;

import com.zennolor.toughpad.android.contract.IAppButtonManager;
import com.zennolor.toughpad.android.contract.ICradle;
import com.zennolor.toughpad.android.contract.IPortPowerManager;

/**
 * Entry point of the hardware service; its descriptor is the action ToughpadApi binds with.
 * The readers and ports are handed out as binders of IBarcodeReader, IMagStripeReader and
 * ISerialPort.
 */
interface IToughpadApi {
    int getVersion();
    IAppButtonManager getAppButtonManager();
    ICradle getCradle();
    IPortPowerManager getPortPowerManager();
    List<IBinder> getBarcodeReaders();
    List<IBinder> getMagStripeReaders();
    List<IBinder> getSerialPorts();
}
