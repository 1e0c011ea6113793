/*
 * Turns a JSON jump command into a launch of one of two web view activities. When the command's
 * type matches, each field of its param object is copied into an Intent extra with its own
 * default, and a click URL tagged with the ad path is added. The param style then picks the target
 * activity. Returns true only after startActivity is called; a type mismatch, a missing param
 * object or any exception gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.StatisticsUtil;

import org.json.JSONObject;

public class WebViewJumpHandler extends JumpHandler {
    @Override
    public boolean handleCommand(Context context, String command) {
        // Stays false unless the activity is started.
        boolean ret = false;
        String url = "";
        try {
            // Malformed JSON throws here and ends in the catch with false.
            JSONObject jsonObject = new JSONObject(command);
            String type = jsonObject.optString(StringResolver.resolve(""));
            JSONObject jsonParam = jsonObject.optJSONObject(StringResolver.resolve(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringResolver.resolve(""))) {
                if (jsonParam != null) {
                    // optInt gives 0 when the key is missing, so such commands open
                    // CommonWebViewActivity.
                    int style = jsonParam.optInt(StringResolver.resolve(""));
                    Intent intent = new Intent();
                    intent.putExtra(StringResolver.resolve(""), style);
                    String pageTitle = jsonParam.optString(StringResolver.resolve(""));
                    intent.putExtra(StringResolver.resolve(""), pageTitle);
                    url = jsonParam.optString(StringResolver.resolve(""));
                    intent.putExtra(StringResolver.resolve(""), url);
                    // A missing boolean takes the default passed to optBoolean: true here, false
                    // for the two that follow.
                    boolean webTransHidden = jsonParam.optBoolean(StringResolver.resolve(""), true);
                    intent.putExtra(StringResolver.resolve(""), webTransHidden);
                    boolean webStationBar = jsonParam.optBoolean(StringResolver.resolve(""), false);
                    intent.putExtra(StringResolver.resolve(""), webStationBar);
                    boolean webBackBtn = jsonParam.optBoolean(StringResolver.resolve(""), false);

                    intent.putExtra(StringResolver.resolve(""), webBackBtn);
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optBoolean(StringResolver.resolve(""), false));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optBoolean(StringResolver.resolve(""), false));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optBoolean(StringResolver.resolve(""), false));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optBoolean(StringResolver.resolve(""), true));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optBoolean(StringResolver.resolve(""), false));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optString(StringResolver.resolve("")));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optBoolean(StringResolver.resolve(""), true));
                    intent.putExtra(StringResolver.resolve(""), jsonParam.optBoolean(StringResolver.resolve(""), true));

                    String ad_page_postion = jsonParam.optString(StringResolver.resolve(""));
                    String ad_scene = jsonParam.optString(StringResolver.resolve(""));
                    intent.putExtra(StringResolver.resolve(""), ad_page_postion);
                    intent.putExtra(StringResolver.resolve(""), ad_scene);

                    // Adds a SceneAdPath built from the page position and scene read just above to
                    // the page url; the plain url keeps its own extra.
                    String ad_click_url = StatisticsUtil.insertAdPathToUrl(url, new SceneAdPath(ad_page_postion, ad_scene));
                    intent.putExtra(StringResolver.resolve(""), ad_click_url);

                    // Needed because context need not be an Activity, and Android rejects starting
                    // an activity from a non-Activity context without this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    boolean gotToPlay = jsonParam.optBoolean(StringResolver.resolve(""));
                    intent.putExtra(StringResolver.resolve(""), gotToPlay);
                    // Runs after the fixed extras, so any extra it puts under an existing name
                    // replaces the earlier value.
                    DeepLinkRouter.putExtrasFromJson(intent, jsonParam);
                    DeepLinkRouter.putPageExtras(intent,StringResolver.resolve(""),url);
                    // A style of 1 selects CommonWebViewStyle1Activity and sets two more boolean
                    // extras to false; every other value, including a missing style read as 0,
                    // selects CommonWebViewActivity.
                    if (style == 1){
                        intent.setClass(context, CommonWebViewStyle1Activity.class);
                        intent.putExtra(StringResolver.resolve(""), false);
                        intent.putExtra(StringResolver.resolve(""), false);

                    }else {
                        jsonParam.optString(StringResolver.resolve(""));
                        intent.setClass(context, CommonWebViewActivity.class);
                    }
                    // An exception from startActivity is caught below and yields false.
                    context.startActivity(intent);
                    ret = true;
                }

            }
        } catch (Exception e) {
            // Prints the stack trace and reports the command as unhandled.
            e.printStackTrace();
            return false;
        }

        return ret;
    }
}
