/*
 * Displays a fare that another screen has already fetched. The train name comes straight from the
 * "trainname" extra, and the fare from the "fare" key of the JSON object carried as a string in
 * the "trainfares" extra. Nothing is requested from the network here: onCreate sets up the
 * optional banner and the toolbar, then fills the two text views once.
 */
package indian.railway.train.status.appcompany;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the fare of one journey, parsed from the JSON string in the "trainfares" extra, under the
 * train named in the "trainname" extra.
 */
public class TrainfareInfo extends AppCompatActivity {

    TextView trainname, fare;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * Read from the "pref_ads" preferences in onCreate; a nonzero value makes the banner request
     * carry the non-personalized extras.
     */
    int ads_const;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;

    /**
     * Bundle added to the banner's ad request under AdMobAdapter when ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainfareinfo);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = (RelativeLayout) findViewById(R.id.adView);
        if (AppCompany_const.isActive_adMob) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
            layout.addView(mAdView);
            AdRequest.Builder builder = new AdRequest.Builder();
            // any stored value other than 0 asks for non-personalized ads
            if (ads_const != 0) {
                builder.addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle());
            }
            mAdView.loadAd(builder.build());
        }
        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden so that only txt_toolbar_title shows a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf"));
        trainname = (TextView) findViewById(R.id.trainnametv);
        fare = (TextView) findViewById(R.id.result);
        trainname.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        fare.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        // Set before the fare is parsed, so the name still shows when the fare JSON cannot be
        // read.
        trainname.setText(getIntent().getStringExtra("trainname"));

        try {
            // The whole extra is parsed as one JSON object and only its "fare" value is shown.
            // With no "fare" key, or with text that is not a JSON object, the JSONException is
            // printed and the view keeps its layout text.
            fare.setText(new JSONObject(getIntent().getStringExtra("trainfares")).getString("fare"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
