package com.zennolor.toughpad.android.api.magstripe;

import java.util.concurrent.TimeoutException;

/**
 * Interface that defines what a mag stripe reader can do
 */
public interface MagStripeReader {

    /**
     * Enables the mag stripe for use, waiting a finite time for the device to connect.
     * 
     * @param waitTimeMs maximum time in milli-second to wait
     * @throws MagStripeException if the device failed to initialize
     * @throws TimeoutException if the device does not return connected event within waitTimeMs
     * 
     */
    public void enable(long waitTimeMs) throws MagStripeException, TimeoutException;

    /**
     * Disables the mag stripe and closes communication with the device.
     * 
     * @throws MagStripeException If an exception occurs while shutting down.
     */
    public void disable() throws MagStripeException;

    /**
     * Returns whether or not the mag stripe is enabled for use. A mag stripe must
     * be enabled before it can be used.
     * 
     * @return true if the mag stripe is enabled
     */
    public boolean isEnabled();
    
    /**
     * 
     * Get the current battery charge as a percentage.
     * @return Battery charge as a percentage
     * @throws MagStripeException 
     */
    public int getBatteryCharge() throws MagStripeException;
    
    /**
     * 
     * Returns a boolean value indicating whether or not this device is currently charging.
     * @return true if the device is charging
     * @throws MagStripeException
     */
    public boolean isBatteryCharging() throws MagStripeException ;
    
    /**
     * 
     * Attach an instance of a magStripeListener to implement callbacks for mag stripe events.
     * @param magStripeListener listener to be attached
     */
    public void addMagStripeListener(MagStripeListener magStripeListener);
    
    /**
     * 
     * Remove an instance of a magStripeListener from the list
     * @param magStripeListener listener to be removed
     */
    public void removeMagStripeRListener(MagStripeListener magStripeListener);
    
    /**
     * 
     * Remove all magStripeListeners
     */
    public void clearMagStripeListeners();
    
    /**
     * 
     * Get the device name
     * @return device name
     */
    public String getDeviceName();
    /**
     * 
     * Get the firmware version of the connected device
     * @return device firmware
     * @throws MagStripeException
     */
    public String getDeviceFirmwareVersion() throws MagStripeException;
    
    /**
     * 
     * Get the serial number of the connected device
     * @return device serial number
     * @throws MagStripeException
     */
    public String getDeviceSerialNumber() throws MagStripeException;

    /**
     * Check whether the reader is internal or external
     * @return True if it is external
     */
    public boolean isExternal();
}
