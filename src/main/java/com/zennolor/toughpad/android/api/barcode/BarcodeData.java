package com.zennolor.toughpad.android.api.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * An immutable object that encapsulates barcode data information
 *
 */
public final class BarcodeData implements Parcelable {
    /**
     * Symbologies are plain lowercase strings. Compare them with equals(), since a value read from
     * a Parcel is a new String instance.
     */
    final public static String SYMBOLOGY_UNKNOWN = "unknown";

    /**
     * symbolology for code39 type barcodes
     */
    final public static String SYMBOLOGY_CODE39 = "code39";
    /**
     * symbolology for code32 type barcodes
     */
    final public static String SYMBOLOGY_CODE32 = "code32";

    /**
     * symbolology for codabar type barcodes
     */
    final public static String SYMBOLOGY_CODABAR = "codabar";

    /**
     * symbolology for code128 type barcodes
     */
    final public static String SYMBOLOGY_CODE128 = "code128";

    /**
     * symbolology for discrete2of5 type barcodes
     */
    final public static String SYMBOLOGY_DISCRETE2OF5 = "discrete2of5";

    /**
     * symbolology for matrix2of5 type barcodes
     */
    final public static String SYMBOLOGY_MATRIX2OF5 = "matrix2of5";

    /**
     * symbolology for interleaved2of5 type barcodes
     */
    final public static String SYMBOLOGY_INTERLEAVED2OF5 = "interleaved2of5";

    /**
     * symbolology for CODE93 symbology
     */
    final public static String SYMBOLOGY_CODE93 = "code93";

    /**
     * symbolology for UPCA symbology
     */
    final public static String SYMBOLOGY_UPCA = "upca";






    /**
     * symbolology for UPCE0 symbology
     */
    final public static String SYMBOLOGY_UPCE0= "upce0";

    /**
     * symbolology for EAN8 symbology
     */
    final public static String SYMBOLOGY_EAN8 = "ean8";

    /** symbolology for EAN13 symbology
     */
    final public static String SYMBOLOGY_EAN13 = "ean13";

    /**
     * symbolology for MSI symbology
     */
    final public static String SYMBOLOGY_MSI = "msi";

    /**
     * symbolology for EAN128 symbology
     */
    final public static String SYMBOLOGY_EAN128 = "ean128";


    /**
     * symbolology for UPCE1 symbology
     */
    final public static String SYMBOLOGY_UPCE1 = "upce1";

    /**
     * symbolology for UPCD symbology
     */
    final public static String SYMBOLOGY_UPCD = "upcd";

    /**
     * symbolology for RSS Limited symbology
     */
    final public static String SYMBOLOGY_RSSLIMITED = "rsslimited";


    /**
     * symbolology for RSS14 symbology
     */
    final public static String SYMBOLOGY_RSS14 = "rss14";

    /**
     * symbolology for RSS Expanded symbology
     */
    final public static String SYMBOLOGY_RSSEXPANDED = "rssexpanded";

    /**
     * symbolology for IATA2OF5 symbology
     */
    final public static String SYMBOLOGY_IATA2OF5 = "iata2of5";

    /**
     * symbolology for TRIOPTICCODE39 symbology
     */
    final public static String SYMBOLOGY_TRIOPTICCODE39 = "triopticcode39";

    /**
     * symbolology for BOOKLANDEAN symbology
     */
    final public static String SYMBOLOGY_BOOKLANDEAN = "booklandean";

    /**
     * symbolology for COUPONCODE symbology
     */
    final public static String SYMBOLOGY_COUPONCODE = "couponcode";

    /**
     * symbolology for CODE11 symbology
     */
    final public static String SYMBOLOGY_CODE11 = "code11";

    /**
     * symbolology for TELEPEN symbology
     */
    final public static String SYMBOLOGY_TELEPEN = "telepen";

    /**
     * symbolology for AZTEC symbology
     */
    final public static String SYMBOLOGY_AZTEC = "aztec";

    /**
     * symbolology for CODABLOCK symbology
     */
    final public static String SYMBOLOGY_CODABLOCK = "codablock";

    /**
     * symbolology for DATAMATRIX symbology
     */
    final public static String SYMBOLOGY_DATAMATRIX = "datamatrix";

    /**
     * symbolology for GS1COMPOSITE symbology
     */
    final public static String SYMBOLOGY_GS1COMPOSITE = "gs1composite";

    /**
     * symbolology for MAXICODE symbology
     */
    final public static String SYMBOLOGY_MAXICODE = "maxicode";

    /**
     * symbolology for PDF417 symbology
     */
    final public static String SYMBOLOGY_PDF417 = "pdf417";

    /**
     * symbolology for PLESSEYCODE symbology
     */
    final public static String SYMBOLOGY_PLESSEYCODE = "plesseycode";

    /**
     * symbolology for QRCODE symbology
     */
    final public static String SYMBOLOGY_QRCODE = "qrcode";

    /**
     * symbolology for CODE1 symbology
     */
    final public static String SYMBOLOGY_CODE1 = "code1";

    /**
     * symbolology for EAN_UPC symbology
     */
    final public static String SYMBOLOGY_EAN_UPC = "ean_upc";

    /**
     * symbolology for CODE16K symbology
     */
    final public static String SYMBOLOGY_CODE16K = "code16k";

    /**
     * symbolology for ANKERCODE symbology
     */
    final public static String SYMBOLOGY_ANKERCODE = "ankercode";

    /**
     * symbolology for CODE49 symbology
     */
    final public static String SYMBOLOGY_CODE49 = "code49";

    /**
     * symbolology for TLC39 symbology
     */
    final public static String SYMBOLOGY_TLC39 = "tlc39";

    /**
     * symbolology for Australia post symbology
     */
    final public static String SYMBOLOGY_AUSTRALIA_POST = "australiapost";

    /**
     * symbolology for BPO symbology
     */
    final public static String SYMBOLOGY_BPO = "bpo";

    /**
     * symbolology for Canada post symbology
     */
    final public static String SYMBOLOGY_CANADA_POST = "canadapost";

    /**
     * symbolology for Dutch post symbology
     */
    final public static String SYMBOLOGY_DUTCH_POST = "dutchpost";

    /**
     * symbolology for Japan post symbology
     */
    final public static String SYMBOLOGY_JAPAN_POST = "japanpost";

    /**
     * symbolology for Sweden post symbology
     */
    final public static String SYMBOLOGY_SWEDEN_POST = "swedenpost";

    /**
     * symbolology for UK post symbology
     */
    final public static String SYMBOLOGY_UK_POST = "ukpost";

    /**
     * symbolology for HANXIN symbology
     */
    final public static String SYMBOLOGY_HANXIN = "hanxin";

    /**
     * symbolology for INFOMAIL symbology
     */
    final public static String SYMBOLOGY_INFOMAIL = "infomail";

    /**
     * symbolology for PLANET symbology
     */
    final public static String SYMBOLOGY_PLANET = "planet";

    /**
     * symbolology for POSTNET symbology
     */
    final public static String SYMBOLOGY_POSTNET = "postnet";

    /**
     * symbolology for INTELLEGENT_MAIL symbology
     */
    final public static String SYMBOLOGY_INTELLEGENT_MAIL = "intellegentmail";

    /**
     * symbolology for NW7 symbology
     */
    final public static String SYMBOLOGY_NW7 = "nw7";

    /**
     * symbolology for ISBT128 symbology
     */
    final public static String SYMBOLOGY_ISBT128 = "isbt128";

    /**
     * symbolology for MICRO_PDF symbology
     */
    final public static String SYMBOLOGY_MICRO_PDF = "micropdf";

    /**
     * symbolology for MICRO_PDF_CCA symbology
     */
    final public static String SYMBOLOGY_MICRO_PDF_CCA = "micropdfcca";

    /**
     * symbolology for ISBT128_CON symbology
     */
    final public static String SYMBOLOGY_ISBT128_CON = "isbt123con";

    /**
     * symbolology for MACRO_PDF symbology
     */
    final public static String SYMBOLOGY_MACRO_PDF = "macropdf";

    /**
     * symbolology for MICRO_QRCODE symbology
     */
    final public static String SYMBOLOGY_MICRO_QRCODE = "microqrcode";

    /**
     * symbolology for USPS4CB symbology
     */
    final public static String SYMBOLOGY_USPS4CB = "usps4cb";

    /**
     * symbolology for ISSN_EAN symbology
     */
    final public static String SYMBOLOGY_ISSN_EAN = "issnean";

    /**
     * symbolology for SCANLET symbology
     */
    final public static String SYMBOLOGY_SCANLET = "scanlet";

    /**
     * symbolology for  UPCA_SUPPLEMENTAL2 symbology
     */
    final public static String SYMBOLOGY_UPCA_SUPPLEMENTAL2 = "upcasupplemental2";

    /**
     * symbolology for  UPCE0_SUPPLEMENTAL2 symbology
     */
    final public static String SYMBOLOGY_UPCE0_SUPPLEMENTAL2 = "upce0supplemental2";

    /**
     * symbolology for  EAN8_SUPPLEMENTAL2 symbology
     */
    final public static String SYMBOLOGY_EAN8_SUPPLEMENTAL2 = "ean8supplemental2";

    /**
     * symbolology for  EAN13_SUPPLEMENTAL2 symbology
     */
    final public static String SYMBOLOGY_EAN13_SUPPLEMENTAL2 = "ean13supplemental2";

    /**
     * symbolology for UPCE1_SUPPLEMENTAL2 symbology
     */
    final public static String SYMBOLOGY_UPCE1_SUPPLEMENTAL2 = "upce1supplemental2";

    /**
     * symbolology for CCA_EAN128 symbology
     */
    final public static String SYMBOLOGY_CCA_EAN128 = "ccaean128";

    /**
     * symbolology for CCA_EAN13 symbology
     */
    final public static String SYMBOLOGY_CCA_EAN13 = "ccaean13";

    /**
     * symbolology for  CCA_EAN8 symbology
     */
    final public static String SYMBOLOGY_CCA_EAN8= "ccaean8";

    /**
     * symbolology for CCA_RSSEXPANDED symbology
     */
    final public static String SYMBOLOGY_CCA_RSSEXPANDED = "ccarssexpanded";

    /**
     * symbolology for  CCA_RSSLIMITED symbology
     */
    final public static String SYMBOLOGY_CCA_RSSLIMITED = "ccarsslimited";

    /**
     * symbolology for CCA_RSS14 symbology
     */
    final public static String SYMBOLOGY_CCA_RSS14 = "ccarss14";

    /**
     * symbolology for CCA_UPCA symbology
     */
    final public static String SYMBOLOGY_CCA_UPCA  = "ccaupca";

    /**
     * symbolology for CCA_UPCE symbology
     */
    final public static String SYMBOLOGY_CCA_UPCE = "ccaupce";

    /**
     * symbolology for CCB_EAN128 symbology
     */
    final public static String SYMBOLOGY_CCB_EAN128 = "ccbean128";

    /**
     * symbolology for CCB_UPCA symbology
     */
    final public static String SYMBOLOGY_CCB_UPCA = "ccbupca";

    /**
     * symbolology for CCB_UPCE symbology
     */
    final public static String SYMBOLOGY_CCB_UPCE = "ccbupce";

    /**
     * symbolology for CCB_EAN13 symbology
     */
    final public static String SYMBOLOGY_CCB_EAN13 = "ccbean13";

    /**
     * symbolology for CCB_EAN8 symbology
     */
    final public static String SYMBOLOGY_CCB_EAN8  = "ccbean8";

    /**
     * symbolology for CCB_RSSEXPANDED symbology
     */
    final public static String SYMBOLOGY_CCB_RSSEXPANDED = "ccbrssexpanded";

    /**
     * symbolology for CCB_RSSLIMITED symbology
     */
    final public static String SYMBOLOGY_CCB_RSSLIMITED = "ccbrsslimited";

    /**
     * symbolology for CCB_RSS14 symbology
     */
    final public static String SYMBOLOGY_CCB_RSS14 = "ccbrss14";

    /**
     * symbolology for SIGNATURE_CAPTURE symbology
     */
    final public static String SYMBOLOGY_SIGNATURE_CAPTURE  = "signaturecapture";

    /**
     * symbolology for CHINESE2OF5 symbology
     */
    final public static String SYMBOLOGY_CHINESE2OF5  = "chinese2of5";

    /**
     * symbolology for KOREAN_POST symbology
     */
    final public static String SYMBOLOGY_KOREAN_POST = "koreanpost";

    /**
     * symbolology for UPCA_SUPPLEMENTAL5 symbology
     */
    final public static String SYMBOLOGY_UPCA_SUPPLEMENTAL5 = "upcasupplemental5";

    /**
     * symbolology for UPCE0_SUPPLEMENTAL5 symbology
     */
    final public static String SYMBOLOGY_UPCE0_SUPPLEMENTAL5 = "upceosupplemental5";

    /**
     * symbolology for EAN8_SUPPLEMENTAL5 symbology
     */
    final public static String SYMBOLOGY_EAN8_SUPPLEMENTAL5 = "ean8supplemental5";

    /**
     * symbolology for EAN13_SUPPLEMENTAL5 symbology
     */
    final public static String SYMBOLOGY_EAN13_SUPPLEMENTAL5 = "ean13supplemental5";

    /**
     * symbolology for UPCE1_SUPPLEMENTAL5 symbology
     */
    final public static String SYMBOLOGY_UPCE1_SUPPLEMENTAL5 = "upce1supplemental5";

    /**
     * symbolology for MACRO_MICRO_PDF symbology
     */
    final public static String SYMBOLOGY_MACRO_MICRO_PDF = "macromicropdf";

    /**
     * symbolology for  UCC_COUPON symbology
     */
    final public static String SYMBOLOGY_UCC_COUPON = "ucccoupon";


	// Class fields
	private String symbology;

	/**
	 * The raw bytes as scanned. The text is not stored; getTextData() derives it on each call.
	 */
	private byte[] binaryData;

	/**
	 * A charset name. The constructor resolves it at once, so a null, illegal or unsupported name
	 * throws there and not in getTextData().
	 */
	private String encoding;

	/**
	 * Built once per object and not parceled. A CharsetDecoder keeps internal state, so concurrent
	 * getTextData() calls on one object need outside synchronization.
	 */
	private CharsetDecoder decoder;

	/**
	 * Reads the fields in the same order writeToParcel() writes them: symbology, encoding, length,
	 * bytes. Change both sides together.
	 */
	public final static Parcelable.Creator<BarcodeData> CREATOR = new Parcelable.Creator<BarcodeData>() {

		@Override
		public BarcodeData createFromParcel(Parcel in) {
			String symbology = in.readString();
			String encoding = in.readString();
			// The length written ahead of the array sizes the buffer, and readByteArray() throws
			// if it differs from the stored array length. Example: 3 bytes are written as int 3,
			// then the array, which carries its own length 3.
			byte[] binaryData = new byte[in.readInt()];
			in.readByteArray(binaryData);
			// Goes through the constructor so the receiving side builds its own decoder from the
			// encoding name.
			return new BarcodeData(binaryData, symbology, encoding);
		}

		@Override
		public BarcodeData[] newArray(int size) {
			return new BarcodeData[size];
		}
	};

	/**
	 * The byte array is kept as given. A null array is not rejected here, but getTextData() and
	 * writeToParcel() would then throw a NullPointerException.
	 */
	public BarcodeData(byte[] binaryData, String symbologytype, String encoding) {
		this.binaryData = binaryData;
		this.symbology = symbologytype;
		this.encoding = encoding;
		this.decoder = Charset.forName(encoding).newDecoder();
		// With REPLACE, bad input does not raise an error. Example in UTF-8: the bytes 0x41 0xFF
		// 0x42 decode to "A?B".
		this.decoder.onMalformedInput(CodingErrorAction.REPLACE);
		this.decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
		// The replacement must be a non-empty string that fits the charset's limit on characters
		// per byte, otherwise this call throws.
		this.decoder.replaceWith("?");
	}

	/**
	 * Returns barcode data as a Java String, decoded according to the encoding charset specified in
	 * the constructor. Malformed or unmappable input in the decoding of bytes to characters is
	 * replaced by a replacement character ('?'); a {@link CharacterCodingException} yields "?".
	 * 
	 * @return barcode in text
	 */
	public String getTextData() {
		try {
			// decode(ByteBuffer) resets the decoder, decodes all input and flushes, so repeated
			// calls give the same text. An empty array gives "".
			return decoder.decode(ByteBuffer.wrap(binaryData)).toString();
		} catch (CharacterCodingException ex) {
			// Returns the same "?" used as the replacement string, so callers see one marker for
			// undecodable data.
			return "?";
		}
	}

	public byte[] getBinaryData() {
		return this.binaryData;
	}

	public String getSymbology() {
		return this.symbology;
	}

	public String getEncoding() {
		return this.encoding;
	}

	@Override
	public int describeContents() {
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(symbology);
		parcel.writeString(encoding);
		// The explicit length lets createFromParcel() allocate the array before reading it.
		parcel.writeInt(binaryData.length);
		parcel.writeByteArray(binaryData);
	}
}
