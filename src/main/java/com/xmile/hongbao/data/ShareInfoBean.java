/*
 * An immutable pair of the share text and the QR code URL. toString prints both, each in single
 * quotes.
 */
package com.xmile.hongbao.data;

/**
 * What the app shares: the invitation text and the QR code's URL.
 */
public class ShareInfoBean {

    private final String query;
    private final String qrcodeUrl;

    public ShareInfoBean(String query, String qrcodeUrl) {
        this.query = query;
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getQuery() {
        return query;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{query='" + query + "', qrcodeUrl='" + qrcodeUrl + "'}";
    }
}
