/*
 * Adds an onAdShowFailed overload that takes ErrorInfo, beside the no-argument one inherited from
 * AdListener, so implementers must provide both.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/**
 * A listener that also hears why a show failed, and extra rewards.
 */
public interface ErrorInfoAdListener extends AdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    /** the network granted an extra reward */
    void onAdExtraReward(ExtraRewardInfo extraReward);
}
