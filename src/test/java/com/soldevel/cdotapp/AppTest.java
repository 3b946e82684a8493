package com.soldevel.cdotapp;

import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;
import host.Host;

import static org.junit.Assert.assertEquals;

/**
 * Base of the main program's job tests: each test gets its own backend stand-in, and the app (a fresh
 * MyApplication from the manifest) is pointed at it through its developer-mode setting. What the tests of
 * both programs share beside it stands in Screens.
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

    protected interface Call {
        void start(IHttpRequestListener listener);
    }

    /** Makes a call through one of the app's models and waits for the server's acceptance. */
    protected static void call(Call call) {
        boolean[] done = new boolean[1];
        call.start(new IHttpRequestListener() {
            @Override
            public void onSuccess(HttpInvokeResult result) {
                assertEquals(0, result.getCode());
                done[0] = true;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFail(boolean isCanceled, String msg, Exception e) {
            }

            @Override
            public void onProgress(long current, long total, float percent, long speed) {
            }
        });
        Host.waitFor(() -> done[0]);
    }
}
