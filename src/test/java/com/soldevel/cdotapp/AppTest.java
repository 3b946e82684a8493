package com.soldevel.cdotapp;

import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;
import host.Host;

/**
 * Base of the main program's job tests: each test gets its own backend stand-in, and the app (a fresh
 * MyApplication from the manifest) is pointed at it through its developer-mode setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seeded user of the backend stand-in's data file. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "charge123";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // the app keeps these in statics, which outlive the Application that Robolectric makes per test
        MyApplication.getList().clear();
        MyApplication.myConfig = null;
        // FileProvider keeps each authority's roots, which Robolectric's storage folders per test outdate
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = BackendServer.start(0);
        Host.useBackend(server.url());
    }

    @After
    public void stopBackend() {
        Host.closeAll();
        server.stop();
    }

    /** Starts the test behind a login of the seeded user, stored the way the app's login stores it. */
    protected void loggedIn() {
        JsonObject login = server.login(PHONE);
        MyApplication.setLoginInfo(login.get("userId").getAsInt(), login.get("sessionId").getAsString(),
                login.get("accept").getAsInt());
    }
}
