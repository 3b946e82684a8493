package com.soldevel.lianzhuang;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import host.Host;
import host.OlderHost;

/**
 * Base of the older program's job tests: its application class in the host (OlderHost starts a backend
 * stand-in per test and points the program at it before SoldeVelApplication starts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OlderHost.class)
public abstract class OlderAppTest {

    /** The seeded user of the backend stand-in's data file. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "charge123";

    protected BackendServer server;

    @Before
    public void useBackend() {
        server = OlderHost.backend;
        // statics outlive the Application that Robolectric makes per test; no user is stored yet
        SoldeVelApplication.myConfig = null;
        SoldeVelApplication.lastAction = -1;
    }

    @After
    public void stopBackend() {
        Host.closeAll();
        server.stop();
    }

    /** Starts the test behind a login of the seeded user, stored the way the program's login stores it (is_logout false beside the session). */
    protected void loggedIn() {
        JsonObject login = server.login(PHONE);
        SoldeVelApplication.setLoginInfo(login.get("userId").getAsInt(), login.get("sessionId").getAsString());
        SoldeVelApplication.setCurLoginUserPhone(PHONE);
        SoldeVelApplication.setIsLogoutConfig(false);
    }
}
