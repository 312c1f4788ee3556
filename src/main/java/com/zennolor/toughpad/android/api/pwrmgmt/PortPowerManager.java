package com.zennolor.toughpad.android.api.pwrmgmt;

import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.contract.IPortPowerManager;
import com.zennolor.toughpad.android.contract.IToughpadApi;

/**
 * This class provides settings for USB ports.
 */
public final class PortPowerManager {
    
    private PortPowerManager() {
        // prevent instantiation
    }
    
    /**
     * Micro USB port
     */
    public static final int PORT_MICRO_USB = 1;
    
    /**
     * Gadget USB port
     */
    public static final int PORT_GADGET = 2;

    /**
     * Reads if the specified port is in Selective Suspend mode.
     *
     * @param port port identification (see {@link #PORT_MICRO_USB})
     * @return {@code true}, if the port is in Selective Suspend mode
     */
    public static boolean isSelectiveSuspend(final int port) {
        // The service handle is fetched on each call. A RemoteException is rethrown unchecked with
        // the original as its cause.
        try {
            IToughpadApi api = ToughpadApi.getToughpadApi();
            IPortPowerManager powerMgr = api.getPortPowerManager();
            return powerMgr.isSelectiveSuspend(port);
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Reads if the VBUS is supplied to the specified port.
     * 
     * @param port port identification (see {@link #PORT_MICRO_USB})
     * @return {@code true}, if VBUS is supplied
     */
    public static boolean isVBUSSupply(final int port) {
        // Same lookup and RemoteException wrapping as isSelectiveSuspend.
        try {
            IToughpadApi api = ToughpadApi.getToughpadApi();
            IPortPowerManager powerMgr = api.getPortPowerManager();
            return powerMgr.isVBUSSupply(port);
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Sets Selective Suspend mode of the specified port.
     * 
     * @param port port identification (see {@link #PORT_MICRO_USB})
     * @param setting {@code true} = enabled Selective Suspend, {@code false} = disabled
     * @throws IllegalArgumentException if port number is out of range
     */
    public static void setSelectiveSuspend(final int port, boolean setting)
            throws IllegalArgumentException {
        // The port is forwarded as is; no IllegalArgumentException is raised in this method
        // itself.
        try {
            IToughpadApi api = ToughpadApi.getToughpadApi();
            IPortPowerManager powerMgr = api.getPortPowerManager();
            powerMgr.setSelectiveSuspend(port, setting);
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Sets VBUS supply mode of the specified port.
     * 
     * @param port port identification (see {@link #PORT_MICRO_USB})
     * @param setting {@code true} = enabled VBUS supply, {@code false} = disabled
     * @throws IllegalArgumentException if port number is out of range
     */
    public static void setVBUSSupply(final int port, boolean setting)
            throws IllegalArgumentException {
        // The port is forwarded as is. A RemoteException surfaces as a RuntimeException, so a
        // failed call cannot be told apart from a rejected setting except through the cause.
        try {
            IToughpadApi api = ToughpadApi.getToughpadApi();
            IPortPowerManager powerMgr = api.getPortPowerManager();
            powerMgr.setVBUSSupply(port, setting);
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Gets port availability.
     *
     * @param port port identification (see {@link #PORT_MICRO_USB})
     * @return {@code true}, if port accepts new USB connection
     */
    public static boolean isPortAvailable(final int port) {
        // Same lookup and RemoteException wrapping as the other port queries.
        try {
            IToughpadApi api = ToughpadApi.getToughpadApi();
            IPortPowerManager powerMgr = api.getPortPowerManager();
            return powerMgr.isPortAvailable(port);
        } catch (RemoteException ex) {
            throw new RuntimeException(ex);
        }
    }
}
