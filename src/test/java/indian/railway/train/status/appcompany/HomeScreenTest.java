/*
 * Exercises the home screen's tiles and menus and how they interact with its interstitial ad. The
 * ad tests reach into InterstitialAd by reflection for its loaded flag and its adListener. They
 * then call the listener as the ads SDK would, to check that a late load failure starts no second
 * screen. offline removes the active network, so tiles and menu items must refuse.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestSupport {

    /**
     * TILES and SCREENS pair by index, so the tile at index i must open the screen at index i, and
     * both arrays must change together.
     */
    static final int[] TILES = {R.id.lin_train_status, R.id.lin_pnr_status, R.id.lin_train_arrival, R.id.lin_seat,
            R.id.lin_btw_station, R.id.lin_fare, R.id.lin_route, R.id.lin_cancle_train, R.id.lin_reschedul_train};
    static final Class<?>[] SCREENS = {Livetrain.class, PNRstatus.class, Train_arrivals.class, Seatavailability.class,
            Trainbetweenstations.class, Trainfare.class, Trainroute.class, Cancelledtrains.class, Rescheduledtrains.class};

    @Test
    public void eachTileShowsTheInterstitialThenOpensItsScreen() {
        MainActivity home = launch(MainActivity.class, new Intent());
        for (int i = 0; i < TILES.length; i++) {
            // An ad must be ready before each tap, and again after it, because closing the ad
            // loads the next one.
            assertTrue(home.mInterstitialAd.isLoaded());
            click(home, TILES[i]);
            Activity screen = next(home, SCREENS[i].asSubclass(Activity.class));
            // the interstitial was closed and loaded again for the next tap
            assertTrue(home.mInterstitialAd.isLoaded());
            // Worked case: i is 3 for the seat tile and 5 for the fare tile. Those two screens get
            // an empty trainname extra; every other screen gets none, so getStringExtra gives
            // null.
            assertEquals(i == 3 || i == 5 ? "" : null, screen.getIntent().getStringExtra("trainname"));
        }
    }

    @Test
    public void anAdLoadFailingAfterATapOpensNoScreenAgain() throws Exception {
        MainActivity home = launch(MainActivity.class, new Intent());
        // the ad is shown and closed, the screen opens, and the load of the next ad fails
        click(home, R.id.lin_pnr_status);
        // The PNR screen has opened. Firing onAdFailedToLoad afterwards stands for a failed reload
        // and must not open it a second time.
        assertEquals(PNRstatus.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        adListener(home).onAdFailedToLoad(3);
        assertNull(shadowOf(home).getNextStartedActivity());
        // no ad has loaded yet: the screen opens at once, and the pending load then fails
        Field loaded = InterstitialAd.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(home.mInterstitialAd, false);
        click(home, R.id.lin_route);
        assertEquals(Trainroute.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The pending load failing now must not start the route screen again.
        adListener(home).onAdFailedToLoad(3);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The listener the home screen gave its interstitial, which the ads SDK calls. */
    static AdListener adListener(MainActivity home) throws Exception {
        // Reads the private adListener field so the test can fire the callbacks the app
        // registered.
        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        return (AdListener) listener.get(home.mInterstitialAd);
    }

    @Test
    public void offlineTapShowsToastAndOpensNothing() {
        MainActivity home = launch(MainActivity.class, new Intent());
        // With no active network, the connectivity check fails before any ad or screen.
        offline(home);
        click(home, R.id.lin_btw_station);
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void menuItemsLeadWhereTheySay() {
        MainActivity home = launch(MainActivity.class, new Intent());
        shadowOf(home).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens a view intent on the app's store page, keyed by its package id.
        assertEquals("http://play.google.com/store/apps/details?id=indian.railway.train.status.appcompany", rate.getDataString());

        shadowOf(home).clickMenuItem(R.id.share);
        // Share and contact start chooser intents, so the intent inside is read from EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=indian.railway.train.status.appcompany"));

        shadowOf(home).clickMenuItem(R.id.contact);
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        offline(home);
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the share toast is proven separately from the rate toast.
        ShadowToast.reset();
        shadowOf(home).clickMenuItem(R.id.share);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Neither refused item started anything.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void everyMenuOpensPrivacyAndConsent() {
        // Every extra is set, with empty text or empty JSON objects, so one intent serves all
        // seven screens.
        Intent blank = new Intent().putExtra("trainname", "").putExtra("getdetail", "{}")
                .putExtra("pnrdetails", "{}").putExtra("trainbtwstationsinfo", "{}");
        Class<?>[] withMenu = {MainActivity.class, Trainbetweenstations.class, Trainfare.class, Seatavailability.class,
                TrainsbtwstationData.class, Livetraindetailed.class, PNRDetails.class};
        for (Class<?> screen : withMenu) {
            Activity activity = launch(screen.asSubclass(Activity.class), blank);
            shadowOf(activity).clickMenuItem(R.id.privacy);
            next(activity, Privacy_Policy_activity.class);
            shadowOf(activity).clickMenuItem(R.id.change_consent);
            next(activity, ChangeConsent_Activity.class);
        }
    }

    static void offline(Activity activity) {
        // A null active network info is how Robolectric reports that there is no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
