package indian.railway.train.status.appcompany;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Clock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import railwayapi.RailwayServer;

/**
 * The README's start command: runs the railway stand-in on loopback, points the app at it, launches
 * MainActivity under Robolectric and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and the chosen port is read back from the
        // server's address.
        int port = new RailwayServer(Clock.systemDefaultZone()).start(0).getAddress().getPort();
        AppCompany_const.API_URL = "http://127.0.0.1:" + port;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Railway stand-in: " + AppCompany_const.API_URL + "\nHome screen:");
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first. Buttons are text views too, so their labels print; views
     * that are neither kind are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
