// Stand-in for DSBridge's DWebView (wendu.dsbridge): a plain WebView.
package wendu.dsbridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * Unlike DSBridge's DWebView, this class adds no JavaScript bridge.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }
}
