/*
 * Shared base for the Robolectric tests. It starts one local server, publishes its base URL and
 * resets the click throttle before each test. It also offers three helpers. signIn registers an
 * account through call and stores the returned session, so every later call carries that account's
 * token. await keeps the main looper running while the app's network answers arrive on other
 * threads, so tests sign in before they call endpoints or open screens that need a session.
 */
package com.project.module_ninth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.alibaba.fastjson.*;
import java.io.*;
import java.net.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;
import unnamed.*;

/** The backend stand-in on a free port, sign-in, and waiting for the server's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class NinthTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 leaves the choice of port to the server, and the base URL is read back from
            // it afterwards. The null check skips the start whenever the field is already set.
            server = StandInServer.start(0);
            System.setProperty("ninth.baseUrl", server.baseUrl());
        }
    }

    /** ClickThrottle lets one click a second through: each test starts with the next click allowed. */
    @Before
    public void allowClick() {
        PreferenceStore.putLong("currentTime", 0);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void await(String what, BooleanSupplier condition) {
        // Checks every 10 ms of wall-clock time for at most 10 s, idling the main looper each
        // round so posted callbacks run. For example, an answer arriving after 300 ms ends the
        // loop after about 30 rounds.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        // One more idle and check after the loop, so a condition met during the last round or
        // right at the deadline still passes; otherwise the message names what was awaited.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Signs in as a new one-key account of the sex (2 male, 1 female) and stores the session. */
    protected static JSONObject signIn(int sex) {
        // The envelope's data object is saved whole as the session, and its token is what call
        // sends from then on. The age is always 25.
        JSONObject session = call("/v1/login/oneKeyRegister", "sex", "" + sex, "age", "25").getJSONObject("data");
        LoginUtil.saveSession(session.toJSONString());
        return session;
    }

    /** Posts the form to the stand-in server with the stored token; answers the envelope. */
    protected static JSONObject call(String path, String... keyValues) {
        try {
            // Only values are URL-encoded; keys go in as written. keyValues must alternate key and
            // value, and an odd count fails on the last key.
            String body = "token=" + URLEncoder.encode(LoginUtil.getToken(), "UTF-8");
            for (int i = 0; i < keyValues.length; i += 2) body += "&" + keyValues[i] + "=" + URLEncoder.encode(keyValues[i + 1], "UTF-8");
            URLConnection c = new URL(server.baseUrl() + path).openConnection();
            // Enabling output makes the connection send the body as a POST.
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (IOException e) {
            // I/O failures become an AssertionError, so callers need no throws clause and the test
            // fails on them.
            throw new AssertionError(e);
        }
    }
}
