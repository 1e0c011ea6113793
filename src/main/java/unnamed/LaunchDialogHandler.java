package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONObject;

public class LaunchDialogHandler extends JumpHandler {
    @Override
    public boolean handleCommand(Context context, String url) {
        try {
            JSONObject ob = new JSONObject(url);
            String action = ob.optString(StringResolver.resolve(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringResolver.resolve(""))) {
                JSONObject params = ob.optJSONObject(StringResolver.resolve(""));
                if (params != null) {
                    int dialog_type = params.optInt(StringResolver.resolve(""));
                    String content = params.optString(StringResolver.resolve(""));
                    String ss = params.optString(StringResolver.resolve(""));
                    String spotTag = params.optString(StringResolver.resolve(""));
                    SceneAdPath scene = new SceneAdPath(ss, spotTag);
                    ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialog_type, content,scene);
                    return true;
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
