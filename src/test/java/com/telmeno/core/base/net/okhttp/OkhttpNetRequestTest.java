/*
 * Checks two things about OkhttpNetRequest. The OkHttp client it builds records timing for each
 * call in NetWatchUtil. Its request method fails while building its header, before anything goes
 * on the network.
 */
package com.telmeno.core.base.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The OkHttp request and its per-phase timing. */
@RunWith(RobolectricTestRunner.class)
public class OkhttpNetRequestTest {

    @Test
    public void clientRecordsEachCallsPhaseTimes() throws Exception {
        // The try-with-resources block closes the server after the call. The timing record is read
        // only after that.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("pong"));
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            Request request = new Request.Builder().url(server.url("/ping")).build();
            try (Response response = OkhttpNetRequest.newOkHttpClient().newCall(request).execute()) {
                assertEquals("pong", response.body().string());
            }
        }
        // The id the watcher gives a call is not returned, so the loop tries ids 1 to 99 as
        // strings and stops at the first recorded bean. If none is found, watched stays null and
        // the next line throws, which fails the test.
        NetWatchBean watched = null;
        for (int rd = 1; rd < 100 && watched == null; rd++) {
            watched = NetWatchUtil.getWatchBean(String.valueOf(rd));
        }
        assertTrue(watched.getCallCost() >= 0);
    }

    @Test
    public void requestStopsAtItsHiddenHeaderName() {
        // the pHead header's name is a hidden string: OkHttp refuses an empty header name
        try {
            // Both listeners call fail(), so the exception must come out of request() itself,
            // synchronously. Port 1 means no server would answer in any case.
            OkhttpNetRequest.request(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/", new JSONObject(),
                    response -> fail(), error -> fail());
            fail();
        } catch (IllegalArgumentException expected) {
            // "name is empty" is the message OkHttp's header builder gives when a header name is
            // empty.
            assertEquals("name is empty", expected.getMessage());
        }
    }
}
