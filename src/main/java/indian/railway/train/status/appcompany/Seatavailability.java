/*
 * Lets the user choose a train, source and destination stations, a date, a class and a quota, then
 * asks a remote API for seat availability and hands the raw JSON reply to SeatInfo. When the
 * launching intent carries a train name, the screen first fetches that train's route and narrows
 * the class spinner to the classes marked available. Picks from the autocomplete lists store
 * station codes and the split train text in fields, and text watchers clear them on any edit, so
 * sendRequest depends on a fresh pick. Both network calls share one Volley queue made on first
 * use, and a network error on either closes the screen.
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

import com.android.volley.Request;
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
import indian.railway.train.status.appcompany.adapter.TrainAutocompleteAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own date listener: DatePickerFragment casts its host activity to
 * OnDateSetListener, so this class must keep implementing it.
 */
public class Seatavailability extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    AutoCompleteTextView acTextView;
    AutoCompleteTextView sourceStation;
    AutoCompleteTextView destinationStation;
    EditText sourcestn, jdate, destinationstn;
    String trainname;
    String trainNumber;
    Spinner classsp, quotasp;
    /**
     * Train field text split on single spaces; element 0 is the train number put in both request
     * URLs. The train field's watcher sets it to null on every edit.
     */
    String[] trainnumbers;
    ImageView calender;
    Button search;
    /**
     * Date chosen in the picker, with the month already shifted to 1 to 12.
     */
    int newYear, newMonth, newDay;
    /**
     * Date as dd-MM-yyyy, the same text written into the date field and sent in the request path.
     */
    String dateforrequest;
    ArrayAdapter<String> spinnerclassAdapter;
    ProgressBar mProgressbar;
    /**
     * Set on a train pick together with trainNumber, but the request URL reads the number from
     * trainnumbers instead.
     */
    String train_number;
    private ArrayList<String> classcodedata;
    /**
     * Static, so it is shared across instances; each route response replaces it with one slot per
     * class, and slots for unavailable classes stay null.
     */
    public static String[] classcode = {"none"};
    /**
     * Static and parallel to classcode: the "available" flag of each class, in the order the route
     * response lists them.
     */
    public static String available[];
    TextView txt_train_header,txt_from_header,txt_to_header,txt_date_header,txt_quato_header,txt_class_header;
    /**
     * Station codes from the station adapter's getCode on a pick; each field's watcher sets its
     * code back to null on any edit.
     */
    String source_stationcode,dest_stationcode;
    String stationcode;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * Ad consent setting read from the "pref_ads" preferences; 0 gives a standard ad request and
     * any other value a non-personalized one.
     */
    int ads_const;
    Context context;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    /** One queue sends every request of this screen, and it stops with the screen. */
    RequestQueue queue;
    /**
     * Builds the AdMob network extras with "npa" set to "1", which asks for non-personalized ads;
     * onCreate uses it only when ads_const is not 0.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan the window instead of resizing it when the keyboard opens, so the form layout keeps
        // its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.seat_availability_activity1);






        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = (RelativeLayout) findViewById(R.id.adView);
        // The banner is added only when ads are switched on; both branches build the same view and
        // differ only in the request extras.
        if(AppCompany_const.isActive_adMob) {
            try {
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
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();
                    mAdView.loadAd(adRequest);
                }
            }catch (Exception e){

            }
        }


        context = this;
        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        Typeface Roboto_Medium = Typeface.createFromAsset(getAssets(),
                "Roboto-Medium.ttf");
        txt_toolbar_title.setTypeface(Roboto_Medium);
        Typeface Robotoregular = Typeface.createFromAsset(getAssets(),
                "Roboto-Regular.ttf");

        jdate = (EditText) findViewById(R.id.dateofjourney);
        calender = (ImageView) findViewById(R.id.pickdate);
        search = (Button) findViewById(R.id.search);
        classsp = (Spinner) findViewById(R.id.classcode_spinner);
        quotasp = (Spinner) findViewById(R.id.quota_spinner);
        classcodedata = new ArrayList<String>();
        final AutoCompleteTextView trainSearch = (AutoCompleteTextView) findViewById(R.id.trainnames);
        sourceStation = (AutoCompleteTextView) findViewById(R.id.source);
        destinationStation = (AutoCompleteTextView) findViewById(R.id.destination);
        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);
        // One station adapter serves both station fields, so both item listeners read their picks
        // from it by position.
        final Stationautocompleteadapter adapter = new Stationautocompleteadapter(this,
                R.layout.auto_complete_layout);
        sourceStation.setAdapter(adapter);
        destinationStation.setAdapter(adapter);
        Intent data = getIntent();
        trainname = data.getStringExtra("trainname");
        // The extra must be present, since equals is called on it; an empty string means the user
        // still has to find the train.
        if (trainname.equals("")) {
            trainSearch.setHint("Search train here");
        } else {
            // The text is set before the watchers are attached further down, so trainnumbers from
            // the split survives. For example, "12345 Express" gives "12345", which loads the
            // class list.
            trainSearch.setText(trainname);
            trainnumbers = trainSearch.getText().toString().split(" ");
            loadClassdata(trainnumbers[0]);

        }
        txt_train_header = (TextView) findViewById(R.id.txt_train_header);
        txt_from_header = (TextView) findViewById(R.id.txt_from_header);
        txt_to_header = (TextView) findViewById(R.id.txt_to_header);
        txt_date_header = (TextView) findViewById(R.id.txt_date_header);
        txt_class_header = (TextView) findViewById(R.id.txt_class_header);
        txt_quato_header = (TextView) findViewById(R.id.txt_quato_header);

        txt_train_header.setTypeface(Robotoregular);
        txt_from_header.setTypeface(Robotoregular);
        txt_to_header.setTypeface(Robotoregular);
        txt_date_header.setTypeface(Robotoregular);
        txt_class_header.setTypeface(Robotoregular);
        txt_quato_header.setTypeface(Robotoregular);
        jdate.setTypeface(Robotoregular);
        search.setTypeface(Roboto_Medium);
        trainSearch.setTypeface(Robotoregular);
        sourceStation.setTypeface(Robotoregular);
        destinationStation.setTypeface(Robotoregular);



        // Tapping the date field and tapping the calendar icon both open the picker and hide the
        // keyboard.
        jdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(view);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        final TrainAutocompleteAdapter adapter1 = new TrainAutocompleteAdapter(this,
                R.layout.auto_complete_layout);
        trainSearch.setAdapter(adapter1);
        // Starting class list from resources; loadClassspinner replaces this adapter once a route
        // response arrives.
        spinnerclassAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.classdata));
        classsp.setAdapter(spinnerclassAdapter);
        ArrayAdapter quotaadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.quotadata));
        quotasp.setAdapter(quotaadapter);



        sourceStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setText fires the watcher, which clears source_stationcode, so the code has to
                // be stored after it, as here.
                String name = adapter.getItem(i).getFullname();
                sourceStation.setText(name);
                source_stationcode = adapter.getItem(i).getCode();


            }
        });
        // A pick from the train list does not reload the class spinner; only the train name from
        // the launching intent triggers loadClassdata.
        trainSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = adapter1.getItem(i).getName();
                trainNumber = adapter1.getItem(i).getNumber();
                // The text is rebuilt as number, space, name, so splitting it on spaces puts the
                // number in element 0. The split runs after setText because the watcher nulls
                // trainnumbers during setText.
                trainSearch.setText(trainNumber + " " + name);
                train_number = adapter1.getItem(i).getNumber();
                String getTrain = trainSearch.getText().toString();
                trainnumbers = getTrain.split(" ");


            }
        });
        destinationStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // As with the source station, the code is assigned after setText so the watcher's
                // reset does not wipe it.
                String name = adapter.getItem(i).getFullname();
                destinationStation.setText(name);
                dest_stationcode = adapter.getItem(i).getCode();


            }
        });
        // Editing a field after its pick drops what the pick kept, so a search asks for a new pick.
        sourceStation.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { source_stationcode = null; }
            public void afterTextChanged(Editable s) {}
        });
        destinationStation.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) { dest_stationcode = null; }
            public void afterTextChanged(Editable s) {}
        });
        trainSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Any edit to the train text drops the earlier split; a train typed by hand therefore
            // reaches sendRequest with trainnumbers null.
            public void onTextChanged(CharSequence s, int start, int before, int count) { trainnumbers = null; }
            public void afterTextChanged(Editable s) {}
        });
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker(view);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                // If any text field is empty or either spinner shows an empty entry, the tap does
                // nothing. The length checks repeat the equals checks.
                if(trainSearch.getText().toString().equals("")|| trainSearch.getText().length()==0|| sourceStation.getText().toString().equals("")|| sourceStation.getText().length()==0|| destinationStation.getText().toString().equals("")|| destinationStation.getText().length()==0|| jdate.getText().toString().equals("")|| jdate.getText().length()==0|| classsp.getSelectedItem().toString().equals("")|| quotasp.getSelectedItem().toString().equals("")){}
                else {
                    sendRequest();
                }
            }
        });


    }
    /**
     * Fetches the route of one train with a GET to /route/train/<number>; the reply goes to
     * RouteClassesListener and a failure to RouteErrorListener, which closes the screen.
     */
    private void loadClassdata(String trainnumber) {
        try {
            // The queue is made on first use and kept in the field, so later requests reuse it and
            // onDestroy can stop it.
            if (queue == null) {
                queue = Volley.newRequestQueue(this);
            }
            StringRequest myReq = new StringRequest(Request.Method.GET, AppCompany_const.API_URL + "/route/train/" + trainnumber + "/apikey/YOUR_API_KEY/",
                    new RouteClassesListener(), new RouteErrorListener());
            queue.add(myReq);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops null and empty codes, then puts a new adapter on the class spinner. For example,
     * [null, "SL", null] leaves one entry, "SL".
     */
    private void loadClassspinner(String[] classcodelist) {
        List<String> classcodes = new ArrayList<String>();
        for (String name : classcodelist) {
            if (name != null && name.length() > 0) {
                classcodes.add(name);
            }
        }
        spinnerclassAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                classcodes);
        classsp.setAdapter(spinnerclassAdapter);

    }

    /**
     * Reads train.classes from the route JSON and keeps the class code only where the available
     * flag is exactly "Y"; any other value leaves that slot null.
     */
    class RouteClassesListener implements com.android.volley.Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                JSONObject timetableResponse = new JSONObject(response);
                JSONObject trainjson = timetableResponse.getJSONObject("train");
                JSONArray dataarray = trainjson.getJSONArray("classes");
                // Both static arrays are sized to the class count before the loop, so their
                // indexes line up with the JSON array.
                available = new String[dataarray.length()];
                classcode = new String[dataarray.length()];
                for (int k = 0; k < dataarray.length(); k++) {
                    JSONObject classJSON = dataarray.getJSONObject(k);
                    available[k] = classJSON.getString("available");
                    if(available[k].equals("Y")){
                        classcode[k] = classJSON.getString("class-code");
                    }
                }
                // the class spinner then offers only the train's available classes
                loadClassspinner(classcode);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    class RouteErrorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {

            // A failed route request closes the screen through onBackPressed.
            onBackPressed();

        }
    }

    /**
     * Opens DatePickerFragment under the tag "date"; the chosen date comes back through onDateSet
     * on this activity.
     */
    public void datePicker(View view) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Opens on today's date taken from the device calendar, and reports the result to the activity
     * that hosts it.
     */
    public static class DatePickerFragment extends DialogFragment {

        @SuppressLint("WrongConstant")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
        }
    }

    /**
     * Writes the date in the default locale's medium style, which differs from the dd-MM-yyyy text
     * that showDate writes.
     */
    private void setDate(final Calendar calendar) {
        jdate.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime()));

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        newYear = year;
        // DatePicker months run from 0 to 11, so 1 is added to get the calendar month used in the
        // request.
        newMonth = month + 1;
        newDay = day;
        showDate(newYear, newMonth, newDay);
    }

    /**
     * Pads month and day to two digits and joins them as dd-MM-yyyy. For example, day 7 and month
     * 3 become "07-03-" followed by the year.
     */
    private void showDate(int year, int month, int day) {
        final String strmonth = String.valueOf(month);
        final String strday = String.valueOf(day);
        String tmpMm = "";
        String tmpdd = "";
        // Only a single-digit value gets the leading zero, so 12 stays "12" and 3 becomes "03".
        if (strmonth.length() == 1) {
            tmpMm = "0" + month;
        } else {
            tmpMm = String.valueOf(month);
        }
        if (strday.length() == 1) {
            tmpdd = "0" + day;
        } else {
            tmpdd = String.valueOf(day);
        }
        dateforrequest = tmpdd + "-" + tmpMm + "-" + year;
        // The padded text also goes into the date field, and sendRequest reads the date back from
        // that field.
        jdate.setText(dateforrequest);

    }

    @SuppressLint("WrongConstant")
    private void sendRequest() {
        try {

            // source_stationcode and dest_stationcode are set only when a station is picked from
            // the dropdown, and trainnumbers when a train is. If one was typed instead, it is null
            // and split throws. The catch below takes that exception and asks for a pick, so no
            // request is sent and the progress bar stays hidden.
            String[] sourcecode = source_stationcode.split("\\s+");
            // Only the first whitespace-separated token of each station code is used in the URL.
            String[] destinationcode = dest_stationcode.split("\\s+");
            String date = jdate.getText().toString();
            // The class spinner text is sent whole, but the quota entry is cut at its first
            // whitespace, so an entry such as "XX Some Name" sends "XX".
            String requestURL = AppCompany_const.API_URL + "/v2/check-seat/train/" + trainnumbers[0] + "/source/" + sourcecode[0] + "/dest/" + destinationcode[0] + "/date/" + date + "/class/" + classsp.getSelectedItem().toString() + "/quota/" + quotasp.getSelectedItem().toString().split("\\s+")[0] + "/apikey/YOUR_API_KEY/";
            Log.d("REQUESTURL", requestURL);
            mProgressbar.setVisibility(View.VISIBLE);
            if (queue == null) {
                queue = Volley.newRequestQueue(this);
            }
            StringRequest myReq = new StringRequest(Request.Method.GET, requestURL,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The progress bar is hidden before parsing, so it goes away whether
                            // the reply is accepted, rejected or unreadable.
                            mProgressbar.setVisibility(View.GONE);
                            String seat_availability = response;
                            JSONObject trainavailabeobj;
                            try {
                                trainavailabeobj = new JSONObject(seat_availability);
                                // response_code is compared as a string, so a reply must carry
                                // exactly "200" to open SeatInfo; any other code shows "Not
                                // found".
                                if (trainavailabeobj.getString("response_code").equals("200")) {
                                    Intent availibletrain = new Intent(getApplicationContext(), SeatInfo.class);
                                    // SeatInfo gets the unparsed reply under the key "seatinfo"
                                    // and does its own parsing.
                                    availibletrain.putExtra("seatinfo", seat_availability);
                                    startActivity(availibletrain);
                                }else{
                                    Toast.makeText(Seatavailability.this,"Not found",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON or has no response_code is only
                                // printed, and the user stays on the form.
                                e.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mProgressbar.setVisibility(View.GONE);
                    // A network failure closes the screen, the same as a failed route request.
                    onBackPressed();

                }
            });
            queue.add(myReq);

        } catch (Exception e) {
            e.printStackTrace();
            // The message only mentions missing picks, but the catch also takes any other
            // exception thrown while building or queueing the request.
            Toast.makeText(Seatavailability.this, "Pick the train and stations from the list", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is still null if this screen never sent a request.
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * Both Volley error listeners call this, so a failed request leaves the screen the same way
     * the back key does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen. Privacy and consent open their activities with
        // CLEAR_TOP, and share and rate first check isOnline.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.privacy:
                Intent intentprivacy = new Intent(this, Privacy_Policy_activity.class);
                intentprivacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentprivacy);
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The share text links to this app's store page, built from the running
                    // package name.
                    String shareBody = "Hi! I'm using a Indian Rail Enquiry application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                }else{
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.rate:
                if (isOnline()) {
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rate);
                }else{
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.contact:

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                // With no app able to send mail, the ActivityNotFoundException is ignored and the
                // menu tap has no visible effect.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                }
                catch (android.content.ActivityNotFoundException ex) {

                }
                return true;
            case R.id.change_consent:
                Intent intentconsent = new Intent(this, ChangeConsent_Activity.class);
                intentconsent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentconsent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * True only when the system reports an active network that is connected or connecting; null
     * network info, for example with no network at all, gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
