package com.project.module_ninth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StandInServer;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/** Shared by the tests: the backend stand-in on a free port, sign-in, waiting for the server's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class NinthTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("ninth.baseUrl", server.baseUrl());
        }
    }

    /** ClickThrottle lets one click a second through: every test starts with the next click allowed. */
    @Before
    public void allowClick() {
        PreferenceStore.putLong("currentTime", 0);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Signs in as a new one-key account of the given sex (2 male, 1 female) and stores the session. */
    protected static JSONObject signIn(int sex) {
        JSONObject session = call("/v1/login/oneKeyRegister", "sex", String.valueOf(sex), "age", "25").getJSONObject("data");
        LoginUtil.saveSession(session.toJSONString());
        return session;
    }

    /** Posts a form to the stand-in server with the stored token; answers the envelope. */
    protected static JSONObject call(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder("token=" + URLEncoder.encode(LoginUtil.getToken(), "UTF-8"));
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(s.hasNext() ? s.next() : "");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
