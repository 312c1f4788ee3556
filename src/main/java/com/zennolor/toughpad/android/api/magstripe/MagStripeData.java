package com.zennolor.toughpad.android.api.magstripe;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.toughpad.android.api.magstripe.magtek.MagTekMagStripeData;

/**
 * Parcelable payload of one swipe. MagTekMagStripeData shares this wire format, and a leading int
 * marker tells the two apart.
 */
public class MagStripeData implements Parcelable {

    private static final int NUM_TRACKS = 3;
    
    private String[] trackData;
    private String[] maskedTrackData;
    private byte[] rawData;
    private boolean isTrackDataEncrypted;
    private boolean isGoodSwipe;

    /**
     * Expects the parcel to be positioned just after the type marker, which CREATOR has already
     * consumed. readFromParcel is virtual, so a subclass override also runs from here.
     */
    protected MagStripeData(Parcel in) {
        readFromParcel(in);
    }
    
    /**
     * trackData must be non-null and hold at least NUM_TRACKS entries, or arraycopy throws; extra
     * entries are ignored. Both track arrays are copied into fresh 3-slot arrays, but rawData is
     * kept by reference.
     */
    public MagStripeData(String[] trackData, String[] maskedTrackData, byte[] rawData, boolean isTrackDataEncrypted, boolean isGoodSwipe) {
        this.trackData = new String[NUM_TRACKS];
        this.maskedTrackData = new String[NUM_TRACKS];
        System.arraycopy(trackData, 0, this.trackData, 0, NUM_TRACKS);
        this.rawData = rawData;
        // With null maskedTrackData, all three masked slots stay null.
        if (maskedTrackData != null) {
            System.arraycopy(maskedTrackData, 0, this.maskedTrackData,
                    0, NUM_TRACKS);            
        }
        this.isTrackDataEncrypted = isTrackDataEncrypted;
        this.isGoodSwipe = isGoodSwipe;
    }

    /**
     * Gets trackData by track number. Returns the decoded track data as a value
     * string (e.g. +12345?, A1234?). Returns null if track cannot be decoded.
     * 
     * @param trackNumber track number
     * @return the track data
     */
    public String getTrackData(int trackNumber) {
        if ((trackNumber < 1) || (trackNumber > NUM_TRACKS)) {
            throw new IllegalArgumentException("Track number must be from 1 to " + NUM_TRACKS);
        }
        // Track numbers are 1-based: track 1 is index 0, track 3 is index 2.
        return trackData[trackNumber-1];
    }
 
    /**
     * Gets the masked track data by track number.
     * 
     * @param trackNumber track number
     * @return the masked track data
     */    
    public String getMaskedTrackData(int trackNumber) {
        if ((trackNumber < 1) || (trackNumber > NUM_TRACKS)) {
            throw new IllegalArgumentException("Track number must be from 1 to " + NUM_TRACKS);
        }
        return maskedTrackData[trackNumber-1];
    }    
    
    /**
     * Get the unparsed encoded Mag Stripe data.
     * 
     * @return the unparsed encoded Mag Stripe data
     */
    public byte[] getRawData(){
        return rawData;
    }
    
    /**
     * @return isTrackDataEncrypted true if data is encrypted
     */
    public boolean isTrackDataEncrypted() {
        return isTrackDataEncrypted;
    }
    
    /**
     * @return isGoodSwipe true if swipe good.
     */
    public boolean isGoodSwipe() {
        return isGoodSwipe;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type marker read back by CREATOR to pick the concrete class
        if (this instanceof MagTekMagStripeData) {
            dest.writeInt(1);            
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(isGoodSwipe?1:0);
        dest.writeInt(isTrackDataEncrypted?1:0);
        // Each array is preceded by its length so readFromParcel can allocate a matching array
        // before readByteArray or readStringArray. rawData must be non-null here.
        dest.writeInt(rawData.length);
        dest.writeByteArray(rawData);
        dest.writeInt(trackData.length);
        dest.writeStringArray(trackData);
        dest.writeInt(maskedTrackData.length);
        dest.writeStringArray(maskedTrackData);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after the marker. A field added
     * on one side must be added at the same position on the other.
     */
    public void readFromParcel(Parcel src) {
        // Any value other than 1 reads as false.
        isGoodSwipe = src.readInt()==1?true:false;
        isTrackDataEncrypted = src.readInt()==1?true:false;
        rawData = new byte[src.readInt()];
        src.readByteArray(rawData);
        trackData = new String[src.readInt()];
        src.readStringArray(trackData);
        maskedTrackData = new String[src.readInt()];
        src.readStringArray(maskedTrackData);
    }
    
    public static final Parcelable.Creator<MagStripeData> CREATOR
            = new Parcelable.Creator<MagStripeData>() {
        @Override
        public MagStripeData createFromParcel(Parcel in) {
            // Marker 1 selects MagTekMagStripeData; any other value builds the base class.
            if (in.readInt() == 1) {
                return new MagTekMagStripeData(in);
            } else {
                return new MagStripeData(in);
            }
        }

        @Override
        public MagStripeData[] newArray(int size) {
            return new MagStripeData[size];
        }
    };
}
