/*
 * Lets a reward panel close, jump from, or finish its host page.
 */
package com.telmeno.core;

/**
 * 奖励面板所在的页面
 */
public interface RewardPageCallback {

    void requestClose();

    void handleJump(String protocol);

    void finishPage();

    boolean isAutoPop();
}
