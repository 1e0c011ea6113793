// Stand-in for the ByteDance UROI SDK's ad-operation enum (the project imports it by its binary name).
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public enum UROIAdEnum$Operate {
    ad_show, ad_click
}
