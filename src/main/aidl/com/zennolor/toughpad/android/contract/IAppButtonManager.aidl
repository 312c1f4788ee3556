package com.zennolor.toughpad.android.contract;

interface IAppButtonManager {
    boolean isButtonAvailable(int button);
    boolean hasButtonControl();
}
