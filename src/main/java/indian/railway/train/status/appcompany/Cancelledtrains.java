/*
 * Shows the trains the web API lists for a date picked in a dialog, and Rescheduledtrains extends
 * it by swapping the request kind, the title and the way rows are built. onCreate reads the stored
 * ad consent, builds the banner and wires up the date and search controls. A search builds the URL
 * from kind and the date text and adds it to the queue. TrainsResponseListener or
 * TrainsErrorListener then hides the spinner, and a "200" answer goes through showTrains, which a
 * subclass can override to read other keys. The request queue is made on the first search and
 * stopped in onDestroy.
 */
package indian.railway.train.status.appcompany;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

import indian.railway.train.status.appcompany.adapter.Canceledtrainlist;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the trains cancelled on a picked date. Rescheduledtrains is this form with another request
 * and list.
 */
public class Cancelledtrains extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds the date as dd-MM-yyyy. Only onDateSet fills it, and its text goes into the URL
     * unchanged.
     */
    EditText jdate;
    ImageView calender;
    Button search;
    ProgressBar mProgressbar;
    ListView listView;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * Read once in onCreate, so a change made in ChangeConsent_Activity applies only to screens
     * created after it.
     */
    int ads_const;
    // what the request asks for, and the screen's title
    String kind = "cancelled", title = "Cancelled Trains";
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    /** One queue sends every request of this screen, and it stops with the screen. */
    RequestQueue queue;

    /**
     * Extras that ask AdMob for non-personalized ads. They are added to the ad request only when
     * the stored consent is non-zero.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datetrainlist);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = (RelativeLayout) findViewById(R.id.adView);
        // The banner is added to the layout and its load starts before the toolbar and form are
        // set up.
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
        // getSupportActionBar is usable here because setSupportActionBar ran on the line before.
        // The up arrow it shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf"));
        // title is read here, after a subclass's instance initializer has already run, so
        // Rescheduledtrains shows its own title.
        txt_toolbar_title.setText(title);

        jdate = (EditText) findViewById(R.id.dateofjourney);
        calender = (ImageView) findViewById(R.id.pickdate);
        search = (Button) findViewById(R.id.search);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.mylist);
        jdate.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
        search.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));

        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked date comes back through onDateSet, which this activity implements as
                // DatePickerDialog.OnDateSetListener.
                new Trainbetweenstations.DatePickerFragment().show(getSupportFragmentManager(), "date");
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked; whatever text is present goes into the path as it
                // stands.
                if (jdate.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Pick date please", Toast.LENGTH_SHORT).show();
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);
                    // For example, kind "cancelled" and date 05-01-y give
                    // API_URL/v2/cancelled/date/05-01-y/apikey/YOUR_API_KEY/.
                    String requestURL = AppCompany_const.API_URL + "/v2/" + kind + "/date/" + jdate.getText().toString() + "/apikey/YOUR_API_KEY/";
                    // The queue is made lazily and stays null until the first valid search, which
                    // is why onDestroy checks for null.
                    if (queue == null) {
                        queue = Volley.newRequestQueue(Cancelledtrains.this);
                    }
                    queue.add(new StringRequest(requestURL, new TrainsResponseListener(), new TrainsErrorListener()));
                }
            }
        });
    }

    /**
     * Volley delivers responses on the main thread, so this listener can touch views directly.
     */
    class TrainsResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // The spinner is hidden before parsing, so it goes away on every outcome, including
            // unparsable JSON.
            mProgressbar.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString returns the code as text even when the API sends it as a number, so
                // comparing it with "200" covers both forms.
                if (jsonObject.getString("response_code").equals("200")) {
                    JSONArray trains = jsonObject.getJSONArray("trains");
                    // The list is set before the empty check, so an empty array still replaces any
                    // earlier list with an empty one before the toast shows.
                    showTrains(trains);
                    if (trains.length() == 0) {
                        Toast.makeText(getApplicationContext(), "No trains " + kind + " on this date", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key only prints the stack trace; the earlier list
                // stays and no message is shown.
                e.printStackTrace();
            }
        }
    }

    class TrainsErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mProgressbar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Server Error Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds parallel arrays in which index i of each array holds one field of the i-th train, and
     * hands them to Canceledtrainlist in this order. A missing key throws before setAdapter runs,
     * so the list is left as it was. Rescheduledtrains overrides this method to read its own keys.
     */
    void showTrains(JSONArray trains) throws JSONException {
        String[] trainnumber = new String[trains.length()], starttime = new String[trains.length()],
                trainname = new String[trains.length()], traintype = new String[trains.length()],
                destcode = new String[trains.length()], destname = new String[trains.length()],
                sourcecode = new String[trains.length()], sourcename = new String[trains.length()];
        for (int i = 0; i < trains.length(); i++) {
            JSONObject train = trains.getJSONObject(i);
            trainnumber[i] = train.getString("number");
            trainname[i] = train.getString("name");
            traintype[i] = train.getString("type");
            starttime[i] = train.getString("start_time");
            // dest and source are nested objects, and each one is read for a code and a name.
            destcode[i] = train.getJSONObject("dest").getString("code");
            destname[i] = train.getJSONObject("dest").getString("name");
            sourcecode[i] = train.getJSONObject("source").getString("code");
            sourcename[i] = train.getJSONObject("source").getString("name");
        }
        listView.setAdapter(new Canceledtrainlist(this, trainnumber, starttime, trainname, traintype, destcode, destname, sourcecode, sourcename));
    }

    /**
     * DatePicker months count from zero, hence month + 1. For example, day 5, month 0 and year y
     * give 05-01-y.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // dd-MM-yyyy, as the API takes it
        jdate.setText(String.format(Locale.US, "%02d-%02d-%d", day, month + 1, year));
    }

    /**
     * Up calls finish, so the screen below in the back stack shows again instead of a new parent
     * being started.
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
        // queue is still null if no search was ever sent.
        if (queue != null) {
            queue.stop();
        }
    }
}
