package host;

import com.soldevel.lianzhuang.activity.TabMenu2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older program's start: SoldeVelApplication (through OlderHost, which starts the backend stand-in
 * first) and its main screen TabMenu2Activity in Robolectric; prints what the screen shows and saves it
 * under target/screens. Run: mvn -q test -Dtest=StartOlder -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = OlderHost.class)
public class StartOlder {

    @Test
    public void start() throws Exception {
        try {
            System.out.println("backend stand-in on " + OlderHost.backend.url());
            TabMenu2Activity tabs = Robolectric.buildActivity(TabMenu2Activity.class).setup().get();
            Host.pass(3000);
            Host.show("older-01-" + tabs.getClass().getSimpleName(), tabs);
        } finally {
            OlderHost.backend.stop();
        }
    }
}
