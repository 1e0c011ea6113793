/*
 * Groups String constants, each of which is produced by StringResolver.resolve when the interface
 * is first initialized.
 */
package com.telmeno.core.base.net;

import unnamed.StringResolver;

/**
 * 用于管理所有服务名
 */

public interface IServerFunName {

    /**
     * These are not compile-time constants, so they cannot serve as switch case labels or
     * annotation values. Reading any one of them initializes the interface and so resolves all of
     * them.
     */
    String MAIN_SERVICE = StringResolver.resolve("");

    String NEWS_SERVICE = StringResolver.resolve("");

    String SHENCE_SERVICE = StringResolver.resolve("");

    String CONFIG_SERVICE = StringResolver.resolve("");

    String ADP_SERVICE = StringResolver.resolve("");

    String ADP_ASSIST_SERVICE = StringResolver.resolve("");

    String ACTIVITY = StringResolver.resolve("");

    String OPEN_SERVICE = StringResolver.resolve("");

    String CURRENCY_SERVICE = StringResolver.resolve("");

    String ACCOUNT_SERVICE = StringResolver.resolve("");

    String COMMERCE_SDK_SERVICE = StringResolver.resolve("");

    String COMMERCE_COMMON_SERVICE = StringResolver.resolve("");

    String COMMERCE_ATTRIBUTION_SERVICE = StringResolver.resolve("");

    String COMMERCE_DISTRIBUTED_SERVICE = StringResolver.resolve("");

    String COMMERCE_PAY_SERVICE = StringResolver.resolve("");

    String COMMERCE_SHENCE_SERVICE = StringResolver.resolve("");

    String COMMERCE_COIN_SERVICE = StringResolver.resolve("");

    String COMMERCE_OPEN_SERVICE = StringResolver.resolve("");

    String COMMERCE_CONTENT_SERVICE = StringResolver.resolve("");

    String COMMERCE_XMUSTANG_SERVICE = StringResolver.resolve("");

    String COMMERCE_DATA_SERVICE = StringResolver.resolve("");

    String COMMERCE_LINK_SERVICE = StringResolver.resolve("");


}
