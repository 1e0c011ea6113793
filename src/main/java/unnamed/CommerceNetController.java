/*
 * Singleton network controller that posts event records as JSON to the commerce host. The holder
 * class creates the instance lazily on the first getInstance() call, which JVM class
 * initialisation makes thread-safe, and the instance takes its context from BaseApplicationProxy.
 * getUrl combines the commerce host, getFunName() and the given path.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {
    private static class InstanceHolder {
        private static final CommerceNetController instance = new CommerceNetController();
    }

    public static CommerceNetController getInstance() {
        return InstanceHolder.instance;
    }

    protected CommerceNetController() {
        super(BaseApplicationProxy.getContext());
    }

    /**
     * Puts the event and the JSON string into the body under resolved keys, and adds the
     * transaction id only when it is non-empty. Success and failure are only logged, and
     * exceptions while building the JSON or the request are caught and printed, so callers get no
     * signal of failure.
     */
    public void postEvent(String event, String transId, String jsonString) {
        String url =  getUrl(StringResolver.resolve(""));
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringResolver.resolve(""), event);
            if (!TextUtils.isEmpty(transId)) {
                jsonObject.put(StringResolver.resolve(""), transId);
            }
            jsonObject.put(StringResolver.resolve(""), jsonString);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(response -> {
                        LogUtils.logd(StringResolver.resolve(""), StringResolver.resolve(""));
                    })
                    .Fail(volleyError -> {
                        String errorMsg = StringResolver.resolve("") + volleyError.getMessage();
                        LogUtils.logd(StringResolver.resolve(""), errorMsg);
                    }).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    @Override
    protected String getFunName() {
        return StringResolver.resolve("");
    }

}
