/*
 * Handles a JSON jump command by opening the withdraw screen through the ISupportService module
 * service when its type matches, returning true; an empty or other type, or a parse error, returns
 * false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONObject;

public class WithdrawJumpHandler extends JumpHandler {
    @Override
    public boolean handleCommand(Context context, String command) {
        // Bad JSON or an exception from the service call is printed and ends in false.
        try {
            JSONObject jsonObject = new JSONObject(command);
            String type = jsonObject.optString(StringResolver.resolve(""));
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(StringResolver.resolve(""))) {
                    ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
