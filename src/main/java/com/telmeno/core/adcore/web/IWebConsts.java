/*
 * Constant tables shared by the web and ad code, grouped into nested interfaces for launch
 * parameter keys, data keys, JavaScript method names and tip type codes. Every String constant is
 * set by calling StringResolver.resolve when its nested interface is initialized, so none of them
 * is a compile-time constant: callers read the value at run time, and these strings cannot serve
 * as switch case labels. Only the TipType integers are true constants, which the compiler copies
 * into calling classes.
 */
package com.telmeno.core.adcore.web;

import unnamed.StringResolver;

public interface IWebConsts {
    /**
     * The explicit public static final modifiers here are redundant, since every interface field
     * has them implicitly; the other groups omit them with the same effect.
     */
    interface ParamsKey {
        public static final String TITLE = StringResolver.resolve("");
        public static final String URL = StringResolver.resolve("");

        public static final String WITHHEAD = StringResolver.resolve("");
        public static final String USEPOST = StringResolver.resolve("");

        public static final String SHOW_TOOLBAR = StringResolver.resolve("");
        public static final String BACK_LAUNCH_PARAMS = StringResolver.resolve("");
        public static final String TAKEOVER_BACK_PRESSED = StringResolver.resolve("");
        public static final String CALL_BACK_WHEN_RESUM_AND_PAUSE = StringResolver.resolve("");

        public static final String IS_FULL_SCREEN = StringResolver.resolve("");
        public static final String SHOW_TITLE = StringResolver.resolve("");
        public static final String POST_DATA = StringResolver.resolve("");
        public static final String CONTROL_PAGE_BACK = StringResolver.resolve("");
        public static final String SHARE_ACTION = StringResolver.resolve("");

        public static final String INJECT_JS = StringResolver.resolve("");

        public static final String INJECT_JSInterface = StringResolver.resolve("");

        public static final String IS_SHOW_PROGRESS_BAR = StringResolver.resolve("");

        public static final String WHEN_LOGIN_RELOAD_PAGE = StringResolver.resolve("");

        public static final String STYLE = StringResolver.resolve("");

        public static final String EXTRA_PARAM = StringResolver.resolve("");

        public static final String START_FROM = StringResolver.resolve("");

        public static final String AD_ID = StringResolver.resolve("");


        public static final String ACTIONBAR_COLOR = StringResolver.resolve("");

        public static final String ACTIONBAR_TITLE_COLOR = StringResolver.resolve("");

        public static final String BACK_ICON_LIGHT = StringResolver.resolve("");

        public static final String STATUS_BAR_LIGHT = StringResolver.resolve("");
    }

    interface Key {
        public static final String KEY_PHEAD = StringResolver.resolve("");

        public static final String KEY_DATA = StringResolver.resolve("");

        public static final String KEY_AD_HEAD = StringResolver.resolve("");
    }


    /**
     * Declared public unlike its siblings, although members of an interface are public regardless,
     * so all four groups have the same visibility.
     */
    public interface JS {
        String METHOD_GET_H5_DATA = StringResolver.resolve("");
        String METHOD_REFRESH = StringResolver.resolve("");
        String METHOD_ON_BACKPRESSED = StringResolver.resolve("");
        String METHOD_ON_NOTIFY_WEB_MESSAGE = StringResolver.resolve("");
        String METHOD_ON_RESUME = StringResolver.resolve("");
        String METHOD_ON_PAUSE = StringResolver.resolve("");
        String METHOD_HANDLE_EVENT = StringResolver.resolve("");

        String METHOD_CLOSEAD = StringResolver.resolve("");

        String METHOD_SDK_AD_LISTENER = StringResolver.resolve("");

        String METHOD_AD_VIEW_LISTENER = StringResolver.resolve("");
    }

    interface TipType {
        /**
         * Distinct codes 1 to 4; because they are constant expressions, classes that use them hold
         * copied values, so changing a number requires recompiling those classes, and each value
         * can appear as a switch case label.
         */
        int SHOW_ENERGY_COUNTDOWN_TIP = 1;
        int HIDE_ENERGY_COUNTDOWN_TIP = 2;
        int SHOW_ENERGY_COUNTDOWN_CLOSE_TIP = 3;
        int HIDE_ENERGY_COUNTDOWN_CLOSE_TIP = 4;
    }
}
