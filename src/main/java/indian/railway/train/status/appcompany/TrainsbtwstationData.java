/*
 * Shows the list of trains running between two stations, built from a JSON string passed in the
 * launching intent, with a banner ad and an interstitial ad around it. onCreate first reads the
 * stored ad-consent flag and, when ads are enabled, loads both ads. It then styles the toolbar and
 * header views and parses each train into static parallel arrays that are handed to a
 * TrainsbtwstationList adapter. The interstitial doubles as the exit path: back and the toolbar
 * home button show it when it has loaded, and its close callback finishes the activity. The
 * options menu offers sharing, rating, mail contact, privacy policy and consent screens, and
 * isOnline gates the two that need the network.
 */
package indian.railway.train.status.appcompany;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import indian.railway.train.status.appcompany.adapter.TrainsbtwstationList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainsbtwstationData extends AppCompatActivity
{
    TextView srcode,descode;
    TextView total;
    private ListView listView;
    RelativeLayout layout;
    private AppCompatTextView txt_toolbar_title;
    private Toolbar animtoolbar;
    /**
     * Parallel arrays indexed by a train's position in the JSON trains array. Because they are
     * public static, every instance shares them and other classes can reach them, and each
     * onCreate replaces them.
     */
    public static String train_number[],train_name[],src_departure_time[],dest_arrival_time[],travel_time[],dest_code[],dest_name[],source_code[],source_name[],train_time_diff[],class_code[],available[],runs[];
    /**
     * Per-day codes for the train currently being parsed; a slot is filled only when that day's
     * runs value is Y, so the other slots stay null.
     */
    public static String day_code[];
    Context context;
    /**
     * Comma-joined class codes and day codes, rebuilt while parsing and passed to the adapter as
     * single strings.
     */
    String class_codetosend,day_codetosend;
    ProgressBar mProgressbar;
    SharedPreferences spref;
    /**
     * Ad-consent flag read from preferences: 0 selects ordinary requests, and any other value adds
     * the non-personalized extras.
     */
    int ads_const;
InterstitialAd mInterstitialAd;
    int ad_code;
    /**
     * Builds a request that differs only by consent: with ads_const 0 it is a plain request,
     * otherwise it carries the npa bundle through the AdMob adapter. Either one is loaded into the
     * shared interstitial, which must already exist.
     */
    private void requestNewInterstitial() {

        if (ads_const == 0) {
            AdRequest adRequest;
            adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        } else {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Extras bundle whose npa key, set to 1, asks AdMob for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainbtwstationlist);

        // A missing preference falls back to 0, so ordinary ad requests are made until another
        // value is stored.
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const= spref.getInt("ads_const",0);
        // Created even when ads are switched off, so the null checks on exit never see null here.
        // Without a unit id it is never loaded, and exit then falls through to finish.
        mInterstitialAd = new InterstitialAd(this);
        layout=(RelativeLayout) findViewById(R.id.adView);


// Any exception while setting up ads is caught and dropped, so the list below is still built when
// ad setup fails.
if(AppCompany_const.isActive_adMob) {
    try {

        mInterstitialAd.setAdUnitId(AppCompany_const.INTRESTITIAL_AD_PUB_ID);
        // Closing the interstitial preloads the next one and then ends this screen, which makes
        // the ad the exit step for back and home.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                finish();
            }
        });

        requestNewInterstitial();

        // Both branches add a smart banner to the adView container; they differ only by the npa
        // extras, following the same consent flag as the interstitial.
        if (ads_const == 0) {


            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
            layout.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mAdView.loadAd(adRequest);
        } else {


            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
            layout.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();

            mAdView.loadAd(adRequest);
        }

    } catch (Exception e) {
    }
}
        // Kept for the menu handlers, which read the package name from it to build store links.
        context=this;
        animtoolbar=(Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);

        // Loaded from the app's assets and applied to the toolbar title and the three header
        // views.
        Typeface typeFaceTxtNormal = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        txt_toolbar_title.setTypeface( typeFaceTxtNormal );

        listView = (ListView) findViewById(R.id.mylist);
        total=(TextView)findViewById(R.id.result);
        srcode=(TextView)findViewById(R.id.srcode);
        descode=(TextView)findViewById(R.id.descode);
        mProgressbar = (ProgressBar)findViewById(R.id.progressBar);
        total.setTypeface( typeFaceTxtNormal );
        srcode.setTypeface( typeFaceTxtNormal );
        descode.setTypeface( typeFaceTxtNormal );

        // The intent extra trainbtwstationsinfo must hold a JSON object with a total value and a
        // trains array. Any missing key or wrong type raises JSONException, which stops parsing at
        // that point and only shows a Try Again toast. For example, total 3 gives the header Total
        // : 3 trains. An empty trains array skips the loop, so no adapter is set and the list
        // stays empty.
        try
        {
            //Getting json and converting in JSONObject;
            JSONObject trainbtwstationjsonobj = new JSONObject(getIntent().getStringExtra("trainbtwstationsinfo"));

            //Parsing json data and we are setting the tv
            total.setText("Total : "+trainbtwstationjsonobj.getString("total")+" trains");
            //Creating JsonArray of trains which have key of trains
            JSONArray jsonArraytrains = trainbtwstationjsonobj.getJSONArray("trains");
            //Initilizing all array
            train_number = new String[jsonArraytrains.length()];
            train_name = new String[jsonArraytrains.length()];
            src_departure_time = new String[jsonArraytrains.length()];
            dest_arrival_time = new String[jsonArraytrains.length()];
            travel_time = new String[jsonArraytrains.length()];
            dest_code = new String[jsonArraytrains.length()];
            dest_name = new String[jsonArraytrains.length()];
            source_code = new String[jsonArraytrains.length()];
            source_name = new String[jsonArraytrains.length()];
            class_code = new String[jsonArraytrains.length()];
            available = new String[jsonArraytrains.length()];

            //Parsing data and setiing it to the variable
            //And when we get through jsonarrays of trains we directly get through json days array and parsing data
            for (int i = 0; i < jsonArraytrains.length(); i++)
            {
                //Getting each json in JSONArray of trains on Each index

                JSONObject jsontrainsrow = jsonArraytrains.getJSONObject(i);
                //Parsing data and setting it to arrys
                train_number[i] = jsontrainsrow.getString("number");
                train_name[i] = jsontrainsrow.getString("name");
                src_departure_time[i] = jsontrainsrow.getString("src_departure_time");
                dest_arrival_time[i] = jsontrainsrow.getString("dest_arrival_time");
                travel_time[i] = jsontrainsrow.getString("travel_time");
                //Here we get through the key to_station
                JSONObject to_stationobj = jsontrainsrow.getJSONObject("to_station");
                //Parsing Data and adding is to all arrays
                dest_code[i] = to_stationobj.getString("code");
                dest_name[i] = to_stationobj.getString("name");

                //Here we get through the key from_station
                JSONObject from_stationobj = jsontrainsrow.getJSONObject("from_station");
                //Parsing Data and adding is to all arrays
                source_code[i] = from_stationobj.getString("code");
                source_name[i] = from_stationobj.getString("name");
                //here we are getting through the JSon array classes for data in array there may be json in jsonson
                JSONArray jsonArrayclass = jsontrainsrow.getJSONArray("classes");

                class_code=new String[jsonArrayclass.length()];
                available=new String[jsonArrayclass.length()];
                //And here according we are adding class availablity of train in loop
                for(int k=0;k<jsonArrayclass.length();k++)
                {
                    JSONObject jsonObjectclass = jsonArrayclass.getJSONObject(k);

                    class_code[k]=jsonObjectclass.getString("code");
                    //here we want all classes of a train in one string
                    StringBuilder builder = new StringBuilder();
                    for (String val : class_code) {
                        builder.append(val + ",");
                    }
                    class_codetosend = builder.toString();

                }

                //here we get through the JSonArray days for training running status in each day
                JSONArray jsonarraydays = jsontrainsrow.getJSONArray("days");
                //initilzing the array
                day_code=new String[jsonarraydays.length()];
                runs=new String[jsonarraydays.length()];
                //add data to arrys for running status of a train according to day
                for(int k=0;k<jsonarraydays.length();k++)
                {
                    JSONObject jsonObjectday = jsonarraydays.getJSONObject(k);
                    //setting runs for each day means it run or not
                    runs[k]=jsonObjectday.getString("runs");
                    //if train run on particular day then we store the it key value in day_code
                    if(runs[k].equals("Y"))
                    {
                        day_code[k]=jsonObjectday.getString("code");
                    }
                    //joining all entries of day_code in one string
                    StringBuilder builder = new StringBuilder();
                    for (String val : day_code) {
                        builder.append(val + ",");
                    }
                    day_codetosend = builder.toString();
                    //setting tv text to source and destination
                    srcode.setText(source_name[0]);
                    descode.setText(dest_name[0]);



                }
                //enabling object of adapter and settin it to listview
                TrainsbtwstationList trainsList=new TrainsbtwstationList(TrainsbtwstationData.this,train_name,train_number,src_departure_time,dest_arrival_time,travel_time,source_code,source_name,dest_code,dest_name,available,class_codetosend,day_codetosend,runs);
                listView.setAdapter(trainsList);

            }


        } catch (JSONException e)
        {

            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
        }


    }
    @Override
    public void onBackPressed() {


        super.onBackPressed();

        if (mInterstitialAd == null) {
            finish();

        } else {

            // Back and home behave alike: an interstitial is shown only once it has loaded, and
            // its close callback finishes the activity; otherwise the activity finishes at once.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            } else {
                finish();
            }

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                // Sharing and rating need a connection and otherwise only show a No Internet
                // Connection toast; contact, privacy and consent do not check.
                if (isOnline())
                {



                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // The shared text ends with a Play Store link built from this app's package
                    // name.
                    share.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Indian Rail Enquiry application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());

// start the chooser for sharing
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(share, "Share with Friends"));


                } else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.rate:

                if(isOnline())
                {



                    // Opens the same store page as a web link; FLAG_ACTIVITY_NEW_TASK starts the
                    // viewer in its own task.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.contact:



                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"contact@railapp.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT   , "");
                // Any ActivityNotFoundException from starting the mail chooser is caught and
                // ignored, so the tap then does nothing.
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.privacy:
                Intent intentPrivacy =new Intent(this,Privacy_Policy_activity.class);
                intentPrivacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentPrivacy);

                return true;
            case R.id.change_consent:
                Intent intentChangeConsent =new Intent(this,ChangeConsent_Activity.class);
                intentChangeConsent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentChangeConsent);

                return true;
            // The toolbar up arrow, enabled in onCreate, follows the same ad-then-finish path as
            // back.
            case android.R.id.home:
                if (mInterstitialAd == null) {
                    finish();

                } else {

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                    } else {
                        finish();
                    }

                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reports online when the active network is connected or still connecting.
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }
}
