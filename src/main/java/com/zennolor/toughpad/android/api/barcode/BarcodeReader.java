package com.zennolor.toughpad.android.api.barcode;

import java.util.concurrent.TimeoutException;

/**
 * Interface to perform barcode operations. The class is not threadsafe. A calling client
 * implementing this interface should handle the synchronization.  
 * 
 * This interface supports a listener callback that delivers barcode scan events asynchronously.
 * 
 */
public interface BarcodeReader {

	/**
	 * Barcode type one-dimensional
	 */
	public static final int BARCODE_TYPE_ONE_DIMENSIONAL = 1;

	/**
	 * Barcode type two-dimensional
	 */
	public static final int BARCODE_TYPE_TWO_DIMENSIONAL = 2;

	/**
	 * Barcode type camera
	 */
	public static final int BARCODE_TYPE_CAMERA = 3;

	/**
	 * Enables barcode reader for scanning
	 * 
	 * @param time
	 *            in milliseconds to wait for the barcode reader to enable. 0 indicates that the
	 *            method can block indefinitely
	 * @throws BarcodeException
	 *             if an error occurred when enabling the barcode reader
	 * @throws TimeoutException
	 *             if the {@code time} specified as a parameter has been exceeded
	 */
	void enable(long time) throws BarcodeException, TimeoutException;

	/**
	 * Disables barcode reader for scanning
	 * 
	 * @throws BarcodeException
	 *             if an error occurred when disabling the barcode reader
	 */
	void disable() throws BarcodeException;

	/**
	 * Returns the type of barcode scanner. One of {@link BarcodeReader#BARCODE_TYPE_ONE_DIMENSIONAL},
	 * {@link BarcodeReader#BARCODE_TYPE_TWO_DIMENSIONAL} and
	 * {@link BarcodeReader#BARCODE_TYPE_CAMERA}
	 * 
	 * @return the type of barcode scanner
	 */
	int getBarcodeType();

	/**
	 * Returns {@code true} if barcode reader is enabled for scanning and {@code false} otherwise
	 * 
	 * @return if barcode reader is enabled for scanning.
	 */
	boolean isEnabled();

	/**
	 * Returns battery charge as a percentage as a number between 0 and 100%. A call to this method
	 * is often blocking and should not be used in an UI thread context.
	 * 
	 * @return battery charge as a percentage as a number between 0 and 100%.
	 * @throws BarcodeException
	 *             if an error occurred when fetching battery charge
	 */
	int getBatteryCharge() throws BarcodeException;

	/**
	 * Returns {@code true} if barcode scanner battery is charging or {@code false} otherwise. A
	 * call to this method is often blocking and should not be used in an UI thread context.
	 * 
	 * @return Returns {@code true} if barcode scanner battery is charging or {@code false}
	 *         otherwise.
	 * @throws BarcodeException
	 *             if an error occurred when fetching charge status
	 */
	boolean isBatteryCharging() throws BarcodeException;

	/**
	 * Returns whether Hardware trigger is available or not
	 * 
	 * @return true if hardware trigger is available and false otherwise
	 */
	boolean isHardwareTriggerAvailable();

	/**
	 * If enabled, Hardware trigger will be available. Note: Usually enabling hardware trigger can
	 * be done when barcode is not enabled otherwise it would result in an exception
	 * 
	 * @param enable
	 *            enable/disable hardware trigger
	 * @throws BarcodeException
	 *             is thrown if barcode is already enabled
	 */
	void setHardwareTriggerEnabled(boolean enable) throws BarcodeException;

	/**
	 * Returns true if hardware trigger is enabled and false otherwise
	 * 
	 * @return state of hardware trigger
	 */
	boolean isHardwareTriggerEnabled();

	/**
	 * Enables or disables the barcode reader software trigger.
	 * 
	 * @param enable
	 *            if {@code true} this method enables the device barcode reader, if {@code false}
	 *            this method disables the device barcode reader
	 * @throws BarcodeException
	 *             if an error occurred when enabling or disabling the barcode reader
	 */
	void pressSoftwareTrigger(boolean enable) throws BarcodeException;

	/**
	 * Adds a barcode listener to this object. The listener cannot be null. If the listener is a
	 * duplicate of a listener that has already been added, it will not be added again.
	 * 
	 * @param listener
	 *            that needs to be added
	 */
	void addBarcodeListener(BarcodeListener listener);

	/**
	 * Removes a specific barcode listener from this object. If the listener is does not exist, then
	 * this remove method is essentially a no-op.
	 * 
	 * @param listener
	 *            that needs to be removed. The listener cannot be null.
	 */
	void removeBarcodeListener(BarcodeListener listener);

	/**
	 * Removes all barcodeListeners registered so far
	 */
	void clearBarcodeListener();

	/**
	 * Returns the String representation of this barcode device.
	 * 
	 * @return String representation of this barcode device.
	 */
	String getDeviceName();

	/**
	 * Returns the String representation of this barcode firmware version. A call to this method is
	 * often blocking and should not be used in an UI thread context.
	 * 
	 * @return String representation of this barcode firmware version
	 * @throws BarcodeException
	 *             if an error occurred when creating firmware version
	 */
	String getDeviceFirmwareVersion() throws BarcodeException;

	/**
	 * Returns barcode serial number as a String.
	 * 
	 * @return barcode serial number as a String.
	 * @throws BarcodeException
	 *             if an error occurred when creating serial number
	 */
	String getDeviceSerialNumber() throws BarcodeException;

	/**
	 * Whether the barcode scanner is an external device or not.
	 * 
	 * @return whether external device
	 */
	boolean isExternal();
}
