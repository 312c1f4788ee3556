/*
 * Builds a new list of MagStripeReader wrappers on each call: each binder the service returns is
 * turned into an IMagStripeReader and wrapped in a MagStripeReaderApiToContract. No list or
 * wrapper is kept between calls. It depends on a live connection, because
 * ToughpadApi.getToughpadApi throws when no service is bound, as ToughpadApiTest shows after a
 * disconnect.
 */
package com.zennolor.toughpad.android.api.magstripe;

import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.apitocontract.MagStripeReaderApiToContract;
import com.zennolor.toughpad.android.contract.IMagStripeReader;

import java.util.ArrayList;
import java.util.List;

/**
 * This class hands out the mag stripe readers of the Toughpad.
 */
public final class MagStripeReaderManager {

    private MagStripeReaderManager() {
        // prevent instantiation
    }

    /**
     * Returns the mag stripe readers that the Toughpad API Service offers.
     * 
     * @return the mag stripe readers, empty if there are none
     */
    public static List<MagStripeReader> getMagStripeReaders() {
        // The service handle is fetched on each call. A RemoteException is rethrown unchecked with
        // the original as its cause.
        try {
            List<MagStripeReader> readers = new ArrayList<MagStripeReader>();
            for (IBinder binder : ToughpadApi.getToughpadApi().getMagStripeReaders()) {
                readers.add(new MagStripeReaderApiToContract(IMagStripeReader.Stub.asInterface(binder)));
            }
            return readers;
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }
}
