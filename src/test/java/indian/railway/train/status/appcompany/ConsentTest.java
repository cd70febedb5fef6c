/*
 * Checks that the ads consent choice made on ChangeConsent_Activity is saved in the pref_ads
 * preferences as ads_const, and that a screen opened later reads it when it builds its banner
 * AdRequest. bannerRequest takes the AdView out of the adView layout to read that request.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends AppTestSupport {

    @Test
    public void consentChoiceIsStoredAndReadByTheNextScreensAdRequest() {
        MainActivity home = launch(MainActivity.class, new Intent());
        shadowOf(home).clickMenuItem(R.id.change_consent);
        ChangeConsent_Activity consent = next(home, ChangeConsent_Activity.class);

        click(consent, R.id.non_personalized);
        // The default of 0 means this passes only if 1 was really stored.
        assertEquals(1, home.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", 0));
        click(launch(MainActivity.class, new Intent()), R.id.lin_btw_station);
        // Non-personalized requests carry AdMob extras with npa set to 1.
        assertEquals("1", bannerRequest(next(home, Trainbetweenstations.class)).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        click(consent, R.id.personalized);
        // Here the default is 1, so only a stored 0 passes.
        assertEquals(0, home.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", 1));
        // Personalized requests carry no AdMob extras bundle at all.
        assertNull(bannerRequest(launch(Livetrain.class, new Intent())).getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void privacyPolicyIsShown() {
        MainActivity home = launch(MainActivity.class, new Intent());
        shadowOf(home).clickMenuItem(R.id.privacy);
        assertTrue(text(next(home, Privacy_Policy_activity.class), R.id.result).contains("non-personalized ads"));
    }

    static AdRequest bannerRequest(Activity screen) {
        return ((AdView) ((RelativeLayout) screen.findViewById(R.id.adView)).getChildAt(0)).getAdRequest();
    }
}
