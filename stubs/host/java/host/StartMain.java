package host;

import android.app.Activity;
import android.widget.Button;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The main program's start: the backend stand-in, then the launcher activity in Robolectric with the
 * app's own MyApplication (from the manifest); it prints what each screen shows and saves it under
 * target/screens. Run: mvn -q test -Dtest=StartMain -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dport=N serves the backend on port N for the run's length).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("port", 0));
        try {
            System.out.println("backend stand-in on " + server.url());
            Host.useBackend(server.url());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.waitFor(() -> Host.dialog() != null);
            Host.show("01-splash", splash);
            // agreeing to the privacy statement leads on to the main screen
            ((Button) Host.dialog().findViewById(R.id.btnAgree)).performClick();
            Host.pass(2500);
            Activity main = Host.follow(splash);
            Host.pass(3000);
            Host.show("02-" + main.getClass().getSimpleName(), main);
        } finally {
            server.stop();
        }
    }
}
