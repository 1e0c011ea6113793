/*
 * Holds two shared string constants, each resolved once when the class first loads.
 */
package com.telmeno.core.base.utils;

import unnamed.StringResolver;

public class BaseConst {
    public static final String CONFIG_JSON_OBJECT = StringResolver.resolve("");
    public static final String KEY_START_FROM = StringResolver.resolve("");

}
