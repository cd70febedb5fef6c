/*
 * Fills rows from parallel string arrays describing one train's stops: station name, scheduled and
 * actual arrival and departure, and a lateness line. The constructor hands stncode to
 * ArrayAdapter, so its length sets the row count and each other array is read at the same index.
 * getView builds each row, chooses the wording of the lateness line from trainreached, and sets
 * the rest as given.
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

public class Livetraindetailedlist extends ArrayAdapter<String> {

	 private final Activity context;
	 /**
	  * The constructor assigns these fields, and each adapter keeps its own.
	  */
	 public String stncode[],stnname[],train_name[],act_arrival[],act_departure[],sch_arrival[],sch_departure[],late_by[],trainreached[];
	
	
	 public Livetraindetailedlist(Activity context,
	                      String[] stncode,String[] stnname,String[] train_name,String[] act_arrival,String[] act_departure,String[] sch_arrival,String[] sch_departure,String[] late_by,String[] trainreached) {
	   // Arrays shorter than stncode make getView fail for the rows past their end.
	   super(context, R.layout.livetraindetailedreport, stncode);
	   this.context = context;
	   this.stncode= stncode;
	   this.stnname=stnname;
	   this.train_name=train_name;
	   this.act_arrival=act_arrival;
	   this.act_departure=act_departure;
	   this.sch_arrival=sch_arrival;
	   this.sch_departure=sch_departure;
	   this.late_by=late_by;
	   this.trainreached=trainreached;
	   
	 }
	
	 @Override
	 public View getView(int position, View view, ViewGroup parent) {
	   LayoutInflater inflater = context.getLayoutInflater();
	   View rowView= inflater.inflate(R.layout.livetraindetailedreport, null, true);

		 Typeface tf_bold = Typeface.createFromAsset(context.getAssets(),"Roboto-Bold.ttf");
		 Typeface tf_regular = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
	 	 TextView tv_trainreach=(TextView)rowView.findViewById(R.id.trainreach);
	 	 TextView tv_actarrival=(TextView)rowView.findViewById(R.id.actarrival);
		 TextView tv_actdeparture=(TextView)rowView.findViewById(R.id.actdeparture);
		 TextView tv_scharrival=(TextView)rowView.findViewById(R.id.scharrival);
		 TextView tv_schdeparture=(TextView)rowView.findViewById(R.id.schdeparture);
		 TextView tv_late=(TextView)rowView.findViewById(R.id.lateby);
		 TextView stn_name=(TextView)rowView.findViewById(R.id.stationname);


		 // txt_1 to txt_4 only get the regular font here; no text is set on them.
		 TextView txt_1 = (TextView) rowView.findViewById(R.id.txt_1);
		 TextView txt_2 = (TextView) rowView.findViewById(R.id.txt_2);
		 TextView txt_3 = (TextView) rowView.findViewById(R.id.txt_3);
		 TextView txt_4 = (TextView) rowView.findViewById(R.id.txt_4);

		 txt_1.setTypeface(tf_regular);
		 txt_2.setTypeface(tf_regular);
		 txt_3.setTypeface(tf_regular);
		 txt_4.setTypeface(tf_regular);
		 tv_trainreach.setTypeface(tf_regular);
		 tv_actarrival.setTypeface(tf_regular);
		 tv_actdeparture.setTypeface(tf_regular);
		 tv_scharrival.setTypeface(tf_regular);
		 tv_schdeparture.setTypeface(tf_regular);
		 tv_late.setTypeface(tf_regular);
		 stn_name.setTypeface(tf_bold);

	 	// Only the exact string true counts as reached; any other value, including TRUE, takes the
	 	// will-arrive wording. For instance, reached true with late_by 15 reads Reached, Delayed
	 	// by and 15 Minutes, while false gives Will arrive in and 15 Minutes. A null entry throws
	 	// NullPointerException.
	 	if(trainreached[position].equals("true"))
	 	{
	 		tv_trainreach.setText(" Reached, Delayed by ");
	 		tv_late.setText(late_by[position]+" Minutes");
	 	}else
	 	{
	 		tv_trainreach.setText(" Will arrive in ");
	 		tv_late.setText(late_by[position]+" Minutes");
	 	}
	 	// Actual and scheduled times are shown exactly as received, without formatting.
	 	tv_actarrival.setText(act_arrival[position]);
		tv_actdeparture.setText(act_departure[position]);
		tv_scharrival.setText(sch_arrival[position]);
		tv_schdeparture.setText(sch_departure[position]);
		stn_name.setText(stnname[position]);
        
	   return rowView;
	 }

}
