/*
 * Fills a list of trains running between two stations, one row per train, from parallel string
 * arrays, and gives each row four buttons. The fare and seat buttons open their screens at once
 * with the train's number and name. The route and live-status buttons first send a Volley request
 * through a queue created on first use. When the body's response_code is "200" they open a detail
 * screen with the raw JSON; for other codes they show a message. Before each request the clicked
 * row's number and name go into shared fields, and the request builders and listeners read those
 * fields instead of taking arguments.
 */
package indian.railway.train.status.appcompany.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import indian.railway.train.status.appcompany.AppCompany_const;
import indian.railway.train.status.appcompany.Livetraindetailed;
import indian.railway.train.status.appcompany.R;
import indian.railway.train.status.appcompany.Seatavailability;
import indian.railway.train.status.appcompany.Trainfare;
import indian.railway.train.status.appcompany.Trainrouteinfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainsbtwstationList extends ArrayAdapter<String> {

    private Activity context;
    /**
     * Holds the number of the most recently drawn or clicked row. getRoute and sendRequest build
     * their URLs from it, so each click handler sets it first.
     */
    String train_number;
    public static String sCode;
    public static String dCode;
    /**
     * Today's date as dd-MM-yyyy, refreshed on every getView call and put into the live-status
     * URL. The fifth day of the third month gives 05-03 followed by the four-digit year.
     */
    String dateforrequest = "";
    public String class_code;
    public String day_code;
    public static String age;
    public static String quota;
    /**
     * Each adapter keeps its own arrays, so building another adapter leaves this one's rows as
     * they are.
     */
    public String[] trainname;
    public  String[] trainnumber;
    public String[] src_departure_time;
    public String[] dest_arrival_time;
    public String[] travel_time;
    public String[] sourcecode;
    public String[] sourcename;
    public String[] dest_code;
    public String[] destname;
    public String[] available;
    public String[] runs;
    /**
     * Name of the train last drawn or clicked for live status. The live response listener reads it
     * when the response arrives and passes it on as tname.
     */
    String trainName;
    int position;
    Calendar calendar;
    SimpleDateFormat sdf;
    /** One queue sends the route and live requests of every row. */
    RequestQueue requestQueue;

    /**
     * Every array read by position must have at least as many entries as trainname, because
     * trainname alone sets the row count.
     */
    public TrainsbtwstationList(Activity context, String[] trainname, String[] tnumber, String[] stime, String[] dtime, String[] travel_time, String[] source_code, String[] source_name, String[] dest_code, String[] destname, String available[], String class_code, String daycode, String[] runs) {

        // The row count comes from trainname. A longer parallel array is ignored, and a shorter
        // one throws when its last rows are drawn.
        super(context, R.layout.trainbtnwstationsrow, trainname);
        this.context = context;
        this.trainname = trainname;
        this.trainnumber = tnumber;
        this.src_departure_time = stime;
        this.dest_arrival_time = dtime;
        this.travel_time = travel_time;
        this.sourcecode = source_code;
        this.sourcename = source_name;
        this.dest_code = dest_code;
        this.destname = destname;
        this.available = available;
        this.class_code = class_code;
        this.day_code = daycode;
        this.runs = runs;


    }

    /**
     * Called by the list for each visible row; sets fonts, fills the text from the arrays at this
     * position and wires the four buttons.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // Builds a fresh row on each call, so the listeners set below always belong to this
        // position.
        View row = inflater.inflate(R.layout.trainbtnwstationsrow, null, true);

        Typeface tf_med     = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface tf_bold    = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        Typeface tf_reg     = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        calendar = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd-MM-yyyy");
        dateforrequest = sdf.format(calendar.getTime());

        TextView tnum_tv         = (TextView)row.findViewById(R.id.trainnumbertv);
        TextView tname_tv        = (TextView)row.findViewById(R.id.trainnametv);
        TextView schArr          = (TextView)row.findViewById(R.id.scharr);
        TextView schdep          = (TextView)row.findViewById(R.id.schdep);
        TextView dur             = (TextView)row.findViewById(R.id.duration);

        ImageView livestatus        = (ImageView)row.findViewById(R.id.livestatus);
        ImageView fare        = (ImageView)row.findViewById(R.id.fare);
        ImageView route             = (ImageView)row.findViewById(R.id.route);
        ImageView seats             = (ImageView)row.findViewById(R.id.seats);


        tnum_tv.setTypeface(tf_bold);
        tname_tv.setTypeface(tf_med);

        TextView txt_dep = (TextView) row.findViewById(R.id.txt_dep);
        TextView txt_dur = (TextView) row.findViewById(R.id.txt_dur);
        TextView txt_arr = (TextView) row.findViewById(R.id.txt_arrival);
        txt_dep.setTypeface(tf_reg);
        txt_dur.setTypeface(tf_reg);
        txt_arr.setTypeface(tf_reg);

        schArr.setTypeface(tf_reg);
        schdep.setTypeface(tf_reg);
        dur.setTypeface(tf_reg);

        tnum_tv.setText(trainnumber[position]);
        tname_tv.setText(trainname[position]);
        schArr.setText(dest_arrival_time[position]);
        schdep.setText(src_departure_time[position]);
        // A travel_time of 05:30 shows as 05:30 Hrs.
        dur.setText(travel_time[position] + " Hrs");

        // These assignments leave the shared fields holding the last row drawn; the click handlers
        // below overwrite them with their own row before acting.
        train_number  = trainnumber[position];
        trainName = trainname[position];
        dateforrequest = sdf.format(calendar.getTime());
        this.position = position;
        livestatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final parameter captured by this listener, so it names the
                // clicked row even when the shared fields hold another row by now.
                train_number  = trainnumber[position];
                trainName = trainname[position];
                Toast.makeText(context,"Tracking Train, Please Wait",Toast.LENGTH_LONG).show();
                // The request reads train_number and dateforrequest from the fields, so both must
                // be set before this call.
                sendRequest();
            }
        });

        this.position = position;
        fare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                train_number  = trainnumber[position];
                trainName = trainname[position];
                Intent intent = new Intent(getContext(), Trainfare.class);
                // The next screen gets one string made of the number, a space and the name, such
                // as 12345 Mail.
                intent.putExtra("trainname",train_number+" "+trainName);
                getContext().startActivity(intent);
            }
        });

        this.position = position;
        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                train_number  = trainnumber[position];
                // Only the number is set here, because neither the route URL nor its listener uses
                // a name.
                Toast.makeText(context,"Finding Route, Please Wait",Toast.LENGTH_LONG).show();
                getRoute();
            }
        });

        this.position = position;
        seats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets both fields again so the seat screen gets the same number-and-name string
                // as the fare screen.
                train_number  = trainnumber[position];
                trainName = trainname[position];
                Intent intent = new Intent(getContext(), Seatavailability.class);
                intent.putExtra("trainname",train_number+" "+trainName);
                getContext().startActivity(intent);
            }
        });

        return row;
    }

    private void getRoute()
    {
        try {
            // The queue is created on the first route or live request and then reused by both.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // The URL is the base address, the route path, the train number and the key segment,
            // each separated by a slash.
            String url_routeInfo = AppCompany_const.API_URL + "/v2/route/train/" + train_number + "/apikey/YOUR_API_KEY/";
            StringRequest stringRequest_routeInfo = new StringRequest(url_routeInfo, new RouteResponseListener(), new RouteErrorListener());
            // Adding to the queue returns at once; the result arrives later through
            // RouteResponseListener or RouteErrorListener, which Volley calls on the main thread,
            // so they can show toasts and start activities.
            requestQueue.add(stringRequest_routeInfo);
        }catch ( Exception e)
        {
            e.printStackTrace();
        }
    }

    private void sendRequest()
    {
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // Built like the route URL but with a date segment, so the status asked for is for the
            // date formatted at the last getView call.
            String url_livetrainrequest = AppCompany_const.API_URL + "/v2/live/train/"+train_number+"/date/" + dateforrequest + "/apikey/"+ "YOUR_API_KEY"+"/";
            StringRequest stringRequest_livetrainrequest = new StringRequest(url_livetrainrequest, new LiveTrainResponseListener(), new LiveTrainErrorListener());
            requestQueue.add(stringRequest_livetrainrequest);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles a body the server did return: the code inside the JSON, not the HTTP status, decides
     * whether the route screen opens.
     */
    class RouteResponseListener implements  Response.Listener<String>
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onResponse(String response) {
            try {
                // getString turns a numeric code into text, so a body holding 200 or "200" both
                // match the check below.
                String responseCode = (new JSONObject(response)).getString("response_code");
                if(responseCode.equals("200")) {

                    Intent intent = new Intent(context, Trainrouteinfo.class);
                    // The whole unparsed body is passed on, so the route screen does its own
                    // parsing.
                    intent.putExtra("trainrouteinfo", response);
                    context.startActivity(intent);
                }else {
                    // Each known code maps to a short message. A body with response_code "510"
                    // shows the not-scheduled message, and any unlisted code falls through to Try
                    // Again.
                    if (responseCode.equals("410")) {
                        Toast.makeText(context, "Some server error, try again", Toast.LENGTH_SHORT).show();
                    } else if (responseCode.equals("510")) {
                        Toast.makeText(context, "Train not scheduled to run on the given date", Toast.LENGTH_SHORT).show();
                    } else if (responseCode.equals("404")) {
                        Toast.makeText(context, "Service Down / Source not responding", Toast.LENGTH_SHORT).show();
                    } else if (responseCode.equals("204")) {
                        Toast.makeText(context, "Sorry, Railway Server Busy, Try Again", Toast.LENGTH_SHORT).show();
                    } else{
                        Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (JSONException e){
                // A body that is not JSON, or has no response_code, ends here with a message.
                e.printStackTrace();
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Volley calls this instead of the response listener when the request itself fails, such as no
     * connection, a timeout or an HTTP error status, so no response_code is read.
     */
    class RouteErrorListener implements Response.ErrorListener
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(context,"Server Error Try Again",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Works like RouteResponseListener but opens the live-status screen and recognises more codes.
     */
    class LiveTrainResponseListener implements  Response.Listener<String>
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onResponse(String response) {
            try {
                String responseCode = (new JSONObject(response)).getString("response_code");
                if(responseCode.equals("200")) {

                    Intent intent = new Intent(context, Livetraindetailed.class);
                    // trainName is read now, when the response arrives, so it is whatever the
                    // field holds at that moment rather than a value captured with the request.
                    intent.putExtra("tname",trainName);
                    intent.putExtra("getdetail", response);
                    context.startActivity(intent);
                }
                else {
                // Codes 304, 210, 211 and 504 are recognised here in addition to those the route
                // listener handles; 410 gets its own wording.
                if (responseCode.equals("410")) {
                    Toast.makeText(context, "Flushed PNR / PNR not yet generated", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("510")) {
                    Toast.makeText(context, "Train not scheduled to run on the given date", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("404")) {
                    Toast.makeText(context, "Service Down / Source not responding", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("204")) {
                    Toast.makeText(context, "Sorry, Railway Server Busy, Try Again", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("304")) {
                    Toast.makeText(context, "Data couldn’t be fetched. No Data available.", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("210")) {
                    Toast.makeText(context, "Train doesn’t run today", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("211")) {
                    Toast.makeText(context, "Train doesn’t have journey class queried.", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("504")) {
                    Toast.makeText(context, "Argument error.", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                }
            }
            }catch (JSONException e){
                // Malformed JSON or a missing response_code lands here and shows the generic
                // message.
                e.printStackTrace();
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same handling as RouteErrorListener, for failures of the live-status request.
     */
    class LiveTrainErrorListener implements Response.ErrorListener
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(context,"Server Error Try Again",Toast.LENGTH_SHORT).show();
        }

    }
}
