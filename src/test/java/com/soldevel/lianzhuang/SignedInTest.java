package com.soldevel.lianzhuang;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.Screens;

import org.junit.Before;

import host.Host;

/**
 * Base of the older program's job tests behind the seeded user's login, stored as its LoginInvokeItem
 * stores it, with what these tests share.
 */
public abstract class SignedInTest extends OlderAppTest {

    @Before
    public void signIn() {
        loggedIn();
    }

    /** Taps "sure" on the program's dialog. */
    protected static void confirm() {
        Host.dialog().findViewById(R.id.positive_button).performClick();
    }

    /** A /api/v1 call to the backend in the user's session, as the program's invoke items make it; its "data". */
    protected JsonElement call(String path, String... params) {
        return Screens.post(server.url() + "api/v1/" + path, SoldeVelApplication.getSessionId(), params);
    }

    /** The user's balance on the server, in fen. */
    protected int balance() {
        return call("account/wallet/get").getAsJsonObject().get("balance").getAsInt();
    }

    /** A charge of the given seconds at the pile, stopped: the user's order awaiting payment. */
    protected String unpaidOrder(String pile, long seconds) {
        call("station/device/occupy", "device_number", pile);
        server.advance(3);
        call("station/device/charge", "device_number", pile);
        server.advance(seconds);
        call("station/device/stopcharging", "device_number", pile);
        JsonObject active = call("station/device/getactive", "device_number", pile).getAsJsonObject();
        return active.getAsJsonObject("order").get("order_number").getAsString();
    }
}
