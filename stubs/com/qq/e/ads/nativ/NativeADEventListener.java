// Stand-in for the GDT (Tencent ads) SDK: only the members the project calls.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
