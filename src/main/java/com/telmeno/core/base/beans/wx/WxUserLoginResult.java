/*
 * Holds the user record the server returns after a Wx login. It contains identifiers, city and IP,
 * two timestamps, and flags for whether Wx and Ali accounts are bound. The fields are plain and
 * mutable, each with a getter and setter and no checks.
 */
package com.telmeno.core.base.beans.wx;

/**
 * 微信登录后服务器返回的用户信息
 */
public class WxUserLoginResult {

    private String userId;
    private String currentCity;
    private String currentIp;
    /**
     * ctime and currentTimeStamp are raw longs, and no unit or epoch is fixed by this class.
     */
    private long ctime;
    private long currentTimeStamp;
    /**
     * The boolean getters use the is prefix, so bindWeixinFlag reads as isBindWeixinFlag.
     */
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    /**
     * Independent of bindAliFlag; nothing here keeps the two consistent.
     */
    private String aliUserId;
    /**
     * WxLoginResult holds an openId as well, and nothing here links the two values.
     */
    private String openId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
