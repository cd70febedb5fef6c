/*
 * Binds parallel string arrays about rescheduled trains to list rows, one row per index. The
 * constructor passes trainnumber to ArrayAdapter, so its length sets the row count, and it keeps
 * all nine arrays. getView then reads every array at the same position, so each array must be at
 * least as long as trainnumber. Each row is freshly inflated, given Roboto fonts from the app
 * assets, and filled with the number, name, new date and time, time difference, and source and
 * destination labels.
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

public class Rescheduledtrainlist extends ArrayAdapter<String> {

    private Activity context;

    /**
     * Each adapter keeps its own arrays, so building a second adapter leaves this one's rows as
     * they are.
     */
    public String[] trainnumber;
    public String[] train_rescheduled_date;
    public String[] trainname;
    public String[] train_rescheduled_time;
    public String[] train_time_diff;
    public String[] destcode;
    public String[] destname;
    public String[] sourcecode;
    public String[] sourcename;


    /**
     * Nothing is checked or resized here. Arrays of different lengths are accepted and only fail
     * later in getView, with ArrayIndexOutOfBoundsException at the first position past the
     * shortest array.
     */
    public Rescheduledtrainlist(Activity context, String[] trainnumber, String[]  train_rescheduled_date, String[] trainname, String[] train_rescheduled_time, String[] train_time_diff, String[] destcode, String[] destname, String[] sourcecode, String[] sourcename) {
        super(context, R.layout.rescheduledtrainrow, trainnumber);
        this.context = context;
        this.trainnumber = trainnumber;
        this.train_rescheduled_date = train_rescheduled_date;
        this.trainname = trainname;
        this.train_rescheduled_time = train_rescheduled_time;
        this.train_time_diff = train_time_diff;
        this.destcode = destcode;
        this.destname = destname;
        this.sourcecode = sourcecode;
        this.sourcename = sourcename;



    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater= context.getLayoutInflater();
        // The passed-in view is never reused, so every call builds a new row. With a null parent
        // the attach flag has no effect and the inflated root itself is returned.
        View rowView= inflater.inflate(R.layout.rescheduledtrainrow, null, true);

        // Both fonts are loaded from assets on every call. The bold face goes only to the train
        // number; all other text uses the regular face.
        Typeface tf_bold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        Typeface face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");


        TextView txt_source = (TextView) rowView.findViewById(R.id.txt_s_name);
        TextView txt_destination = (TextView) rowView.findViewById(R.id.txt_d_name);

        txt_source.setTypeface(face);
        txt_destination.setTypeface(face);

        TextView trnmbrtv = (TextView) rowView.findViewById(R.id.trainnumbertv);
        TextView trnnametv = (TextView) rowView.findViewById(R.id.trainnametv);
        TextView reschdatetv = (TextView) rowView.findViewById(R.id.reschdatetime);
        TextView reschtimetv = (TextView) rowView.findViewById(R.id.reschtimetv);
        TextView delaytv = (TextView) rowView.findViewById(R.id.delaytv);
        TextView sourcetv = (TextView) rowView.findViewById(R.id.trainsourcetv);
        TextView destinationtv = (TextView) rowView.findViewById(R.id.traindestinationtv);



        trnmbrtv.setTypeface(tf_bold);
        trnnametv.setTypeface(face);
        reschdatetv.setTypeface(face);
        reschtimetv.setTypeface(face);
        delaytv.setTypeface(face);
        sourcetv.setTypeface(face);
        destinationtv.setTypeface(face);


        trnmbrtv.setText(trainnumber[position]);
        trnnametv.setText(trainname[position]);
        reschdatetv.setText(train_rescheduled_date[position]);
        reschtimetv.setText(train_rescheduled_time[position]);
        delaytv.setText(train_time_diff[position]);
        // Code and name are joined as "(XYZ) Town" for code XYZ and name Town. A null entry is
        // printed as the text null by string concatenation.
        sourcetv.setText("(" + sourcecode[position] + ") " + sourcename[position]);
        destinationtv.setText("(" + destcode[position] + ") " + destname[position]);


        return rowView;

    };

}
