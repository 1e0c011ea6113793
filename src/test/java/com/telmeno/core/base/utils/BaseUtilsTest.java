/*
 * Exercises small helpers against the Robolectric application: package lookup and launch, the IMEI
 * cache, chunked debug logging and the local log file, the UI and worker thread helpers, image
 * display with its disk cache, and the per-id MMKV store. Logging is controlled by a static debug
 * flag, and the logging test switches it back off in a finally block.
 */
package com.telmeno.core.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.MainLooper;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.base.utils.thread.WorkThreadManager;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Device and app facts, logging, thread helpers, image loading, the per-process store. */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    /**
     * The application Robolectric builds for each test. Every helper here takes it as its context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceAndAppFacts() {
        String pkg = app.getPackageName();
        // The app's own package counts as installed, and an unknown package name does not.
        assertTrue(AppUtils.isAppInstall(app, pkg));
        assertFalse(AppUtils.isAppInstall(app, "com.example.absent"));
        // launchApp succeeds only when an activity is actually started. The shadow records the
        // started intent, which shows that the launcher is AppActivity.
        assertTrue(AppUtils.launchApp(app, pkg));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(AppUtils.launchApp(app, "com.example.absent"));
        // no IMEI from Android 10 on: an empty value, cached
        assertEquals("", Machine.getIMEI(app));
        // assertSame, not assertEquals: the second call returns the same String instance, which
        // shows the value is cached after the first lookup.
        assertSame(Machine.getIMEI(app), Machine.getIMEI(app));
    }

    @Test
    public void logsInChunksWhenEnabledAndWritesTheLogFile() throws Exception {
        // Debug logging is off by default, so nothing is written under the tag.
        LogUtils.logi("quiet", "off");
        assertTrue(ShadowLog.getLogsForTag("quiet").isEmpty());
        LogUtils.setDebug(true);
        try {
            StringBuilder text = new StringBuilder();
            // 9000 characters come out as 3 log entries. That means each chunk holds at least 3000
            // and fewer than 4500 characters, since ceil(9000 / size) has to equal 3.
            for (int i = 0; i < 9000; i++) {
                text.append('x');
            }
            LogUtils.logi("chunks", text.toString());
            List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("chunks");
            assertEquals(3, lines.size());
            assertEquals(Log.INFO, lines.get(0).type);

            // The file is written off the main thread. The test first waits for the file to exist,
            // then sleeps 100 ms so the content is complete before it is read. The writer adds a
            // newline after each entry.
            LogUtils.saveLocal("heartbeat.txt").writeContent("tick");
            File file = new File(app.getExternalFilesDir(""), "heartbeat.txt");
            MainLooper.runUntil(file::exists);
            Thread.sleep(100);
            assertEquals("tick\n", new String(Files.readAllBytes(file.toPath())));
        } finally {
            // The flag is static, so it is turned off even when an assertion fails and would
            // otherwise stay on for the other tests.
            LogUtils.setDebug(false);
        }
    }

    @Test
    public void threadHelpersRunOnTheirThreads() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        // The test runs on the main thread, yet ran is still empty afterwards. runInUIThread
        // therefore posts the task, and it runs only when the paused looper is idled.
        ThreadUtils.runInUIThread(() -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "ui" : "?"));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ui", ran.get(0));

        // One count for each of three executors: the global work thread, the default pool and
        // NetWorker's serial executor. The wait is capped at five seconds.
        CountDownLatch done = new CountDownLatch(3);
        Thread test = Thread.currentThread();
        ThreadUtils.runInGlobalWorkThread(() -> {
            // If this assertion fails, it throws on the worker thread and the latch is never
            // counted down, so the test fails on the await instead.
            assertNotEquals(test, Thread.currentThread());
            done.countDown();
        });
        WorkThreadManager.getInstance().createDefaultPool().execute(done::countDown);
        NetWorker.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void imageIsShownAndCachedOnDisk() throws Exception {
        // The path is relative to the module directory the tests run from.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            String url = server.url("/logo.png").toString();
            ImageView view = new ImageView(app);
            // Image loading runs on the loader's own threads, so the test waits on the main looper
            // until a drawable is set.
            ImageLoader.getInstance().displayImage(url, view, ImageOptionUtils.getDefaultOption());
            MainLooper.runUntil(() -> view.getDrawable() != null);
            assertNotNull(view.getDrawable());
            File cached = ImageLoader.getInstance().getDiskCache().get(url);
            // The disk cache stores the downloaded bytes unchanged, so the cached file is as long
            // as the original PNG.
            assertEquals(png.length, cached.length());
        }
    }

    @Test
    public void storeKeepsValuesAcrossInstances() {
        // A fresh handle for the same id reads the stored value, while another id keeps its own
        // values and falls back to the default 0.
        MMKVUtils.mmkvWithID("counter").encode("launches", 3);
        assertEquals(3, MMKVUtils.mmkvWithID("counter").getInt("launches", 0));
        assertEquals(0, MMKVUtils.mmkvWithID("other").getInt("launches", 0));
    }
}
