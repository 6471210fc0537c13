/*
 * Sends the same fields through BaseWebService, BaseRequestHelper and RequestSender to a local
 * echo server, and checks that each field arrives intact and the file arrives as an upload. The
 * echo handler keeps the last request in received; each test waits for its sender's callback by
 * running the main looper, then reads and clears that request. The senders rewrite the map they
 * are given, so afterwards it holds only the file and the encrypted param field. Another test
 * checks that the common parameters carry the session while the app counts as logged in.
 */
package com.Brirovo.DaMiYinApp.module.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.Reply;
import stubs.server.Request;
import stubs.server.Server;
import stubs.server.Store;

/**
 * The three senders move every plain field into the encrypted {@code param} and keep files as uploads; the server
 * stand-in reads the same fields back.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    /**
     * One server serves the whole class; it starts before the first test and stops after the last
     * one.
     */
    private static Server server;
    /**
     * Holds the last request the echo action saw; it is shared by all tests, so each takes it with
     * getAndSet(null) and leaves it empty.
     */
    private static final AtomicReference<Request> received = new AtomicReference<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
        // Answers act echo on the echo script and records the request for the assertions.
        server.on("echo", "echo", r -> {
            received.set(r);
            return Reply.ok("ok");
        });
        // Port 0 lets the system choose a free port, and url() reads the real address back from
        // the server.
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String url() {
        return server.url() + "/mobile_api/v13/echo.php";
    }

    /**
     * Covers a plain string, a string with a space and an ampersand that form encoding must
     * escape, an Integer that must arrive as text, and a File that must be sent as an upload.
     */
    private static Map<String, Object> params(File file) {
        Map<String, Object> params = new HashMap<>();
        params.put("act", "echo");
        params.put("phone", "13800000001");
        params.put("name", "张三 & 李四");
        params.put("page", 2);
        params.put("pic", file);
        return params;
    }

    private static File file() throws Exception {
        // A small file with known bytes, removed when the JVM exits.
        File file = File.createTempFile("upload", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Runs the main looper until the server has answered and the sender has called back. */
    private static void await(AtomicReference<?> done) throws InterruptedException {
        // Waits at most twenty seconds: idling the main looper delivers callbacks posted to it,
        // and the short sleep gives the server thread time to answer.
        long end = System.currentTimeMillis() + 20000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a message if no callback set a value before the deadline.
        assertNotNull("no answer from the server stand-in", done.get());
    }

    private static void assertReceived() {
        // getAndSet(null) reads and clears in one step, so a later test cannot see this request.
        Request r = received.getAndSet(null);
        assertNotNull(r);
        assertEquals("echo", r.act);
        assertEquals("13800000001", r.get("phone"));
        assertEquals("张三 & 李四", r.get("name"));
        // The Integer 2 arrives as the string "2".
        assertEquals("2", r.get("page"));
        assertArrayEquals("PNGDATA".getBytes(StandardCharsets.UTF_8), r.file("pic").bytes);
    }

    /** Only the file and the encrypted param are left to be sent as plain form fields. */
    private static void assertOnlyFileAndParamPlain(Map<String, Object> sent) {
        // The map given to the sender is changed in place: plain fields are moved into param, and
        // only pic stays beside it.
        assertEquals(new HashSet<>(Arrays.asList("pic", "param")), sent.keySet());
    }

    @Test
    public void webServiceSendsFieldsEncrypted() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        // An anonymous subclass with an empty body is enough, since only the base class's post is
        // needed; onRequestBeforeFinish receives the raw answer and onError marks a failure, and
        // either one ends the wait.
        BaseWebService service = new BaseWebService(new IServerResultCallback() {
            public void onReadyRequest() {
            }

            public void onSuccess(int action, BaseServerResult result) {
            }

            public void onError(int action, BaseServerResult result) {
                answer.set("error");
            }

            public <T extends BaseServerResult> void onRequestBeforeFinish(int action, Class<T> classType, String result) {
                answer.set(result);
            }

            public void onRequestFinish(int action, boolean isSuccess) {
            }
        }) {
        };
        Map<String, Object> sent = params(file());
        service.post(url(), sent, CommonServerResult.class);
        await(answer);
        assertReceived();
        assertOnlyFileAndParamPlain(sent);
    }

    /** Posts as the BaseRequestHelper subclasses do and waits for the answer. */
    private static void postThroughHelper(Map<String, Object> params) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<>();
        // Same pattern as the web service test: onTypedSuccess gets the raw answer and onFailure
        // marks an error, and either one ends the wait.
        BaseRequestHelper helper = new BaseRequestHelper(new RequestCallback() {
            public void onSuccess(int action, BaseServerResult result) {
            }

            public <T extends BaseServerResult> void onTypedSuccess(int action, Class<T> cls, String source) {
                answer.set(source);
            }

            public void onMapSuccess(int action, Map<String, Object> dataMap) {
            }

            public void onFailure(int action, BaseServerResult result) {
                answer.set("error");
            }

            public void onRequestFinished(int action) {
            }

            public void setLoadComplete(int action, boolean success) {
            }
        }) {
        };
        // Posts the way the helper's subclasses do, with CommonServerResult as the result type.
        helper.post(url(), params, CommonServerResult.class);
        await(answer);
    }

    @Test
    public void requestHelperSendsFieldsEncrypted() throws Exception {
        Map<String, Object> sent = params(file());
        postThroughHelper(sent);
        assertReceived();
        assertOnlyFileAndParamPlain(sent);
    }

    @Test
    public void commonParamsCarryTheSessionWhileLoggedIn() throws Exception {
        // A real session is opened for user 2 in the store, so the server can resolve the user
        // from the certificate.
        JsonObject salesman = server.store().userById("2");
        String certificate = server.store().openSession(salesman);
        ConfigSharedPref.getInstance().setCertificate(certificate);
        UserSharedPref.getInstance().setUserId("2");
        UserSharedPref.getInstance().setUserType("6");
        AppConfig.isAppInForeground = true; // set by the login
        try {
            // getCommonParams reads the certificate and user fields set above; act is added as any
            // caller would add it.
            Map<String, Object> params = HttpHelper.getCommonParams();
            params.put("act", "echo");
            postThroughHelper(params);
            Request r = received.getAndSet(null);
            assertEquals(certificate, r.get("certificate"));
            // The server resolved the certificate to user 2, so the session arrived usable.
            assertEquals("2", Store.text(r.user(), "userid"));
            assertEquals("2", r.get("salesmanid"));
            assertEquals("6", r.get("userType"));
            // The version name and code are part of the common params.
            assertEquals("3.62", r.get("version"));
            assertEquals("15", r.get("versionCode"));

            // Once the app is no longer in the foreground, the common params leave out the session
            // fields.
            AppConfig.isAppInForeground = false;
            Map<String, Object> loggedOut = HttpHelper.getCommonParams();
            assertFalse(loggedOut.containsKey("certificate"));
            assertFalse(loggedOut.containsKey("userid"));
        } finally {
            // Every shared setting is reset even when an assertion fails, because other tests read
            // the same preferences.
            AppConfig.isAppInForeground = false;
            ConfigSharedPref.getInstance().setCertificate("");
            UserSharedPref.getInstance().setUserId("");
            UserSharedPref.getInstance().setUserType("");
        }
    }

    @Test
    public void requestSenderSendsFieldsEncryptedWithVersion() throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        // RequestSender is given a real activity, built and taken through its setup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RequestSender().setCallback(new ResponseCallback() {
            public void onSuccess(int tag, Response<String> response) {
                answer.set(response.body());
            }

            public void onError(int tag, Response<String> response) {
                answer.set("error");
            }
        }).postQuietly(url(), activity, params(file()), 1);
        await(answer);
        // the sender adds the app's version name
        assertEquals("3.62", received.get().get("version"));
        // The version is read from received before assertReceived clears it.
        assertReceived();
    }
}
