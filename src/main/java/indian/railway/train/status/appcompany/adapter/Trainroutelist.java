/*
 * Lays out a train's route as list rows, one per stop, from parallel arrays of station name,
 * scheduled departure, code, distance, halt and scheduled arrival. fullname goes to ArrayAdapter
 * and so fixes the row count. getView reads fullname, schdept, distance, halt and scharr at each
 * position, so those must be at least as long as fullname. Each row gets a medium font for the
 * station name and a regular font for the other values and their caption labels.
 */
package indian.railway.train.status.appcompany.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import indian.railway.train.status.appcompany.R;

public class Trainroutelist extends ArrayAdapter<String> {

    private Activity context;


    /**
     * Each adapter keeps its own arrays.
     */
    public String[] fullname;
    public  String[] schdept;
    public String[] code;
    public String[] distance;
    public String[] halt;
    public String[] scharr;
    public String[] state;


    public Trainroutelist(Activity context, String[] fullname, String[] schdept, String[] code, String[] distance, String[] halt, String[] scharr ) {
        super(context,R.layout.trainbtwstationlist, fullname);
        this.context = context;
        this.fullname= fullname;
        this.schdept= schdept;
        this.code= code;
        this.distance= distance;
        this.halt= halt;
        this.scharr= scharr;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater= context.getLayoutInflater();
        // Each position inflates a fresh row from R.layout.trainroutes without reusing the passed
        // view.
        View rowView= inflater.inflate(R.layout.trainroutes, null, true);

        Typeface tf_medium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");


        TextView fullname1 = (TextView) rowView.findViewById(R.id.currentLocation);
        TextView schdept1 = (TextView) rowView.findViewById(R.id.schdep);
        TextView distance1 = (TextView) rowView.findViewById(R.id.distance);
        TextView halt1 = (TextView) rowView.findViewById(R.id.halt);
        TextView scharr1 = (TextView) rowView.findViewById(R.id.scharr);

        fullname1.setTypeface(tf_medium);

        // These four caption views only get a typeface here; no text is set on them.
        TextView arrivedTextView = (TextView) rowView.findViewById(R.id.txt_av);
        TextView txt_halt = (TextView) rowView.findViewById(R.id.txt_halt);
        TextView txt_dist = (TextView) rowView.findViewById(R.id.txt_dist);
        TextView txt_dept = (TextView) rowView.findViewById(R.id.txt_dept);

        arrivedTextView.setTypeface(face);
        txt_halt.setTypeface(face);
        txt_dist.setTypeface(face);
        txt_dept.setTypeface(face);

        schdept1.setTypeface(face);
        distance1.setTypeface(face);
        halt1.setTypeface(face);
        scharr1.setTypeface(face);


        fullname1.setText(fullname[position]);
        schdept1.setText(schdept[position]);
        // Units are appended to the raw strings, so distance 120 shows as "120 Km" and halt 5
        // shows as "5 Min".
        distance1.setText(distance[position] + " Km");
        halt1.setText(halt[position] + " Min");
        scharr1.setText(scharr[position]);

        return rowView;

    };

}
