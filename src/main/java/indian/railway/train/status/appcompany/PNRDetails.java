/*
 * Shows the details of one PNR booking, with header fields in text views and a passenger list, all
 * read from a JSON string in the "pnrdetails" intent extra. onCreate sets up an optional banner ad
 * chosen by a saved preference, then the toolbar, the fonts and the text views, and then parses
 * the JSON. Every header value is read before any text is set, and the "passengers" array then
 * fills parallel static arrays that go to a list adapter. Unlike Livetraindetailed, the parse
 * checks no response code, and a JSONException only prints a stack trace. The options menu offers
 * the same rate, share, contact, consent and privacy actions as Livetraindetailed, with
 * connectivity checked before rating and sharing.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import indian.railway.train.status.appcompany.adapter.PNRPasengerlist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PNRDetails extends AppCompatActivity {

    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    Context context;
    SharedPreferences spref;
    RelativeLayout layout;
    int ads_const;
    /**
     * Parallel per-passenger arrays, public and static so they outlive this instance; they are
     * replaced only when the parse gets as far as the passengers array.
     */
    public static String[] pasengerno, bookingstatus, current_status, coachposition;
    /**
     * Bound by id in onCreate; each one receives a single string built from the JSON header.
     */
    TextView pnrnumber, trainnumber, trainname, boardingdate, classname, fromstation, tostation, boardingpoint, noofpasengers, reservationupto, chartprepared;
    ListView mylist;

    // Extras that request non-personalized ads

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnrdetails);
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);

        // A missing key defaults to 0, which picks the plain ad request below; any other value
        // sends non-personalized extras.
        ads_const = spref.getInt("ads_const", 0);
        layout = (RelativeLayout) findViewById(R.id.adView);

        // Any exception while building or loading the banner is caught and ignored, so the rest of
        // onCreate runs without an ad.
        if(AppCompany_const.isActive_adMob) {
            try {
                if (ads_const == 0) {
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);

                    AdRequest request = new AdRequest.Builder().build();
                    adView.loadAd(request);

                } else {
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);

                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                    adView.loadAd(request);
                }
            }catch(Exception e){

            }
        }
        // Used later by the rate and share handlers to read the package name.
        context = this;
        animtoolbar =  findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        // Three faces are in use: Medium for the toolbar title and train name, Bold for the PNR
        // and train number, and Regular for the remaining fields.
        Typeface custom_type = Typeface.createFromAsset(getAssets(),"Roboto-Medium.ttf");
        txt_toolbar_title.setTypeface(custom_type);

        Typeface bold_type = Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");
        Typeface regular_type = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");

        pnrnumber = (TextView) findViewById(R.id.pnrnumber);
        trainnumber = (TextView) findViewById(R.id.trainnumbertv);
        trainname = (TextView) findViewById(R.id.trainnametv);
        boardingdate = (TextView) findViewById(R.id.boardingdate);
        classname = (TextView) findViewById(R.id.classname);
        fromstation = (TextView) findViewById(R.id.fromstationnametv);
        tostation = (TextView) findViewById(R.id.tostationnametv);
        boardingpoint = (TextView) findViewById(R.id.boardingpoint);
        noofpasengers = (TextView) findViewById(R.id.noofpasengers);
        reservationupto = (TextView) findViewById(R.id.reservationupto);
        chartprepared = (TextView) findViewById(R.id.chartprepared);

        pnrnumber.setTypeface(bold_type);
        trainnumber.setTypeface(bold_type);
        trainname.setTypeface(custom_type);
        boardingdate.setTypeface(regular_type);
        classname.setTypeface(regular_type);
        fromstation.setTypeface(regular_type);
        tostation.setTypeface(regular_type);
        boardingpoint.setTypeface(regular_type);
        noofpasengers.setTypeface(regular_type);
        reservationupto.setTypeface(regular_type);
        chartprepared.setTypeface(regular_type);

        mylist = (ListView) findViewById(R.id.mylist);

        try {
            String strjson = getIntent().getStringExtra("pnrdetails");

            // Creating JSONObject from String
            JSONObject jsonobj = new JSONObject(strjson);
            // Each getString or getJSONObject throws JSONException on a missing key and jumps to
            // the catch; because all reads come before the setText calls, a missing header field
            // leaves every view with its layout text.
            String pnrnumbertt = jsonobj.getString("pnr");
            String boardingdatett = jsonobj.getString("doj");
            String chartprepareddd = jsonobj.getString("chart_prepared");

            // Each nested object must hold both keys read here ("class" and "code" for
            // journey_class, "code" and "name" for the others), or the whole header is skipped.
            JSONObject journey_class = jsonobj.getJSONObject("journey_class");
            String classnamett = journey_class.getString("class");
            String classcodett = journey_class.getString("code");

            String noofpasengerstt = jsonobj.getString("total_passengers");

            JSONObject train1 = jsonobj.getJSONObject("train");
            String trainnametv = train1.getString("name");
            String trainnumbertt = train1.getString("number");

            JSONObject from_station1 = jsonobj.getJSONObject("from_station");
            String fromstationcodett = from_station1.getString("code");
            String fromstationnamett = from_station1.getString("name");

            JSONObject boarding_point1 = jsonobj.getJSONObject("boarding_point");
            String boardingpointcodett = boarding_point1.getString("code");
            String boardingpointnamett = boarding_point1.getString("name");

            JSONObject to_station1 = jsonobj.getJSONObject("to_station");
            String tostationcodett = to_station1.getString("code");
            String tostationnametv = to_station1.getString("name");

            JSONObject reservation_upto1 = jsonobj.getJSONObject("reservation_upto");
            String reservationcode = reservation_upto1.getString("code");
            String reservationname = reservation_upto1.getString("name");

            // Only the PNR gets a label; a "pnr" of "1234567890" displays as "PNR no :
            // 1234567890".
            pnrnumber.setText("PNR no : "+pnrnumbertt);
            trainnumber.setText(trainnumbertt);
            trainname.setText(trainnametv);
            boardingdate.setText(boardingdatett);
            // Code-and-name fields are joined with one space; code "SL" and class "Sleeper"
            // display as "SL Sleeper".
            classname.setText(classcodett+" "+classnamett);
            fromstation.setText(fromstationcodett+" "+fromstationnamett);
            tostation.setText(tostationcodett+" "+tostationnametv);
            boardingpoint.setText(boardingpointcodett+" "+boardingpointnamett);
            // Shown exactly as given; it is never compared with the length of the passengers
            // array.
            noofpasengers.setText(noofpasengerstt);
            reservationupto.setText(reservationcode+" "+reservationname);
            chartprepared.setText(chartprepareddd);

            // Read after the header text is set, so a missing or bad "passengers" array leaves the
            // header filled and the list without an adapter.
            JSONArray jsonarr = jsonobj.getJSONArray("passengers");
            // Sized to the passenger count; an empty array gives zero-length arrays and a list
            // with no rows.
            pasengerno = new String[jsonarr.length()];
            bookingstatus = new String[jsonarr.length()];
            current_status = new String[jsonarr.length()];
            coachposition = new String[jsonarr.length()];

            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jsonObj = jsonarr.getJSONObject(i);
                pasengerno[i] = jsonObj.getString("no");
                bookingstatus[i] = jsonObj.getString("booking_status");
                current_status[i] = jsonObj.getString("current_status");
                // Logs each current status under the tag "current_status" as it is read.
                Log.i("current_status", current_status[i]);
            }
            // The three arrays share one length, so row i shows passenger i's number, booking
            // status and current status.
            mylist.setAdapter(new PNRPasengerlist(PNRDetails.this, pasengerno, bookingstatus,current_status));

        } catch (JSONException e) {
            // Only the stack trace is printed, and no toast appears; the screen keeps whatever
            // text and adapter were set before the failure.
            e.printStackTrace();
        }


    } // end of on create method

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();

    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {

            case R.id.rate:

                // When offline, only a toast appears, and the item is still reported as handled.
                if(isOnline()) {

                    // The store link ends with the running package name; NEW_TASK lets it start as
                    // a separate task.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{

                    Toast.makeText(getApplicationContext(), "No Internet Connection..",Toast.LENGTH_SHORT).show();
                }


                return true;

            case R.id.share:

                // The chooser asks the user to pick a target app on every share.
                if (isOnline()) { //connected to the internet

                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT,"Hi! I'm using a Indian Rail Enquiry application. Check it out:" + "http://play.google.com/store/apps/details?id="+context.getPackageName());
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(share,"Share with Friends"));


                }else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..",Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.contact:

                // No connectivity check here; the mail type limits the chooser to mail-capable
                // apps, and subject and body start empty.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@railapp.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                // ActivityNotFoundException, raised when nothing can take the intent, is ignored,
                // so the menu returns true without crashing.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }

                return true;

            case R.id.change_consent:

                Intent consent = new Intent(this, ChangeConsent_Activity.class);

                // FLAG_ACTIVITY_CLEAR_TOP: if the consent screen is already in this task, the
                // activities above it are cleared instead of a duplicate being stacked.
                consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(consent);

                return true;

            case R.id.privacy:

                Intent privacy = new Intent(this, Privacy_Policy_activity.class);

                privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy);

                return true;


            case android.R.id.home:
                // app icon in action bar clicked; close this screen
                finish();
                // The up arrow enabled in onCreate lands here and closes this screen.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * A null NetworkInfo (no active network) gives false; a connecting network counts as online,
     * so true does not guarantee that a request will succeed.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }



}
