package com.zennolor.toughpad.android.api.barcode;

parcelable BarcodeData;
