/*
 * Collects a train, two stations, an age, a class, a quota and a travel date, turns them into one
 * fare query URL and sends it through a Volley queue. Suggestions come from autocomplete adapters;
 * picking one stores the codes in fields, and the text watchers clear those fields on any later
 * edit, so the search click fails and asks for a fresh pick. The date picker reports back through
 * onDateSet, which writes a dd-MM-yyyy string into the date field that the URL reads. A reply
 * whose response_code is "200" goes whole to TrainfareInfo with the train text; other codes,
 * unparsable JSON and network errors each end in a toast.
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
import indian.railway.train.status.appcompany.adapter.TrainAutocompleteAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the date listener, which DatePickerFragment relies on when it casts its
 * host activity.
 */
public class Trainfare extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    AutoCompleteTextView sourceStation;

    AutoCompleteTextView destinationStation;

    ImageView calender;

    String stationcode,trainName,trainNumber;

    /**
     * Code of the picked source station. It is null until a suggestion is picked and again after
     * any edit of the field, and the search click relies on that null to reject hand-typed text.
     */
    String source_stationcode;

    String dest_stationcode;

    String train_number;
    /**
     * Last date from the picker, with the month already turned one-based.
     */
    int newYear,newMonth,newDay;

    ProgressBar mProgressbar;
    EditText sourcestn,destinationstn;
    Spinner classsp;
    Spinner quotasp;

    Button search;

    EditText age;

    EditText jdate;
    private ArrayList<String> classcodedata;
    /**
     * Static, so every instance shares it; it starts as a one-entry array and is replaced whole
     * when class data is parsed.
     */
    public static String[] classcode = {"none"};

    public static String[] available;
    /**
     * Train field text split on single spaces; element 0 is the train number placed in the fare
     * URL. Null after any edit of the train field.
     */
    String[] trainnumbers;
    String senttrain_name;

    private Toolbar animtoolbar;
    /** One queue sends every request of this screen, and it stops with the screen. */
    RequestQueue queue;
    Context context;
    SharedPreferences spref;
    /**
     * Stored ad choice: 0 requests a personalized banner, any other value a non-personalized one.
     */
    int ads_const;


    /**
     * Same dd-MM-yyyy text that showDate writes into the date field.
     */
    String dateforrequest;

    private AppCompatTextView txt_toolbar_title;
    TextView txt_train_header,txt_from_header,txt_to_header,txt_age_header,txt_date_header,txt_class_header,txt_quato_header;

    // container for the banner ad
    RelativeLayout layout;
    /**
     * Extras passed to the AdMob adapter; the "npa" key set to "1" asks for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Panning keeps the focused field visible above the keyboard without resizing the form.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.trainfare);

        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        // With no stored value this reads 0, so a first run gets the personalized request.
        ads_const = spref.getInt("ads_const", 0);

        layout = (RelativeLayout) findViewById(R.id.adView);

        // Both branches build the same smart banner and differ only in the extras bundle; any
        // failure while building it is swallowed, leaving the screen without a banner.
        if (AppCompany_const.isActive_adMob) {
            try {
                if (ads_const == 0) {

                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest request = new AdRequest.Builder().build();

                    mAdView.loadAd(request);
                } else {
                    // non-personalized ads
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();

                    mAdView.loadAd(request);

                }
            }catch (Exception e){
            }
        }


        context=Trainfare.this;

        /*****************Toolbar*********************/
        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);

        /***************Fonts*********************/
        Typeface face_medium=Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");

        txt_toolbar_title.setTypeface(face_medium);

        Typeface face_bold=Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface face=Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        jdate = (EditText) findViewById(R.id.dateofjourney);
        calender=(ImageView)findViewById(R.id.pickdate);
        search=(Button)findViewById(R.id.search);
        quotasp = (Spinner)findViewById(R.id.quota_spinner);
        classsp = (Spinner)findViewById(R.id.class_spinner);
        age = (EditText) findViewById(R.id.age);

        classcodedata=new ArrayList<String>();

        final AutoCompleteTextView trainSearch=(AutoCompleteTextView)findViewById(R.id.trainnames);
        sourceStation = (AutoCompleteTextView) findViewById(R.id.source);
        destinationStation = (AutoCompleteTextView) findViewById(R.id.destination);

        txt_train_header=(TextView)findViewById(R.id.txt_train_header);
        txt_from_header=(TextView)findViewById(R.id.txt_from_header);
        txt_to_header=(TextView)findViewById(R.id.txt_to_header);
        txt_age_header=(TextView)findViewById(R.id.txt_age_header);
        txt_date_header=(TextView)findViewById(R.id.txt_date_header);
        txt_class_header=(TextView)findViewById(R.id.txt_class_header);
        txt_quato_header=(TextView)findViewById(R.id.txt_quato_header);

        txt_train_header.setTypeface(face);
        txt_from_header.setTypeface(face);
        txt_to_header.setTypeface(face);
        txt_age_header.setTypeface(face);
        txt_date_header.setTypeface(face);
        txt_class_header.setTypeface(face);
        txt_quato_header.setTypeface(face);
        jdate.setTypeface(face);


        search.setTypeface(face_bold);
        age.setTypeface(face);
        trainSearch.setTypeface(face);
        sourceStation.setTypeface(face);
        destinationStation.setTypeface(face);

        Intent intent = getIntent();
        String trainname = intent.getStringExtra("trainname");

        // The caller must pass a "trainname" extra; an empty one leaves the field blank with a
        // hint.
        if (trainname.equals("")) {
            trainSearch.setHint("Search train here");
        } else {
            // This runs before the train watcher is added below, so the prefilled split survives
            // and a search can run without picking a train again.
            trainSearch.setText(trainname);
            trainnumbers=trainSearch.getText().toString().split(" ");
        }


        mProgressbar = (ProgressBar) findViewById(R.id.progressBar);

        // One station adapter serves both station fields, so each click handler reads the item
        // from that shared adapter.
        final Stationautocompleteadapter adapter=new Stationautocompleteadapter(Trainfare.this, R.layout.auto_complete_layout);
        sourceStation.setAdapter(adapter);
        destinationStation.setAdapter(adapter);

        final TrainAutocompleteAdapter adapter1=new TrainAutocompleteAdapter(Trainfare.this, R.layout.auto_complete_layout);
        trainSearch.setAdapter(adapter1);

        quotasp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.quotadata)));
        classsp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.classdata)));


        sourceStation.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                sourceStation.setText(adapter.getItem(position).getCode()+" "+adapter.getItem(position).getFullname());
                // The code is assigned after setText because setText fires the watcher below,
                // which nulls this field; swapping the two lines would lose every pick.
                source_stationcode = adapter.getItem(position).getCode();

            }
        });

        trainSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                trainName=adapter1.getItem(position).getName();
                trainNumber = adapter1.getItem(position).getNumber();
                trainSearch.setText(trainNumber + " " + trainName);
                // train_number is set here but the URL reads trainnumbers instead.
                train_number=adapter1.getItem(position).getNumber();
                String sendtrain_name = trainSearch.getText().toString();
                // Split after setText for the same reason as the stations: setText fires the
                // watcher that nulls trainnumbers. For text "12345 Mail" element 0 is "12345".
                trainnumbers=sendtrain_name.split(" ");

            }
        });

        destinationStation.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                destinationStation.setText(adapter.getItem(position).getCode()+" "+adapter.getItem(position).getFullname());
                // Assigned after setText so the destination watcher's reset does not erase it.
                dest_stationcode=adapter.getItem(position).getCode();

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
            public void onTextChanged(CharSequence s, int start, int before, int count) { trainnumbers = null; }
            public void afterTextChanged(Editable s) {}
        });



        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens first, then the keyboard is hidden from whichever view holds
                // focus.
                datePicker(v);
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shown before any check; every later path, success, error or caught exception,
                // hides it again.
                mProgressbar.setVisibility(View.VISIBLE);
                // The train text is captured at click time so the response handler passes what was
                // searched, even if the field changes meanwhile.
                senttrain_name=trainSearch.getText().toString();


                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                try {


                    String[] sourcecode, destcode;
                    // If no station or train was picked from the suggestions, its field is still
                    // null. The exception is caught below, which hides the progress bar again and
                    // asks for a pick.
                    sourcecode = source_stationcode.split("\\s+");
                    destcode = dest_stationcode.split("\\s+");


                    String Dateofjourney;
                    Dateofjourney = jdate.getText().toString();
                    // Only the first word of the quota entry goes into the URL; an entry such as
                    // "GN General" gives "GN".
                    String quotaselectedText = quotasp.getSelectedItem().toString();
                    String [] quotavals=quotaselectedText.split("\\s+");


                    // Each path segment takes the first token of its source: the train number, the
                    // station codes, the first word of the class entry, the typed age and the date
                    // text as shown. An empty age or date still produces a URL, with an empty
                    // segment.
                    String Requrl = AppCompany_const.API_URL + "/v2/fare/train/" + trainnumbers[0] + "/source/" + sourcecode[0] + "/dest/" + destcode[0] + "/age/" + age.getText().toString() + "/pref/" + classsp.getSelectedItem().toString().split(" ")[0] + "/quota/" + quotavals[0] + "/date/" + Dateofjourney + "/apikey/YOUR_API_KEY/";
                    // the API key is left out of the log
                    Log.d("REQUESTURL", Requrl.substring(0, Requrl.indexOf("/apikey/")));
                    // The queue is created lazily and shared with loadClassdata, so one queue
                    // carries all requests of this screen.
                    if (queue == null) {
                        queue = Volley.newRequestQueue(Trainfare.this);
                    }
                    StringRequest request = new StringRequest(Requrl, new FareResponseListener(), new FareErrorListener());
                    queue.add(request);
                } catch (Exception e) {

                    // Catches any failure while building the request, most often the null code or
                    // train fields left by a missing pick.
                    e.printStackTrace();
                    mProgressbar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Pick the train and stations from the list", Toast.LENGTH_SHORT).show();
                }

            }


            class FareResponseListener implements Response.Listener<String> {
                @Override
                public void onResponse(String response) {
                    // Hidden at once, since every branch below ends the wait.
                    mProgressbar.setVisibility(View.GONE);
                    try {

                        JSONObject trainFareJO = new JSONObject(response);
                        String statusCode = trainFareJO.getString("response_code");
                        // The code is read as a string and compared to "200"; a numeric JSON value
                        // also reads as "200" through getString.
                        if (statusCode.equals("200")) {

                            Intent intent = new Intent(getApplicationContext(), TrainfareInfo.class);
                            // The raw response text is passed on, so TrainfareInfo does its own
                            // parsing.
                            intent.putExtra("trainfares", response);
                            intent.putExtra("trainname", senttrain_name);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Not found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the body is not JSON or lacks response_code.
                        Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                    }

                }


            }

            class FareErrorListener implements Response.ErrorListener {

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // Network and HTTP failures land here instead of in onResponse, so the
                    // progress bar is hidden in both listeners.
                    Toast.makeText(getApplicationContext(), "Server Error, Try Again", Toast.LENGTH_SHORT).show();
                    mProgressbar.setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * Requests the route of one train; the reply fills the static class arrays through
     * ClassdataResponseListener, and a failure closes the screen.
     */
    private void loadClassdata(String trainnumber) {

        try {


            String Requrl = AppCompany_const.API_URL + "/route/train/" +trainnumber + "/apikey/YOUR_API_KEY/";


            if (queue == null) {
                queue = Volley.newRequestQueue(this);
            }
            StringRequest request = new StringRequest(Requrl, new ClassdataResponseListener(), new ClassdataErrorListener());
            queue.add(request);
        } catch (Exception e) {

            e.printStackTrace();
        }



    }


    /**
     * Reads train.classes from the route reply and fills available and classcode in step, one
     * entry per class.
     */
    class ClassdataResponseListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {

            try {

                JSONObject trainNameNoJO = new JSONObject(response);
                JSONObject trainObject = trainNameNoJO.getJSONObject("train");
                JSONArray classesJO = trainObject.getJSONArray("classes");
                // Both arrays are replaced with new ones sized to the class count, so an empty
                // classes array leaves both empty.
                available = new String[classesJO.length()];
                classcode = new String[classesJO.length()];

                for (int i = 0; i < classesJO.length(); i++) {
                    JSONObject ClassJO = classesJO.getJSONObject(i);
                    available[i] = ClassJO.getString("available");
                    // Only classes marked exactly "Y" get a code; the entries of other classes
                    // stay null at the same index.
                    if (available[i].equals("Y")) {
                        classcode[i] = ClassJO.getString("class-code");

                    }


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class ClassdataErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            // A failed route request leaves the screen through onBackPressed, which also finishes
            // it.
            Trainfare.this.onBackPressed();


        }
    }


    /************Datepicker*******************/

    public void datePicker(View v) {
        // The "date" tag names the fragment in the support fragment manager.
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }
    public static class DatePickerFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The dialog opens on today's date, and the host activity is cast to the listener, so
            // any host has to implement OnDateSetListener.
            return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
        }
    }

    private void setDate(final Calendar calendar) {
        // Writes the date in the locale's medium style, unlike the dd-MM-yyyy form that showDate
        // writes.
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        jdate.setText(dateFormat.format(calendar.getTime()));
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        newYear = year;
        // The picker's month is zero-based, so March arrives as 2 and is stored as 3.
        newMonth = month+1;
        newDay = day;
        showDate(newYear, newMonth, newDay);
    }

    // formats the date as dd-MM-yyyy for the fare request
    private void showDate(final int year, final int monthOfYear, final int dayOfMonth) {


        String month=String.valueOf(monthOfYear);
        String day=String.valueOf(dayOfMonth);

        // Pads single digits: day 5 and month 3 become "05" and "03", giving "05-03-" followed by
        // the year.
        String monthval = (month.length()==1)? "0"+month : month;

        String daval = (day.length()==1)? "0"+day : day;

        dateforrequest=daval+"-"+monthval+"-"+year;
        jdate.setText(dateforrequest);
    }


    /************Toolbar*******************/

    @Override
    public void onBackPressed() {

        // finish after super ends the activity even when super only pops a fragment.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null when no request was sent, hence the check; stopping it halts its
        // dispatchers so no further request of this screen is processed.
        if (queue != null) {
            queue.stop();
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
        int id = item.getItemId();
        switch (id)
        {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:

                finish();
                return true;

            case R.id.contact:

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@mailhost.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT   , "");

                try {
                    // The chooser lists the apps that accept the message type; the catch keeps a
                    // failure to find one from crashing the screen.
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // no e-mail client installed
                }
                return true;

            case R.id.share:
                // Sharing is offered only while isOnline reports a network; otherwise a toast
                // explains why nothing happens.
                if(isOnline()) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Indian Rail Enquiry application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));

                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.rate:
                if(isOnline())
                {


                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task rather than inside this
                    // app's stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT).show();

                }
                return true;

            case R.id.change_consent:

                // Consent and privacy screens open with CLEAR_TOP, which reuses an existing
                // instance lower in the stack and closes what sits above it.
                Intent change_consent = new Intent(Trainfare.this,ChangeConsent_Activity.class);
                change_consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(change_consent);
                return true;


            case R.id.privacy:

                Intent privacy_policy = new Intent(Trainfare.this,Privacy_Policy_activity.class);
                privacy_policy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacy_policy);
                return true;

            default:
                break;
        }

        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null and so false; a network still connecting counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
