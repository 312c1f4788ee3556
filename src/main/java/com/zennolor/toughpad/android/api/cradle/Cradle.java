package com.zennolor.toughpad.android.api.cradle;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.contract.ICradle;
import com.zennolor.toughpad.android.contract.IToughpadApi;

/**
 * This class reports cradle status.
 */
public final class Cradle {
    
    private Cradle() {
        // prevent instantiation
    }

    /**
     * This is an action broadcast that is fired when cradle state changes.
     * <p>
     * The intent has one extra: {@link #EXTRA_CRADLE_TYPE}.
     * This extra indicates the cradle type after the change.
     */
    public static final String ACTION_CRADLE_CHANGED =
            "com.zennolor.toughpad.android.api.cradle.intent.CRADLE_CHANGED";

    /**
     * Indicates error.
     */
    public static final int CRADLE_TYPE_ERROR = -1;

    /**
     * Indicates the tablet is not inserted.
     */
    public static final int CRADLE_TYPE_NONE = 0;

    /**
     * Indicates a normal cradle.
     */
    public static final int CRADLE_TYPE_NORMAL = 1;

    /**
     * Indicates a communication cradle.
     */
    public static final int CRADLE_TYPE_COMMUNICATION = 2;

    /**
     * Integer extra used with {@link #ACTION_CRADLE_CHANGED} indicating the new state.
     */
    public static final String EXTRA_CRADLE_TYPE = "cradleType";

    /**
     * Reports the state of the cradle.
     * 
     * @return status of the cradle. See CRADLE_ constants.
     */
    public static int getCradleType() {
        // Any RemoteException from the service call is rethrown as an unchecked RuntimeException
        // with the remote failure as its cause. Callers therefore need no checked handling. A
        // reported CRADLE_TYPE_ERROR (-1) still comes back as a normal return value.
        try {
            // The service handle is looked up on every call, not cached in this class.
            IToughpadApi toughpadApi = ToughpadApi.getToughpadApi();
            ICradle cradle = toughpadApi.getCradle();
            return cradle.getCradleType();
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }
}
