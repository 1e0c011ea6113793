/*
 * Checks small helpers one by one: the ad source id manager's init and release over its stored
 * JSON, status bar window settings, channel and URL query merging, RSA decryption, and statistic
 * and date formatting. Only the first test depends on order, because getInstance must throw before
 * init and the config must be stored before init reads it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;
import android.view.WindowManager;

import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.encode.RSAUtils;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/** Ad source ids, status bar, text, URL, date and key utilities. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adSourceIdsComeFromTheStoredConfig() {
        try {
            AdSourceIdConfigManager.getInstance();
            throw new AssertionError("no config before init");
        } catch (IllegalStateException expected) {
        }
        // init reads this JSON, keyed by source name, from the ad_config store, so it has to be
        // written first.
        MMKVUtils.mmkvWithID("ad_config").encode("ad_source_id", "{\"GDT\":{\"appId\":\"110\"}}");
        AdSourceIdConfigManager.init(app);
        AdSourceIDConfig gdt = AdSourceIdConfigManager.getInstance().getAdSourceIdConfig("GDT");
        assertEquals("110", gdt.getAppId());
        // A source missing from the JSON gives null rather than an empty config.
        assertNull(AdSourceIdConfigManager.getInstance().getAdSourceIdConfig("CSJ"));
        AdSourceIdConfigManager.release();
        // After release, getInstance still answers and still holds the single GDT entry.
        assertEquals(1, AdSourceIdConfigManager.getInstance().getAdSourceIdConfigs().size());
    }

    @Test
    public void statusBarIsMadeTransparentAndLight() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        StatusBarUtils.setTransparentStatusBar(activity, false);
        // Colour 0 is fully transparent.
        assertEquals(0, activity.getWindow().getStatusBarColor());
        StatusBarUtils.setTranslucentWindowFlags(activity.getWindow());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // A positive height shows the status bar height was found in the resources.
        assertTrue(StatusBarUtils.getStatusBarHeight(activity.getResources()) > 0);
    }

    @Test
    public void channelTextAndUrlParams() {
        assertEquals("official", AdTextHelper.getChannel());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("from", "ad");
        String url = UrlParamUtils.mergeQueryParams("https://example.com/p?id=3", params);
        // The new parameter is appended with & after the existing id=3, which is kept. The
        // LinkedHashMap keeps insertion order when there are several parameters.
        assertEquals("https://example.com/p?id=3&from=ad", url);
    }

    @Test
    public void privateKeyDecryptsWhatItsPublicKeyEncrypted() throws Exception {
        // A fresh 1024-bit pair means no fixed key is needed. The public key encrypts with PKCS#1
        // padding, and RSAUtils gets both the ciphertext and the PKCS#8-encoded private key as
        // Base64 text.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        String secret = Base64.encodeToString(cipher.doFinal("coins=5".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        String key = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
        assertEquals("coins=5", RSAUtils.decryptByPrivate(secret, key));
        // the app's own key is a hidden string
        assertNull(RsaDecryptor.decrypt(secret));
    }

    @Test
    public void statisticValuesPassThroughAnEmptyDictionary() {
        // A name with no dictionary entry comes back unchanged.
        assertEquals("click", StatisticsValueResolver.resolveStatistic("click"));
        // the default date pattern is a hidden string
        assertEquals("", DateFormatUtils.formatTime(0, ""));
    }
}
