// Stand-in for the ByteDance UROI SDK's ad-network enum (the project imports it by its binary name).
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public enum UROIAdEnum$ADN {
    other, bytedance_pangle, gdt, baidu
}
