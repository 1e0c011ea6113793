// Stand-in for the ByteDance UROI SDK's price-type enum (the project imports it by its binary name).
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public enum UROIAdEnum$UnionType {
    unknown_price, waterfall_target
}
