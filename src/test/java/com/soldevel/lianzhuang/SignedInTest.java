package com.soldevel.lianzhuang;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldevel.cdotapp.R;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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

    protected static <T extends Activity> T open(Class<T> screen) {
        return Host.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Taps "sure" on the program's dialog. */
    protected static void confirm() {
        Host.dialog().findViewById(R.id.positive_button).performClick();
    }

    /** A /api/v1 call to the backend in the user's session, as the program's invoke items make it; its "data". */
    protected JsonElement call(String path, String... params) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "api/v1/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("SESSIONID", SoldeVelApplication.getSessionId());
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2)
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + answer);
            return answer.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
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
