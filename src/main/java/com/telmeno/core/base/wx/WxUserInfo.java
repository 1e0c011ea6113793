/*
 * Holds the identifiers and nickname that a WeChat login returns, as plain mutable fields with
 * getters and setters. Every field stays null until its setter runs.
 */
package com.telmeno.core.base.wx;

/**
 * 微信登录得到的用户信息
 */
public class WxUserInfo {

    private String appId;
    /**
     * The user's id within the one app whose id appId holds.
     */
    private String openId;
    /**
     * The account-wide id, set separately from openId. It may stay null when the login gave none.
     */
    private String unionId;
    private String nickName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
