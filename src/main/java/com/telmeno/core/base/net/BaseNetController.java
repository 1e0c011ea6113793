/*
 * Base class for API controllers. A subclass names its module through getFunName, and getUrl joins
 * host, module and path through NetSeverUtils. requestBuilder starts a NetRequest with the stored
 * context.
 */
package com.telmeno.core.base.net;

import android.content.Context;

/**
 * 各业务接口的基类：地址由服务器地址、模块名与路径组成
 */
public abstract class BaseNetController {

    protected Context mContext;

    protected BaseNetController(Context context) {
        mContext = context;
    }

    protected abstract String getFunName();

    /**
     * Overridable, so a subclass can target another server while keeping the same module and path
     * joining.
     */
    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(getHost(), funName, path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
