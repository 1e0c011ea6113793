package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;

/**
 * A listener that also hears why a show failed.
 */
public interface ErrorInfoAdListener extends AdListener {

    void onAdShowFailed(ErrorInfo errorInfo);
}
