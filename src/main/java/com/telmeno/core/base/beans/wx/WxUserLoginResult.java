package com.telmeno.core.base.beans.wx;

/**
 * 微信登录后服务器返回的用户信息
 */
public class WxUserLoginResult {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
