/*
 * Shows seat availability as list rows, one per date, reading avail_date and avail_status at the
 * same index. avail_date, passed to ArrayAdapter, sets the row count, so avail_status must be at
 * least as long.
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

public class Seatlist extends ArrayAdapter<String>
{

    private Activity context;

    /**
     * Each adapter keeps its own arrays.
     */
    public String[] avail_date;
    public String[] avail_status;


    public Seatlist(Activity context, String[] avail_date, String[] avail_status ) {
        super(context,R.layout.seattrainrow, avail_date);
        this.context = context;

        this.avail_date= avail_date;
        this.avail_status= avail_status;


    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater= context.getLayoutInflater();
        // A new row is inflated for every position instead of reusing the passed view.
        View rowView= inflater.inflate(R.layout.seattrainrow, null, true);

        Typeface face = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        TextView availdate = (TextView) rowView.findViewById(R.id.availdate);
        TextView avilstatus = (TextView) rowView.findViewById(R.id.availstatus);


        availdate.setTypeface(face);
        avilstatus.setTypeface(face);


        // Fixed words wrap the raw values, so date D shows as "On D" and status 42 shows as "42
        // seats".
        availdate.setText("On " + avail_date[position]);
        avilstatus.setText(avail_status[position] + " seats");

        return rowView;

    };

}
