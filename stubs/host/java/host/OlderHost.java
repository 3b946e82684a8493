package host;

import android.content.Context;

import com.soldevel.lianzhuang.SoldeVelApplication;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.BackendServer;

/**
 * The host's configuration for the older program (com.soldevel.lianzhuang): its own application class,
 * SoldeVelApplication, with a backend stand-in started first and the program's base-URL setting
 * (open_developer_model / developer_model_url in its account_config preferences, read by APIUrlConfig)
 * pointed at it, so that the calls SoldeVelApplication makes at its start (the area table) reach it.
 * Use: @Config(application = OlderHost.class); the backend is OlderHost.backend.
 */
public class OlderHost extends SoldeVelApplication {

    public static BackendServer backend;

    @Override
    public void onCreate() {
        try {
            backend = BackendServer.start(Integer.getInteger("port", 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        getSharedPreferences("account_config", Context.MODE_PRIVATE).edit()
                .putBoolean("open_developer_model", true)
                .putString("developer_model_url", backend.url())
                .commit();
        super.onCreate();
    }
}
