/*
 * Checks a typed PNR, requests its status from the web API, and opens PNRDetails when the answer's
 * response_code is "200". The search button trims the text and sends it only if it is exactly ten
 * digits. PnrResponseListener and PnrErrorListener then hide the spinner and either start the
 * detail screen or show a message. One request queue is made on the first valid search and stopped
 * in onDestroy.
 */
package indian.railway.train.status.appcompany;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a PNR's status. Only a 10-digit number is sent; a "200" answer opens PNRDetails with
 * the raw JSON under "pnrdetails".
 */
public class PNRstatus extends AppCompatActivity {

    EditText pnr;
    Button search;
    ProgressBar mProgressbar;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * Read once in onCreate, so a consent change applies only to screens opened later.
     */
    int ads_const;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    /** One queue sends every request of this screen, and it stops with the screen. */
    RequestQueue queue;

    /**
     * Extras that ask AdMob for non-personalized ads. They are used only when the stored consent
     * is non-zero.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnrstatus);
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
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf"));

        pnr = (EditText) findViewById(R.id.pnr);
        search = (Button) findViewById(R.id.search);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
        pnr.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        search.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first allows surrounding spaces. matches tests the whole string, so "
                // 1234567890 " passes, while "12345 67890" and nine or eleven digits fail.
                String pnrnumber = pnr.getText().toString().trim();
                if (!pnrnumber.matches("\\d{10}")) {
                    Toast.makeText(getApplicationContext(), "Enter a valid 10 digit PNR number", Toast.LENGTH_SHORT).show();
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);
                    // For example, PNR 1234567890 gives
                    // API_URL/v2/pnr-status/pnr/1234567890/apikey/YOUR_API_KEY/.
                    String requestURL = AppCompany_const.API_URL + "/v2/pnr-status/pnr/" + pnrnumber + "/apikey/YOUR_API_KEY/";
                    // Made lazily, so it stays null until the first valid search.
                    if (queue == null) {
                        queue = Volley.newRequestQueue(PNRstatus.this);
                    }
                    queue.add(new StringRequest(requestURL, new PnrResponseListener(), new PnrErrorListener()));
                }
            }
        });
    }

    class PnrResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            mProgressbar.setVisibility(View.GONE);
            try {
                // The code is read as text, so a numeric code and a quoted code compare alike.
                String response_code = new JSONObject(response).getString("response_code");
                if (response_code.equals("200")) {
                    Intent intent = new Intent(getApplicationContext(), PNRDetails.class);
                    // Only the raw response string travels in the intent; PNRDetails does its own
                    // parsing.
                    intent.putExtra("pnrdetails", response);
                    startActivity(intent);
                } else if (response_code.equals("410")) {
                    // 410 and 404 have their own messages; any other code shows "Try Again".
                    Toast.makeText(getApplicationContext(), "Flushed PNR / PNR not yet generated", Toast.LENGTH_SHORT).show();
                } else if (response_code.equals("404")) {
                    Toast.makeText(getApplicationContext(), "Service Down / Source not responding", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Unparsable JSON only prints the stack trace, and no message is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Volley calls this instead of the listener above when the request fails, for example on a
     * timeout or an HTTP error status.
     */
    class PnrErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mProgressbar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Server Error Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Up calls finish and goes back to the screen below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queue is still null if no valid search was sent.
        if (queue != null) {
            queue.stop();
        }
    }
}
