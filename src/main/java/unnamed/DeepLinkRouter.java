/*
 * Routes a JSON deep-link payload. route first reads an optional router object to record the start
 * source and entry page, and may launch the host's main activity. It then offers the raw payload
 * to up to two reflected static handlers and calls FallbackRouter when neither reports it handled.
 * Each handler is looked up once in the static initializer, and a failed lookup leaves its Method
 * null so it is skipped. The two put helpers copy page and JSON extras into an Intent and ignore
 * null input.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeepLinkRouter {

    private static Method primaryRouteMethod;
    private static Method secondaryRouteMethod;
    static {
        try{
            Class<?> deeplinkRouterClass = Class.forName(StringResolver.resolve(""));
            String primaryRouteMethodName = StringResolver.resolve("");
            // Each handler must take (Context, String); a failed class or method lookup is
            // swallowed and leaves the field null.
            primaryRouteMethod = deeplinkRouterClass.getMethod(primaryRouteMethodName, Context.class, String.class);
        }catch (Exception ex){

        }

        try{
            Class<?> deeplinkRouterClass = Class.forName(StringResolver.resolve(""));
            String secondaryRouteMethodName = StringResolver.resolve("");
            secondaryRouteMethod = deeplinkRouterClass.getMethod(secondaryRouteMethodName, Context.class, String.class);
        }catch (Exception ex){

        }
    }

    public static void route(Context ctx, String data) {
        boolean handled = false;
        // Parse or launch errors are swallowed, so malformed data still reaches the handlers and
        // the fallback below.
        try{
            JSONObject root = new JSONObject(data);
            JSONObject router = root.optJSONObject(StringResolver.resolve(""));
            if (router != null) {
                String pkg = router.optString(StringResolver.resolve(""));
                if (!TextUtils.isEmpty(pkg)) {
                    AdCore.setStartFrom(pkg);
                }
                //默认是否跳主页
                boolean startActivity = router.optBoolean(StringResolver.resolve(""), false);
                String fromPage = router.optString(StringResolver.resolve(""));
                StatisticsManager.recordPageEnterFrom(fromPage);

                // Launches only when the flag is true and the host params supply a main activity
                // class; NEW_TASK is needed because ctx need not be an Activity.
                if (startActivity && AdCore.getParams() != null && AdCore.getParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(ctx, AdCore.getParams().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            }
        }catch (Exception ex){
        }
        try{
            if(primaryRouteMethod != null){
                // Called with a null receiver, so the method must be static; a null or non-boolean
                // result throws on the cast, is swallowed, and leaves handled false.
                handled = (boolean) primaryRouteMethod.invoke(null, ctx, data);
            }
        }catch(Exception ex){

        }
        // The secondary handler is tried only when the primary is missing, fails or returns false.
        if(!handled){
            try{
                if(secondaryRouteMethod != null){
                    handled = (boolean) secondaryRouteMethod.invoke(null, ctx, data);
                }
            }catch (Exception ex){

            }
        }
        if(!handled) {
            FallbackRouter.route(ctx, data);
        }
    }

    /**
     * Does nothing without an intent or package; the class-name extra is added only when it is
     * non-empty.
     */
    public static void putPageExtras(Intent intent, String pkg, String className){
        if(intent == null || TextUtils.isEmpty(pkg)){
            return;
        }
        intent.putExtra(StringResolver.resolve(""), pkg);
        if(!TextUtils.isEmpty(className)){
            intent.putExtra(StringResolver.resolve(""), className);
        }
    }

    public static void putExtrasFromJson(Intent intent, JSONObject json){
        if(intent == null || json == null){
            return;
        }
        // optString yields an empty string for a missing key, so the extra is always put, possibly
        // empty.
        String extraStr = json.optString(StringResolver.resolve(""));
        intent.putExtra(StringResolver.resolve(""), extraStr);
    }

}
