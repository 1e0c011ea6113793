// Stand-in for the ByteDance UROI SDK's ad enums: the ad network, the ad operation and the price type.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum ADN {
        other, bytedance_pangle, gdt, baidu
    }

    public enum Operate {
        ad_show, ad_click
    }

    public enum UnionType {
        unknown_price, waterfall_target
    }
}
