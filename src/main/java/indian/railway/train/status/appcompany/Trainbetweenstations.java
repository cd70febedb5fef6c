/*
 * Lets the user pick a source and destination station from suggestions and a journey date, then
 * asks a remote service for trains running between them and opens TrainsbtwstationData with the
 * raw JSON reply when its response_code is "200". Station codes live in source_stationcode and
 * dest_stationcode, which suggestion clicks set and text watchers clear, so a search can build its
 * URL only after both suggestion lists were used. The date comes from a DatePickerDialog hosted in
 * DatePickerFragment, which calls back into this activity's onDateSet to fill jdate as dd-MM-yyyy.
 * The search and the class-list load share one lazily created Volley queue that onDestroy stops. A
 * banner ad and an options menu with rate, contact, share, privacy and consent entries complete
 * the screen.
 */
package indian.railway.train.status.appcompany;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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

import indian.railway.train.status.appcompany.adapter.Stationautocompleteadapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trainbetweenstations extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    EditText sourcestn, destinationstn,  jdate;
    RelativeLayout layout;
    ImageView calender;
   Spinner classsp,quotasp;
    Button search;
    /**
     * Static, so it is shared by every instance of this screen and replaced wholesale by
     * ClassLoadResponseListener; entries for classes not marked available stay null, and
     * loadClassspinner drops nulls and empty strings.
     */
    public static String[] classcode={"none"};
    /**
     * Holds the raw "available" flag of each class, index for index with classcode.
     */
    public static String[] available;
    SharedPreferences spref;
    TextView  txt_from_header, txt_to_header, txt_date_header;
    /**
     * Read from the pref_ads preferences: 0 selects the plain ad request, any other value adds the
     * non-personalized extras bundle.
     */
    int ads_const;
    Context context;
    String trainname,train_number,stationcode,dateforrequest,dateforshow,dest_stationcode,source_stationcode,trainNumber;
    /**
     * newMonth is 1-based here because onDateSet adds one to the picker's month.
     */
    int newYear,newMonth,newDay;
   AutoCompleteTextView acTextView,sourceStation,destinationStation;
    ProgressBar mProgressbar;
    ArrayAdapter<String> spinnerclassAdapter;
    private ArrayList<String> classcodedata;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    /** One queue sends every request of this screen, and it stops with the screen. */
    RequestQueue requestQueue;
    /**
     * Builds the extras that mark an ad request as non-personalized by setting key "npa" to "1";
     * onCreate attaches it through AdMobAdapter only when ads_const is nonzero.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.train_between_station);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = (RelativeLayout) findViewById(R.id.adView);
        // Ads load only when the app-wide flag is on, and any exception during ad setup is
        // swallowed so the rest of onCreate still runs.
        if (AppCompany_const.isActive_adMob) {


            try{
                if (ads_const == 0) {
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);


                } else {
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                    mAdView.loadAd(request);


                }

            } catch (Exception e) {
            }
        }
        context = this;
        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        txt_toolbar_title.setTypeface(typeface);
        Typeface tfb = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface tfr = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        txt_from_header = (TextView) findViewById(R.id.txt_from_header);
        txt_to_header = (TextView) findViewById(R.id.txt_to_header);
        txt_date_header = (TextView) findViewById(R.id.txt_date_header);

        jdate = (EditText) findViewById(R.id.dateofjourney);
        calender = (ImageView) findViewById(R.id.pickdate);

        search = (Button) findViewById(R.id.search);


        classcodedata = new ArrayList<>();
        sourceStation = (AutoCompleteTextView) findViewById(R.id.source);

        destinationStation = (AutoCompleteTextView) findViewById(R.id.destination);
        jdate.setTypeface(tfr);
        search.setTypeface(tfb);
        sourceStation.setTypeface(tfr);
        destinationStation.setTypeface(tfr);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);




        // One adapter serves both fields, so source and destination offer the same suggestions,
        // and each click listener reads the picked station from this adapter at the clicked
        // position.
        final Stationautocompleteadapter adapter = new Stationautocompleteadapter(Trainbetweenstations.this, R.layout.auto_complete_layout);



        sourceStation.setAdapter(adapter);
        destinationStation.setAdapter(adapter);

        sourceStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The visible text becomes "CODE Fullname", but the search reads only
                // source_stationcode. That field is set only when a suggestion is picked, not when
                // text is typed, and an edit after the pick clears it again.
                sourceStation.setText(adapter.getItem(position).getCode() + " " + adapter.getItem(position).getFullname());
                // The code must be stored after setText: setText fires the TextWatcher below,
                // which nulls source_stationcode, so swapping these two lines would leave the code
                // null after every pick.
                source_stationcode = adapter.getItem(position).getCode();
            }
        });

        destinationStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                destinationStation.setText(adapter.getItem(position).getCode() + " " + adapter.getItem(position).getFullname());
                // Stored after setText for the same reason as the source field, since the
                // destination TextWatcher clears dest_stationcode on every text change.
                dest_stationcode = adapter.getItem(position).getCode();
            }
        });
        sourceStation.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Any change at all, even one added character, discards the picked code, so the search
            // only runs with text that came straight from a suggestion.
            public void onTextChanged(CharSequence s, int start, int before, int count) { source_stationcode = null; }
            public void afterTextChanged(Editable s) {}
        });
        destinationStation.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { dest_stationcode = null; }
            public void afterTextChanged(Editable s) {}
        });
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the picker dialog first, then hides the keyboard so it does not cover the
                // dialog.
                datePicker(view);
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
        search.setOnClickListener(new SearchClickListener());

    }


    //load classcodes....
    private void     loadClassdata(String tnumber) {         //-------load route of train--------------
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(Trainbetweenstations.this);
            }
            // The URL has the shape API_URL + "/route/train/<tnumber>/apikey/<key>/", and the
            // reply body is handed to the listener as one string.
            StringRequest classrequest = new StringRequest(AppCompany_const.API_URL + "/route/train/"+tnumber+"/apikey/"+"YOUR_API_KEY"+"/", new ClassLoadResponseListener(), new ClassLoadErrorListener());

            requestQueue.add(classrequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ClassLoadErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Toast.makeText(getApplicationContext(),"Server Error Try Again", Toast.LENGTH_SHORT).show();
            // Any network or HTTP error shows the toast and leaves the screen through
            // onBackPressed, which here also calls finish.
            onBackPressed();
        }

    }

    class ClassLoadResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            try {
                // Expects a reply like {"train":{"classes":[{"available":..,"class-code":..}]}}; a
                // missing key throws JSONException, which is only printed, so loadClassspinner is
                // not reached and classcode may keep nulls for the entries not yet read.
                JSONObject jsonObject1 = new JSONObject(s);
                JSONObject jsonObject = jsonObject1.getJSONObject("train");


                JSONArray data = jsonObject.getJSONArray("classes");
                available=new String[data.length()];
                classcode = new String[data.length()];
                for (int i = 0; i < data.length(); i++) {

                    JSONObject output = data.getJSONObject(i);
                    available[i]= output.getString("available");
                    // Only the exact string "Y" counts, so classes A "Y", B "N", C "Y" give
                    // classcode [A, null, C] and a spinner that shows A and C.
                    if(available[i].equals("Y")){
                        classcode[i] = output.getString("class-code");

                    }

                }

                loadClassspinner(classcode);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Copies the non-null, non-empty codes into a list and sets them as the entries of classsp
     * through a new ArrayAdapter, replacing any earlier adapter.
     */
    private void loadClassspinner(final String[] classcode) { //*****arraytospinner***

        List<String> cat_list = new ArrayList<String>();
        for (String s : classcode) {
            if (s != null && s.length() > 0) {
                cat_list.add(s);
            }
        }

        spinnerclassAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cat_list.toArray(new String[cat_list.size()]));

        classsp.setAdapter(spinnerclassAdapter);
    }



    public static class DatePickerFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens on the current date; Calendar's 0-based month is passed unchanged,
            // which is what DatePickerDialog expects.
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // The host activity is cast to OnDateSetListener, so this fragment works only inside
            // an activity that implements it, as this one does, and the picked date goes to
            // onDateSet.
            return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), yy, mm, dd);
        }
    }

    public void datePicker(View view) {
        DialogFragment newFragment = new DatePickerFragment();
        // Shown through the support fragment manager under tag "date".
        newFragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Writes the calendar's date into jdate in the device locale's medium date style, unlike
     * showDate, which writes dd-MM-yyyy.
     */
    private void setDate(final Calendar calendar) {
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        jdate.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        newYear = year;
        // DatePicker reports months 0 to 11, so March arrives as 2 and is stored as 3.
        newMonth = monthOfYear + 1;
        newDay = dayOfMonth;
        showDate(newYear, newMonth, newDay);
    }

    private void showDate(int year, int month, int day) {
        String strmonth = String.valueOf(month);
        String strday = String.valueOf(day);
        String monthval;
        // Day and month are zero-padded to two digits: day 5 and month 3 give "05-03-" followed by
        // the year.
        if (strmonth.length() == 1) {
            monthval = "0" + month;
        } else {
            monthval = String.valueOf(month);
        }
        String dayval;
        if (strday.length() == 1) {
            dayval = "0" + day;
        } else {
            dayval = String.valueOf(day);
        }
        dateforshow = dayval + "-" + monthval + "-" + year;
        // The request reads the date back from jdate, so a picked date is sent as shown here and a
        // typed one as typed.
        dateforrequest = dayval + "-" + monthval + "-" + year;
        jdate.setText(dateforshow);
    }

    class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            // The three fields are checked in order (source, destination, date), and only the
            // first empty one gets a toast; nothing is sent until all three hold text.
            if(sourceStation.getText().toString()=="" || sourceStation.getText().length()==0){
                Toast.makeText(getApplicationContext(),"Enter source name",Toast.LENGTH_SHORT).show();
            }
            else if(destinationStation.getText().toString()=="" || destinationStation.getText().length()==0){
                Toast.makeText(getApplicationContext(),"Enter destination name",Toast.LENGTH_SHORT).show();
            }

            else if(jdate.getText().toString()=="" || jdate.getText().length()==0){
                Toast.makeText(getApplicationContext(),"Pick date please",Toast.LENGTH_SHORT).show();
            }

            else {
                try {


                    // Only the first whitespace-separated token is used. A code stored as "NDLS X"
                    // would send "NDLS". A station typed and not picked has no code, so split
                    // throws and the catch below asks for a pick.
                    String[] codeParts = source_stationcode.split("\\s+");
                    String[] codePartsdest=dest_stationcode.split("\\s+");
                    // The date text is put into the URL path as it stands, with no parsing or
                    // re-formatting.
                    String jdate1=jdate.getText().toString();

                    // The URL has the shape API_URL +
                    // "/v2/between/source/<code>/dest/<code>/date/<date>/apikey/<key>/".
                    String requestURL = AppCompany_const.API_URL + "/v2/between/source/"+codeParts[0]+"/dest/"+codePartsdest[0]+"/date/"+jdate1+"/apikey/"+ "YOUR_API_KEY"+"/";
                    // log the request without the API key
                    Log.d("REQUESTURL",requestURL.substring(0, requestURL.indexOf("/apikey/")) );

                    // The progress bar is shown before the request is queued, and both listeners
                    // below hide it again.
                    mProgressbar.setVisibility(View.VISIBLE);
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(Trainbetweenstations.this);
                    }
                    StringRequest strRquest = new StringRequest(requestURL, new SearchResponseListener(), new SearchErrorListener());
                    requestQueue.add(strRquest);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception from the block above ends here with the same toast,
                    // including the null station codes left when a station was typed instead of
                    // picked.
                    Toast.makeText(getApplicationContext(),"Pick a station from the list",Toast.LENGTH_SHORT).show();
                }

            }
        }



        class SearchErrorListener implements Response.ErrorListener {
            @SuppressLint("WrongConstant")
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(),"Server Error Try Again", Toast.LENGTH_SHORT).show();
                // On error the progress bar is hidden and the screen is left through
                // onBackPressed.
                mProgressbar.setVisibility(View.GONE);onBackPressed();
            }

        }

        class SearchResponseListener implements Response.Listener<String> {
            @Override
            public void onResponse(String s) {
                // Hidden before parsing, so a reply that fails to parse does not leave the bar
                // spinning.
                mProgressbar.setVisibility(View.GONE);
                try {

                    JSONObject jsonObject1 = new JSONObject(s);
                    String response_code = jsonObject1.getString("response_code");

                    if (response_code.equals("200")) {
                        Intent app_intent = new Intent(getApplicationContext(), TrainsbtwstationData.class);
                        // The whole reply string goes to the next screen under key
                        // "trainbtwstationsinfo", and that screen parses it.
                        app_intent.putExtra("trainbtwstationsinfo", s);
                        startActivity(app_intent);

                    } else if (response_code.equals("410")) {
                        Toast.makeText(getApplicationContext(), "Some server error, try again", Toast.LENGTH_SHORT).show();
                    } else if (response_code.equals("510")) {
                        Toast.makeText(getApplicationContext(), "Train not scheduled to run on the given date", Toast.LENGTH_SHORT).show();
                    } else if (response_code.equals("204")) {
                        Toast.makeText(getApplicationContext(), "Sorry, Railway Server Busy, Try Again", Toast.LENGTH_SHORT).show();
                    } else if (response_code.equals("404")) {
                        Toast.makeText(getApplicationContext(), "Service Down / Source not responding", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any response_code not listed above gets this generic message; a reply
                        // with no response_code throws instead and is only printed.
                        Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.rate :
                // Rate and share both check connectivity first; offline, they show a toast and
                // still return true, so the tap counts as handled.
                if (isOnline()) {
                    // Opens the store page built from this app's package name in whatever app
                    // handles the link.
                    Intent i1=new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i1);
                }else{
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return true;

            case R.id.contact :

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to mail apps; if none can handle it,
                // ActivityNotFoundException is swallowed and the tap is still consumed.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"contact@developer.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT   , "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                }
                catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.share :
                if (isOnline()) {
                    Intent i2 = new Intent(Intent.ACTION_SEND);
                    i2.setType("text/plain");
                    i2.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Indian Rail Enquiry application. Check it out:" +"" + "http://play.google.com/store/apps/details?id="  + context.getPackageName());
                    i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(i2, "Share with Friends"));
                }else{
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return true;
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.privacy:
                Intent innerintent1 = new Intent(this, Privacy_Policy_activity.class);
                innerintent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(innerintent1);
                return true;


            case R.id.change_consent:
                Intent intent = new Intent(this, ChangeConsent_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

        }


        // Ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the shared queue halts its dispatchers, so queued requests are not sent
            // after the screen is gone; the queue exists only if a request was made.
            requestQueue.stop();
        }
    }


    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as offline; a
        // network that is still connecting counts as online.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


}
