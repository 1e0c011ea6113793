/*
 * Singleton network controller that sends a keyword search to the bid host and turns the reply
 * into a BidResponse2. searchItems wraps the keyword and one value in a SearchRequest, serializes
 * it with fastjson into an org.json body, and posts it through SecurityNetRequest. The success and
 * failure callbacks forward to the caller's listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNetController extends BaseNetController {

    @Override
    protected String getHost() {
        return NetSeverUtils.getBidHost();
    }

    @Override
    protected String getFunName() {
        return StringResolver.resolve("");
    }

    protected SearchNetController() {
        super(BaseApplicationProxy.getContext());
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and
     * class-initialization locking makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final SearchNetController instance = new SearchNetController();
    }

    public static SearchNetController getInstance() {
        return SingletonHolder.instance;
    }

    public final void searchItems(String keyword, String value, final ICommonRequestListener<BidResponse2> listener) {
        try {
            String url = getUrl(StringResolver.resolve(""));
            SearchRequest request = new SearchRequest();
            request.keyword = keyword;
            SearchRequest.SearchItem item = new SearchRequest.SearchItem();
            item.value = value;
            ArrayList<SearchRequest.SearchItem> list = new ArrayList<>();
            list.add(item);
            request.items = list;
            // fastjson produces the string and org.json parses it, so a JSONException here reaches
            // the catch and the listener gets onFail synchronously, before any request is sent.
            JSONObject requestData = new JSONObject(JSON.toJSONString(request));
            SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(requestData)
                    .Method(Request.Method.POST)
                    .Success(response -> notifySuccess(listener, response))
                    .Fail(error -> notifyFailure(listener, error))
                    .build();
            securityNetRequest.request();
        } catch (JSONException e) {
            listener.onFail(e.getMessage());
        }
    }

    private static void notifyFailure(ICommonRequestListener<BidResponse2> listener, VolleyError error) {
        listener.onFail(error.getMessage());
    }

    private static void notifySuccess(ICommonRequestListener<BidResponse2> listener, JSONObject response) {
        // The response is reparsed into BidResponse2 by fastjson; a parse error throws inside the
        // success callback rather than reaching onFail.
        listener.onSuccess(JSON.parseObject(response.toString(), BidResponse2.class));
    }
}
