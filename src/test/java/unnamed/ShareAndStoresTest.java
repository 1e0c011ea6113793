/*
 * Covers WeChat sharing, clipboard reads and the small stores backed by preferences. The share
 * test makes Robolectric's package manager report WeChat as installed, so the OpenSDK goes on to
 * send. It then reads the share request back from the extras of the intent that was started. The
 * store tests write through one new instance and read through another, which proves the value is
 * persisted rather than held in a field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.telmeno.core.MainLooper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.ShareInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** WeChat share and the clipboard; the small persisted values. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void posterIsDrawnAndHandedToWeChat() throws Exception {
        // WeChat installed as the OpenSDK checks it: its package, signed with WeChat's certificate
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Robolectric.buildActivity(AppActivity.class).setup();
        ShareManager.getInstance().shareToWeixin(new ShareInfoBean("Join me", "https://example.com/invite/1"));
        // The share completes asynchronously. The wait only peeks, so getNextStartedActivity below
        // still returns that same intent.
        MainLooper.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent weChatEntry = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", weChatEntry.getComponent().getClassName());
        // The extras must describe an image message with non-empty image bytes, sent to a single
        // chat (WXSceneSession).
        assertTrue(weChatEntry.getStringExtra("_wxobject_identifier_").endsWith("WXImageObject"));
        assertTrue(weChatEntry.getByteArrayExtra("_wximageobject_imageData").length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, weChatEntry.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void clipboardTextIsRead() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // An empty clipboard reads as an empty string, not null.
        assertEquals("", ShareManager.getInstance().getClipboardText());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "INVITE42"));
        assertEquals("INVITE42", ShareManager.getInstance().getClipboardText());
        // the copy helper's service name is a hidden string: nothing is written
        ClipboardUtils.copyToClipboard(app, "other");
        assertEquals("INVITE42", ShareManager.getInstance().getClipboardText());
    }

    @Test
    public void booleanAndStringValuesAreKept() {
        // A store that was never written reads true. A false saved through one instance is then
        // read back through another.
        assertTrue(new BooleanPreferenceStore().loadBoolean());
        new BooleanPreferenceStore().saveBoolean(false);
        assertFalse(new BooleanPreferenceStore().loadBoolean());
    }

    @Test
    public void stringValueIsKept() {
        // Before any save the string store reads null.
        assertNull(new StringPreferenceStore().loadString());
        new StringPreferenceStore().saveString("token");
        assertEquals("token", new StringPreferenceStore().loadString());
    }

    @Test
    public void jsonValueIsKeptAndABrokenOneReadsAsNull() throws Exception {
        // Before any save the JSON store reads as an empty object, not null like the string store.
        assertEquals(0, new JsonPreferenceStore().loadJson().length());
        new JsonPreferenceStore().saveJson(new JSONObject().put("day", 2));
        assertEquals(2, new JsonPreferenceStore().loadJson().getInt("day"));
        new StringPreferenceStore().saveString("{broken");
        // Text written through the string store changes what the JSON store reads, so they share
        // one stored value. When that value does not parse, the JSON store gives null instead of
        // throwing.
        assertNull(new JsonPreferenceStore().loadJson());
    }

    @Test
    public void timestampIsReReadOnceItIsOlderThanTheInterval() {
        long now = System.currentTimeMillis();
        TimestampStore fresh = new TimestampStore();
        fresh.saveTimestamp(now);
        new TimestampStore().saveTimestamp(now + 5);
        // An instance keeps the value it saved while that value is younger than getInterval():
        // fresh still returns now after another instance stored now+5.
        assertEquals(now, fresh.getTimestamp());

        TimestampStore stale = new TimestampStore();
        stale.saveTimestamp(now - 2 * stale.getInterval());
        new TimestampStore().saveTimestamp(now + 9);
        // stale saved a time two intervals old, so getTimestamp re-reads the stored value and
        // returns now+9.
        assertEquals(now + 9, stale.getTimestamp());
    }
}
