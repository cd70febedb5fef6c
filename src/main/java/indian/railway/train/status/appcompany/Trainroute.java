/*
 * Lets the user pick a train from suggestions and asks the server for its route, handing the
 * answer to another screen rather than showing it here. The train number is set only by picking a
 * TrainAutocompleteAdapter suggestion and is cleared by any later edit, so a search always uses a
 * picked train. A press sends one request on a Volley queue made on first use.
 * RouteResponseListener reads response_code: for "200" it starts Trainrouteinfo with the full
 * response string, otherwise it shows a toast. The queue is stopped in onDestroy.
 */
package indian.railway.train.status.appcompany;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

import indian.railway.train.status.appcompany.adapter.TrainAutocompleteAdapter;
import indian.railway.train.status.appcompany.dataloaders.Train;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a train's route. A "200" answer opens Trainrouteinfo with the raw JSON under
 * "trainrouteinfo".
 */
public class Trainroute extends AppCompatActivity {

    AutoCompleteTextView trainSearch;
    Button search;
    ProgressBar mProgressbar;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * From the "pref_ads" preferences, 0 when unset; a nonzero value asks for non-personalized
     * ads.
     */
    int ads_const;
    /**
     * Number of the picked train, or null before a pick and after any edit. Only this value, not
     * the field's text, goes into the request.
     */
    String train_number;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    /** One queue sends every request of this screen, and it stops with the screen. */
    RequestQueue queue;

    /**
     * Extras bundle added under AdMobAdapter to the banner request when ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainroute);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        // The banner is created in code and placed here only when AppCompany_const.isActive_adMob
        // is set.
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
        // Loaded once for the train field; the button gets the bold face instead.
        Typeface face = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        trainSearch = (AutoCompleteTextView) findViewById(R.id.trainnames);
        search = (Button) findViewById(R.id.search);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
        trainSearch.setTypeface(face);
        search.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

        final TrainAutocompleteAdapter adapter = new TrainAutocompleteAdapter(this, R.layout.auto_complete_layout);
        trainSearch.setAdapter(adapter);
        trainSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Train train = adapter.getItem(position);
                // The text is set first because the watcher clears train_number on every change,
                // this one included. train_number is assigned afterwards so that the pick
                // survives.
                trainSearch.setText(train.getNumber() + " " + train.getName());
                train_number = train.getNumber();
            }
        });
        // an edit after the pick drops the picked train
        trainSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { train_number = null; }
            public void afterTextChanged(Editable s) {}
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the train number is known only once a suggestion has been picked
                if (train_number == null) {
                    Toast.makeText(getApplicationContext(), "Pick a train from the list", Toast.LENGTH_SHORT).show();
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);
                    // With train number 12345, the path is API_URL followed by
                    // /v2/route/train/12345/ and then the apikey segment.
                    String requestURL = AppCompany_const.API_URL + "/v2/route/train/" + train_number + "/apikey/YOUR_API_KEY/";
                    // Created on the first valid press and reused. Repeated presses queue separate
                    // requests, and each "200" answer starts its own Trainrouteinfo.
                    if (queue == null) {
                        queue = Volley.newRequestQueue(Trainroute.this);
                    }
                    queue.add(new StringRequest(requestURL, new RouteResponseListener(), new RouteErrorListener()));
                }
            }
        });
    }

    class RouteResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // Hidden before parsing, so the bar also goes away when the body is not JSON or lacks
            // response_code and only a stack trace is printed.
            mProgressbar.setVisibility(View.GONE);
            try {
                String response_code = new JSONObject(response).getString("response_code");
                if (response_code.equals("200")) {
                    Intent intent = new Intent(getApplicationContext(), Trainrouteinfo.class);
                    // The unparsed body is passed on, so Trainrouteinfo parses it again and relies
                    // on its "train" and "route" keys.
                    intent.putExtra("trainrouteinfo", response);
                    startActivity(intent);
                } else if (response_code.equals("404")) {
                    Toast.makeText(getApplicationContext(), "Service Down / Source not responding", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when Volley itself fails the request, such as with no connection or an HTTP error
     * status. It does not run for a body that carries a non-200 response_code.
     */
    class RouteErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mProgressbar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Server Error Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queue stays null until a search is sent; stopping it here halts its dispatcher threads
        // along with the screen.
        if (queue != null) {
            queue.stop();
        }
    }
}
