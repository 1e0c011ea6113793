/*
 * Groups SharedPreferences file names and their keys by area, each resolved at class
 * initialisation: a web file with one value key, and a common file holding the first-launch time
 * key.
 */
package com.telmeno.core.base.utils.sp;

import unnamed.StringResolver;

/** SP保存参数
 */
public interface ISpConst {
    /** web */
    interface Web {

        String NAME = StringResolver.resolve("");
        interface KEY {
            String WEB_KEY_VALUE = StringResolver.resolve("");
        }

    }

    interface Other{
        String NAME_COMMON = StringResolver.resolve("");
        interface KEY {
            String KEY_APP_FIRST_LAUNCH_TIME = StringResolver.resolve("");
        }
    }
}
