/*
 * Handles a JSON jump command whose action matches a fixed value. It reads a nested params object
 * and asks the support service to open a general dialog with the dialog type, content and a scene
 * path built from the entrance and source.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONObject;

public class LaunchDialogHandler extends JumpHandler {
    @Override
    public boolean handleCommand(Context context, String command) {
        try {
            JSONObject json = new JSONObject(command);
            String action = json.optString(StringResolver.resolve(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringResolver.resolve(""))) {
                // A matching action without a params object is not handled and falls through to
                // false.
                JSONObject params = json.optJSONObject(StringResolver.resolve(""));
                if (params != null) {
                    // optInt and optString give 0 and empty text for absent keys, so missing
                    // fields still open a dialog with those defaults.
                    int dialogType = params.optInt(StringResolver.resolve(""));
                    String content = params.optString(StringResolver.resolve(""));
                    String activityEntrance = params.optString(StringResolver.resolve(""));
                    String activitySource = params.optString(StringResolver.resolve(""));
                    SceneAdPath scene = new SceneAdPath(activityEntrance, activitySource);
                    ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogType, content,scene);
                    return true;
                }
            }

        }catch (Exception e) {
            // Any exception while parsing or launching is printed, and the command is reported as
            // unhandled.
            e.printStackTrace();
        }
        return false;
    }
}
