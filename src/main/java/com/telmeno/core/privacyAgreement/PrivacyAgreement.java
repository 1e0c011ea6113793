/*
 * Reads the user's privacy choice from a private SharedPreferences file. This class only reads the
 * file. Both flags are false until something writes them.
 */
package com.telmeno.core.privacyAgreement;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.base.BaseApplicationProxy;

/**
 * 用户对隐私协议的选择，由应用的隐私弹窗记下
 */
public class PrivacyAgreement {

    private static final String PREFS = "privacy_agreement";

    private static SharedPreferences prefs() {
        // The preferences are looked up again on every call. This needs BaseApplicationProxy to
        // already hold a context.
        return BaseApplicationProxy.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed() {
        return prefs().getBoolean("agreed", false);
    }

    public static boolean isAgreementSkipped() {
        // This flag is separate from "agreed", so both can be true at once, or both false.
        return prefs().getBoolean("skipped", false);
    }
}
