package com.zennolor.toughpad.android.api.magstripe.magtek;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.toughpad.android.api.magstripe.MagStripeData;

/**
 * Adds reader-specific card and encryption fields to the base swipe data. These are parceled after
 * all base fields.
 */
public class MagTekMagStripeData extends MagStripeData {

    /**
     * These fields deliberately have no initializers. readFromParcel fills them while super(in) is
     * still running, and an initializer would run afterwards and overwrite the parceled values.
     */
    private byte encodeType;
    private String experationDate;
    private String iin;
    private String last4Digits;
    private String cardName;
    private int panLength;
    private String cardServiceCode;
    private String cardStatus;
    private String serialNum;
    private String encryptedCount;
    private String encryptionStatus;
    private String firmware;
    private String ksn;
    private String magnePrint;
    private String magnePrintStatus;
    private String maskedPan;
    private String sessionId;
    private String trackDecodeStatus;

    /**
     * Track-array rules come from the base constructor. The remaining values are stored as given,
     * without checks.
     */
    public MagTekMagStripeData(String[] trackData, String[] maskedTrackData, byte[] rawData,
                               boolean isTrackDataEncrypted, boolean isGoodSwipe, byte encodeType, String experationDate, String iin, String last4Digits,
                               String cardName,
                               int panLength,
                               String cardServiceCode,
                               String cardStatus,
                               String serialNum,
                               String encryptedCount,
                               String encryptionStatus,
                               String firmware,
                               String ksn,
                               String magnePrint,
                               String magnePrintStatus,
                               String maskedPan,
                               String sessionId,
                               String trackDecodeStatus) {
        super(trackData, maskedTrackData, rawData, isTrackDataEncrypted, isGoodSwipe);
        this.encodeType = encodeType;
        this.experationDate = experationDate;
        this.iin = iin;
        this.last4Digits = last4Digits;
        this.cardName = cardName;
        this.panLength = panLength;
        this.cardServiceCode = cardServiceCode;
        this.cardStatus = cardStatus;
        this.serialNum = serialNum;
        this.encryptedCount = encryptedCount;
        this.encryptionStatus = encryptionStatus;
        this.firmware = firmware;
        this.ksn = ksn;
        this.magnePrint = magnePrint;
        this.magnePrintStatus = magnePrintStatus;
        this.maskedPan = maskedPan;
        this.sessionId = sessionId;
        this.trackDecodeStatus = trackDecodeStatus;
    }

    public byte getEncodeType(){
        return encodeType;
    }

    public String getExperationDate(){
        return experationDate;
    }
    /**
     * Gets the IIN (Issuer Identification Number).
     *
     * @return the IIN
     */
    public String getIIN(){
        return iin;
    }

    /**
     * Gets the last four digits.
     *
     * @return the last 4 digits
     */
    public String getLast4Digits(){
        return last4Digits;
    }

        /**
     * Gets the card name.
     *
     * @return the card name
     */
    public String getCardName(){
        return cardName;
    }

    /**
     * Gets the PAN length.
     *
     * @return the PAN length
     */
    public int     getPANLength(){
        return panLength;
    }

    /**
     * Gets the card service code.
     *
     * @return the service code
     */
    public String getCardServiceCode(){
        return cardServiceCode;
    }

    /**
     * Gets the card status.
     *
     * @return the card status
     */
    public String getCardStatus(){
        return cardStatus;
    }

    /**
     * Gets the mag reader serial number.
     *
     * @return the serial number string
     */
    public String getMSRSerialNumber(){
        return serialNum;
    }

    /**
     * Gets the encrypted count.
     *
     * @return the encrypted count
     */
    public String getEncryptedCount(){
        return  encryptedCount;
    }

    /**
     * Gets the encryption status.
     *
     * @return the encryption status
     */
    public String getEncryptionStatus(){
        return encryptionStatus;
    }

    /**
     * Gets the firmware.
     *
     * @return the firmware string
     */
    public String getFirmware(){
        return firmware;
    }

    /**
     * Gets the key serial number (KSN).
     *
     * @return the KSN string
     */
    public String getKSN(){
        return ksn;
    }

    /**
     * Gets the MagnePrint.
     *
     * @return the MagnePrint string
     */
    public String getMagnePrint(){
        return magnePrint;
    }

    /**
     * Gets the MagnePrint status.
     *
     * @return the MagnePrint status
     */
    public String getMagnePrintStatus(){
        return magnePrintStatus;
    }

    /**
     * Gets the masked PAN.
     *
     * @return the masked PAN string
     */
     public String getMaskedPAN() {
        return maskedPan;
    }

    /**
     * Gets the session ID.
     *
     * @return the session ID
     */
    public String getSessionId(){
        return sessionId;
    }

    /**
     * Gets the track decode status.
     *
     * @return the track decode status string.
     */
    public String getTrackDecodeStatus(){
        return trackDecodeStatus;
    }

    /**
     * This CREATOR discards the marker without checking it. It is only valid for parcels written
     * by MagTekMagStripeData, since the extra fields are read after the base ones.
     */
    public static final Parcelable.Creator<MagTekMagStripeData> CREATOR
            = new Parcelable.Creator<MagTekMagStripeData>() {
        @Override
        public MagTekMagStripeData createFromParcel(Parcel in) {
            // skip the type marker written by MagStripeData
            in.readInt();
            return new MagTekMagStripeData(in);
        }

        @Override
        public MagTekMagStripeData[] newArray(int size) {
            return new MagTekMagStripeData[size];
        }
    };

    /**
     * super(in) reads the base and MagTek fields alike, because the base constructor calls the
     * overridden readFromParcel.
     */
    public MagTekMagStripeData(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, led by marker 1, and the MagTek fields follow. This order must
        // match readFromParcel one for one.
        super.writeToParcel(dest, flags);
        // Written as a single byte to pair with readByte; writing it as an int would shift every
        // following field.
        dest.writeByte(encodeType);
        dest.writeString(experationDate);
        dest.writeString(iin);
        dest.writeString(last4Digits);
        dest.writeString(cardName);
        dest.writeInt(panLength);
        dest.writeString(cardServiceCode);
        dest.writeString(cardStatus);
        dest.writeString(serialNum);
        dest.writeString(encryptedCount);
        dest.writeString(encryptionStatus);
        dest.writeString(firmware);
        dest.writeString(ksn);
        dest.writeString(magnePrint);
        dest.writeString(magnePrintStatus);
        dest.writeString(maskedPan);
        dest.writeString(sessionId);
        dest.writeString(trackDecodeStatus);
    }
    @Override
    public void readFromParcel(Parcel src) {
        // super must run first to mirror the write order, leaving the parcel positioned at
        // encodeType.
        super.readFromParcel(src);
        // readString returns null where writeString was given null, so absent values survive the
        // round trip.
        encodeType = src.readByte();
        experationDate = src.readString();
        iin = src.readString();
        last4Digits = src.readString();
        cardName = src.readString();
        panLength = src.readInt();
        cardServiceCode = src.readString();
        cardStatus = src.readString();
        serialNum = src.readString();
        encryptedCount = src.readString();
        encryptionStatus = src.readString();
        firmware = src.readString();
        ksn = src.readString();
        magnePrint = src.readString();
        magnePrintStatus = src.readString();
        maskedPan = src.readString();
        sessionId = src.readString();
        trackDecodeStatus = src.readString();
    }

}
