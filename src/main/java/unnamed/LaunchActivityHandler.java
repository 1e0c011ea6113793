/*
 * Handles a JSON jump command: when its action field matches the expected value, it starts the
 * app's configured main activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCore;

import org.json.JSONObject;

public class LaunchActivityHandler extends JumpHandler {
    @Override
    public boolean handleCommand(Context context, String command) {
        try {
            JSONObject json = new JSONObject(command);
            String action = json.optString(StringResolver.resolve(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringResolver.resolve(""))) {
                if (AdCore.getParams() != null && AdCore.getParams().getMainActivityClass() != null){
                    Intent intent = new Intent(context, AdCore.getParams().getMainActivityClass());
                    // NEW_TASK is set because the context passed in need not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Returns true whenever the action matches, even if no main activity class is set.
                // Bad JSON or any other exception leads to false.
                return true;
            }
        }catch (Exception e) {

        }
        return false;
    }
}
