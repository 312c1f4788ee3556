/*
 * Builds a new list of SerialPort wrappers on every call by wrapping each ISerialPort binder from
 * the service in a SerialPortApiToContract. Because nothing is cached, state such as whether a
 * port is enabled lives behind the binder and not in the list. The method works only while
 * ToughpadApi is connected; otherwise getToughpadApi throws.
 */
package com.zennolor.toughpad.android.api.serial;

import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.apitocontract.SerialPortApiToContract;
import com.zennolor.toughpad.android.contract.ISerialPort;

import java.util.ArrayList;
import java.util.List;

/**
 * This class hands out the serial ports of the Toughpad.
 */
public final class SerialPortManager {

    private SerialPortManager() {
        // prevent instantiation
    }

    /**
     * Returns the serial ports that the Toughpad API Service offers.
     * 
     * @return the serial ports, empty if there are none
     */
    public static List<SerialPort> getSerialPorts() {
        // The service handle is fetched on each call. A RemoteException is rethrown unchecked with
        // the original as its cause.
        try {
            List<SerialPort> ports = new ArrayList<SerialPort>();
            for (IBinder binder : ToughpadApi.getToughpadApi().getSerialPorts()) {
                ports.add(new SerialPortApiToContract(ISerialPort.Stub.asInterface(binder)));
            }
            return ports;
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }
}
