/*
 * Sends a bid to the bid host's /bid path as a JSON POST carrying the token, ad type code and code
 * id. The parsed S2SResultResponse, or an error message, goes to the caller's listener. A single
 * instance is built eagerly with the context from BaseApplicationProxy. The class overrides
 * getFunName and getHost for its base controller.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a Pangle S2S bid (the SDK's bid token for a placement) to the app's bid server.
 */
public class S2sBiddingManager extends BaseNetController {

    /**
     * Built when the class first loads, so BaseApplicationProxy must already hold a context by
     * then.
     */
    private static final S2sBiddingManager instance = new S2sBiddingManager();

    private S2sBiddingManager() {
        super(BaseApplicationProxy.getContext());
    }

    public static S2sBiddingManager getInstance() {
        return instance;
    }

    @Override
    protected String getFunName() {
        return "s2s-bidding";
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getBidHost();
    }

    public void requestBid(String token, int adTypeCode, String codeId, ICommonRequestListener<S2SResultResponse> listener) {
        try {
            // A JSONException from building the body is caught below and reported through onFail,
            // so the listener hears a failure there too.
            JSONObject bid = new JSONObject().put("token", token).put("adType", adTypeCode).put("codeId", codeId);
            // On success the response is turned back into text with toString and parsed by
            // fastjson into S2SResultResponse; on failure onFail receives the error's message.
            SecurityNetRequest.requestBuilder(mContext).Url(getUrl("/bid")).Json(bid).Method(Request.Method.POST)
                    .Success(response -> listener.onSuccess(JSON.parseObject(response.toString(), S2SResultResponse.class)))
                    .Fail(error -> listener.onFail(error.getMessage()))
                    .build().request();
        } catch (JSONException e) {
            listener.onFail(e.getMessage());
        }
    }
}
