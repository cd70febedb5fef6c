/*
 * Searches the trains arriving at a station within a chosen number of hours and lists them on the
 * same screen. A station code is known only after a suggestion from Stationautocompleteadapter is
 * picked, and any later typing clears it, so the search button refuses to send until there is a
 * fresh pick. A press builds the arrivals URL from that code and the hours spinner and queues it
 * on a Volley queue made on first use. The inner listeners then hide the progress bar and either
 * refill arrivalsList in place for ArrivalAdapter or show a toast. The queue is stopped in
 * onDestroy.
 */
package indian.railway.train.status.appcompany;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

import indian.railway.train.status.appcompany.adapter.ArrivalAdapter;
import indian.railway.train.status.appcompany.adapter.Stationautocompleteadapter;
import indian.railway.train.status.appcompany.dataloaders.Arrivals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the trains arriving at a station within the next few hours.
 */
public class Train_arrivals extends AppCompatActivity {

    AutoCompleteTextView sourceStation;
    Spinner hourssp;
    Button search;
    ProgressBar mProgressbar;
    RecyclerView recyclerView;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * Read once in onCreate from the "pref_ads" preferences; it is 0 when the key was never
     * written.
     */
    int ads_const;
    /**
     * Code of the picked station, or null before a pick and after any edit; the search click
     * checks it for null.
     */
    String stationcode;
    /**
     * The same list object is handed to ArrivalAdapter in onCreate and later cleared and refilled,
     * never replaced, so notifyDataSetChanged on that adapter sees the new rows.
     */
    List<Arrivals> arrivalsList = new ArrayList<>();
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    /** One queue sends every request of this screen, and it stops with the screen. */
    RequestQueue queue;

    /**
     * Extras bundle attached to the banner's ad request under AdMobAdapter when ads_const is not
     * 0; a new Bundle is built on each call.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_arrivals);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        // The banner is added to this container in code, and only when
        // AppCompany_const.isActive_adMob is set; otherwise the container stays empty.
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
        // The up arrow is handled in onOptionsItemSelected, and the built-in title is hidden so
        // that only txt_toolbar_title shows text.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf"));

        sourceStation = (AutoCompleteTextView) findViewById(R.id.source);
        hourssp = (Spinner) findViewById(R.id.hours_spinner);
        search = (Button) findViewById(R.id.search);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        sourceStation.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        search.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

        // The spinner items come from R.array.hoursdata, and the search URL uses the selected
        // item's text exactly as it stands.
        hourssp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.hoursdata)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set before any search, so the list shows empty until the first answer
        // arrives.
        recyclerView.setAdapter(new ArrivalAdapter(this, arrivalsList));

        final Stationautocompleteadapter adapter = new Stationautocompleteadapter(this, R.layout.auto_complete_layout);
        sourceStation.setAdapter(adapter);
        sourceStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText runs first and fires the text watcher, which clears stationcode.
                // Assigning stationcode after it is what keeps the pick; swapping these two lines
                // would make every search be refused.
                sourceStation.setText(adapter.getItem(position).getCode() + " " + adapter.getItem(position).getFullname());
                stationcode = adapter.getItem(position).getCode();
            }
        });
        // an edit after the pick drops the picked station
        sourceStation.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { stationcode = null; }
            public void afterTextChanged(Editable s) {}
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the code is known only once a suggestion has been picked
                if (stationcode == null) {
                    Toast.makeText(getApplicationContext(), "Pick a station from the list", Toast.LENGTH_SHORT).show();
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);
                    // With code ABC and spinner item 2, the path becomes API_URL followed by
                    // /v2/arrivals/station/ABC/hours/2/ and then the apikey segment.
                    String requestURL = AppCompany_const.API_URL + "/v2/arrivals/station/" + stationcode + "/hours/" + hourssp.getSelectedItem().toString() + "/apikey/YOUR_API_KEY/";
                    // Made on the first valid press and reused by later presses. Each press adds
                    // another request, and every answer refills the list again.
                    if (queue == null) {
                        queue = Volley.newRequestQueue(Train_arrivals.this);
                    }
                    queue.add(new StringRequest(requestURL, new ArrivalsResponseListener(), new ArrivalsErrorListener()));
                }
            }
        });
    }

    /**
     * Volley delivers to this listener on the main thread, so it touches the views directly.
     */
    class ArrivalsResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // The bar is hidden before parsing, so a malformed answer, which only prints its stack
            // trace, does not leave the bar spinning.
            mProgressbar.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // response_code is compared as a string. Any other code leaves the earlier rows on
                // screen, and so does a missing trains array, which throws JSONException.
                if (jsonObject.getString("response_code").equals("200")) {
                    JSONArray trains = jsonObject.getJSONArray("trains");
                    // Cleared only on a "200" answer, so a failed search keeps the previous
                    // results visible.
                    arrivalsList.clear();
                    for (int i = 0; i < trains.length(); i++) {
                        JSONObject train = trains.getJSONObject(i);
                        // The argument order must match the Arrivals constructor: number, name,
                        // scheduled arrival, scheduled departure, actual arrival, actual
                        // departure.
                        arrivalsList.add(new Arrivals(train.getString("number"), train.getString("name"),
                                train.getString("scharr"), train.getString("schdep"),
                                train.getString("actarr"), train.getString("actdep")));
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // An empty trains array still clears the list, so the screen goes blank and
                    // this toast tells the user why.
                    if (trains.length() == 0) {
                        Toast.makeText(getApplicationContext(), "No trains arriving in these hours", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Covers failures that Volley itself reports, such as no connection or an HTTP error status. A
     * successful HTTP answer carrying another response_code goes to the response listener instead.
     */
    class ArrivalsErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mProgressbar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Server Error Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // queue is null when no search was made; stop halts its dispatcher threads when the screen
        // goes.
        if (queue != null) {
            queue.stop();
        }
    }
}
