/*
 * Drives the Volley request classes against a MockWebServer on the loopback address, one request
 * per test. Each test enqueues a canned reply and builds a request whose success listener writes
 * into result and whose failure listener writes into error. It then pumps the main looper until
 * one of the two is set, and checks which one fired. The signed, encrypted and GET variants are
 * checked for the method, header and body they send, and for how their replies are unwrapped or
 * turned into errors. JUnit makes a fresh instance per test, so result, error and the server never
 * carry over between tests.
 */
package com.telmeno.core.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.telmeno.core.MainLooper;
import com.telmeno.core.base.utils.FileUtil;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The Volley request stack against a server on 127.0.0.1 (the app's own hosts are hidden strings). */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    /**
     * Started in setUp and shut down in tearDown. MockWebServer hands out enqueued responses in
     * order, so each test enqueues exactly the replies its requests will use.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;
    /**
     * Volley calls the listeners on the main looper. The atomic references let the wait condition
     * read what they stored, and a null value means that listener has not been called.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private void await() {
        // Waiting on either reference means a failed request ends the wait as well as a successful
        // one, and the test then asserts which path was taken.
        MainLooper.runUntil(() -> result.get() != null || error.get() != null);
    }

    /**
     * Shared by the signed-request tests: it posts an empty JSON object through NetRequest to /api
     * and blocks until a listener fires.
     */
    private void sendSigned(String reply) {
        server.enqueue(new MockResponse().setBody(reply));
        NetRequest.requestBuilder(context).Url(url("/api")).Json(new JSONObject())
                .Success(result::set).Fail(error::set).build().request();
        await();
    }

    @Test
    public void signedRequestPostsHeaderAndHandsEnvelopeDataToListener() throws Exception {
        // every envelope key is a hidden string, so status and data share the key ""
        sendSigned("{\"\":{\"coin\":8}}");
        // The five-second bound makes takeRequest return null instead of blocking, so a request
        // that never arrived fails on the next line.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        // the pHead header: its name and keys are hidden strings, and the request drops the key ""
        assertEquals("{}", sent.getHeader(""));
        // The parsed object is thrown away. The line only proves the posted body is well-formed
        // JSON, because a JSONException fails the test.
        new JSONObject(sent.getBody().readUtf8());
        assertNull(error.get());
        // The reply {"":{"coin":8}} is unwrapped, and the listener receives only the inner object,
        // so coin reads 8.
        assertEquals(8, ((JSONObject) result.get()).getInt("coin"));
    }

    @Test
    public void errorEnvelopeGoesToErrorListenerWithCodeAndMessage() {
        // A number in place of a data object is taken as an error status. The 7 becomes both the
        // error code and, as text, the message.
        sendSigned("{\"\":7}");
        StarbabaServerError serverError = (StarbabaServerError) error.get();
        assertEquals(7, serverError.getErrorCode());
        assertEquals("7", serverError.getMessage());
    }

    @Test
    public void unparsableReplyIsAParseError() {
        sendSigned("not json");
        // Text that is not JSON reaches the error listener as Volley's ParseError rather than as a
        // server error.
        assertTrue(error.get() instanceof ParseError);
    }

    @Test
    public void gzipReplyIsUnzipped() {
        // The reply carries no Content-Encoding header, so the decompression here has to come from
        // the request code recognising gzip bytes, not from the HTTP layer.
        byte[] zipped = FileUtil.getGZIPBytes("{\"\":{\"zip\":true}}".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zipped)));
        NetRequest.requestBuilder(context).Url(url("/gz")).Success(result::set).Fail(error::set).build().request();
        await();
        assertTrue(((JSONObject) result.get()).optBoolean("zip"));
    }

    @Test
    public void failedConnectionReachesErrorListener() throws Exception {
        String url = url("/gone");
        // The URL is taken before shutdown, so it points at a port where nothing listens any more
        // and the connection fails.
        server.shutdown();
        NetRequest.requestBuilder(context).Url(url).Success(result::set).Fail(error::set).build().request();
        // Only error is awaited, because result has to stay null for the last assertion.
        MainLooper.runUntil(() -> error.get() != null);
        assertNotNull(error.get());
        assertNull(result.get());
    }

    @Test(expected = IllegalArgumentException.class)
    public void requestWithoutUrlIsRefused() {
        // build() refuses a builder with no Url by throwing IllegalArgumentException, before any
        // request is made.
        NetRequest.requestBuilder(context).build();
    }

    @Test
    public void encryptedRequestEncodesBodyAndDecodesReply() throws Exception {
        // The reply is encoded with the same EncodeUtils the request decodes with. Its envelope
        // holds the data as a JSON string, which the request parses into an object with items 2.
        server.enqueue(new MockResponse().setBody(EncodeUtils.encodeBody("{\"\":\"{\\\"items\\\":2}\"}")));
        SecurityNetRequest.requestBuilder(context).Url(url("/search"))
                .Json(new JSONObject().put("q", "tea")).Success(result::set).Fail(error::set).build().request();
        await();
        // Decoding the recorded body shows that the request encoded the JSON it was given, so the
        // q field appears in clear text only after decoding.
        String body = EncodeUtils.decodeResponse(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertTrue(body, body.contains("\"q\":\"tea\""));
        assertEquals(2, ((JSONObject) result.get()).getInt("items"));
    }

    @Test
    public void encryptedRequestWithUndecodableReplyFails() {
        // Plain text cannot be decoded. The request reports that as a ParseError and never calls
        // the success listener.
        server.enqueue(new MockResponse().setBody("plain text"));
        SecurityNetRequest.requestBuilder(context).Url(url("/search"))
                .Success(result::set).Fail(error::set).build().request();
        await();
        assertTrue(error.get() instanceof ParseError);
        assertNull(result.get());
    }

    @Test
    public void getNoticeSendsGetAndHandsBodyToListener() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // The query string stays in the URL and arrives unchanged in the recorded path. The GET
        // variant hands the raw body to the listener as a String.
        GETNetRequest.requestBuilder(context).Url(url("/win?price=3"))
                .Success(result::set).Fail(error::set).build().request();
        await();
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", sent.getMethod());
        assertEquals("/win?price=3", sent.getPath());
        assertEquals("ok", result.get());
    }
}
