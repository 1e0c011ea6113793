/*
 * Resolves a channel name once and then substitutes it for a placeholder pattern in plain strings
 * and TextView text; the result is kept in a static field that later calls reuse.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.telmeno.core.adcore.core.AdCore;

public class AdTextHelper {

    public static final String tagPlaceholder = StringResolver.resolve("");
    public static final String fallbackPlaceholder= StringResolver.resolve("");
    /**
     * The cache is used only when it is non-empty, so an empty result makes the next call look the
     * channel up again.
     */
    public static String cachedChannel;

    public static String getChannel(){
        if(!TextUtils.isEmpty(cachedChannel)){
            return cachedChannel;
        }
        String appId = AdCore.getProductId();
        String result = StringResolver.resolve("");
        String channel = "";
        if(AdCore.getParams() != null){
            channel = AdCore.getParams().getChannelName();
        }
        // Precedence: a configured channel name wins; otherwise a product id equal to a resolved
        // id gives a resolved name; otherwise the default result stays.
        if(!TextUtils.isEmpty(channel)){
            result = channel;
        }else if(StringResolver.resolve("").equals(appId)){
            result = StringResolver.resolve("");
        }
        cachedChannel = result;
        return result;
    }

    /**
     * True only for a numeric product id from 14000 to 14499 inclusive, for example "14250";
     * "14500" or a non-numeric id gives false.
     */
    public static boolean isSpecialAppId(){
        boolean result = false;
        try{
            int id = Integer.valueOf(AdCore.getProductId());
            if(id >= 14000 && id <= 14499){
                result = true;
            }
        }catch (NumberFormatException e){
            // a non-numeric app id is not in the range
        }
        return result;
    }

    public static String replacePlaceholder(String str){
        if(TextUtils.isEmpty(str)){
            return str;
        }
        String channel = getChannel();
        // replaceAll treats the placeholder as a regular expression, and any '$' or '\' in the
        // channel as replacement syntax.
        String result = str.replaceAll(tagPlaceholder,channel);
        return result;
    }
    public static void replaceViewPlaceholder(TextView textView){
        if(textView == null){
            return;
        }
        CharSequence s = textView.getText();
        // Only plain String text is rewritten; styled CharSequence text is left as it is.
        if(s instanceof String){
            String str = (String) s;
            String channel = getChannel();
            textView.setText(str.replaceAll(tagPlaceholder,channel));
        }
    }
}
