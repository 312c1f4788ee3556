/*
 * Builds a new list of BarcodeReader wrappers on every call and caches nothing, so repeated calls
 * give distinct wrapper objects. Each binder from the service is turned into an IBarcodeReader
 * with Stub.asInterface and wrapped in a BarcodeReaderApiToContract. It may be called only once
 * the API has connected; before that, or after a disconnect, ToughpadApi.getToughpadApi throws, as
 * ToughpadApiTest checks.
 */
package com.zennolor.toughpad.android.api.barcode;

import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.apitocontract.BarcodeReaderApiToContract;
import com.zennolor.toughpad.android.contract.IBarcodeReader;

import java.util.ArrayList;
import java.util.List;

/**
 * This class hands out the barcode readers of the Toughpad.
 */
public final class BarcodeReaderManager {

    private BarcodeReaderManager() {
        // prevent instantiation
    }

    /**
     * Returns the barcode readers that the Toughpad API Service offers.
     * 
     * @return the barcode readers, empty if there are none
     */
    public static List<BarcodeReader> getBarcodeReaders() {
        // The service handle is fetched on each call. A RemoteException is rethrown unchecked with
        // the original as its cause.
        try {
            List<BarcodeReader> readers = new ArrayList<BarcodeReader>();
            for (IBinder binder : ToughpadApi.getToughpadApi().getBarcodeReaders()) {
                readers.add(new BarcodeReaderApiToContract(IBarcodeReader.Stub.asInterface(binder)));
            }
            return readers;
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }
}
