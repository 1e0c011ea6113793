/*
 * Answers openId questions by asking the IUserService module service for the current Wx login
 * result on every call. It keeps no state beyond its one eager instance.
 */
package unnamed;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;

/**
 * The logged-in user, as the user service knows it.
 */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    /** the WeChat openId bound to the account, or null */
    public String getOpenId() {
        WxUserLoginResult user = ModuleService.getService(IUserService.class).getWxUserInfo();
        // A null login result means no user, so the method returns null instead of throwing.
        return user == null ? null : user.getOpenId();
    }
}
