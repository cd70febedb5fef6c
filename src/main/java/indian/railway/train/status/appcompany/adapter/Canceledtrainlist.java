/*
 * Fills list rows from parallel string arrays, showing each train's number, name, start time, and
 * source and destination station names. The constructor stores the arrays and passes trainnumber
 * to ArrayAdapter, so its length sets the row count. getView reads every other array at the same
 * index.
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

public class Canceledtrainlist extends ArrayAdapter<String> {

	 private final Activity context;
	 /**
	  * The constructor assigns these fields, and each adapter keeps its own.
	  */
	 public String trainnumber[],destcode[],destname[],sourcecode[],sourcename[],train_starttime[],trainname[],traintype[];
	

	 public Canceledtrainlist(Activity context,
	                      String[] trainnumber,String[] train_starttime,String[] trainname,String[] traintype,String[] destcode,String[] destname,String[] sourcecode,String[] sourcename) {
	   // Every other array must be at least as long as trainnumber, or getView throws
	   // ArrayIndexOutOfBoundsException for the extra rows.
	   super(context, R.layout.canceledtrainrow, trainnumber);
	   this.context = context;
	   this.trainnumber = trainnumber;
	   this.train_starttime=train_starttime;
	   this.trainname=trainname;
	   this.traintype=traintype;
	   this.destcode= destcode;
	   this.destname=destname;
	   this.sourcecode=sourcecode;
	   this.sourcename= sourcename;
	   
	 }
	
	 @Override
	 public View getView(int position, View view, ViewGroup parent) {
	   LayoutInflater inflater = context.getLayoutInflater();
	   // A new row is inflated on each call, with a null parent.
	   View rowView= inflater.inflate(R.layout.canceledtrainrow, null, true);

	 	// Regular and bold fonts are read from assets for each row; only the train number is bold.
	 	Typeface tf_regular = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
		 Typeface tf_bold = Typeface.createFromAsset(context.getAssets(),"Roboto-Bold.ttf");
		 TextView tv_s_name=(TextView)rowView.findViewById(R.id.txt_s_name);
		 TextView tv_d_name=(TextView)rowView.findViewById(R.id.txt_d_name);
		 tv_s_name.setTypeface(tf_regular);
		 tv_d_name.setTypeface(tf_regular);

		 TextView tv_tain_no=(TextView)rowView.findViewById(R.id.trainnumbertv);
		 TextView tv_train_name=(TextView)rowView.findViewById(R.id.trainnametv);
		 TextView txt_Time=(TextView)rowView.findViewById(R.id.starttimetv);
		 TextView txt_source=(TextView)rowView.findViewById(R.id.trainsourcetv);
		 TextView txt_destination=(TextView)rowView.findViewById(R.id.traindestinationtv);

		 tv_tain_no.setTypeface(tf_bold);
		 tv_train_name.setTypeface(tf_regular);
		 txt_Time.setTypeface(tf_regular);
		 txt_source.setTypeface(tf_regular);
		 txt_destination.setTypeface(tf_regular);
	 	tv_tain_no.setText(trainnumber[position]);
	 	tv_train_name.setText(trainname[position]);
		 // The start time gets a leading At, so 10:30 shows as At 10:30 with a space before it.
		 txt_Time.setText(" At "+train_starttime[position]);
		 txt_source.setText(sourcename[position]);
		 txt_destination.setText(destname[position]);
        
	   return rowView;
	 }

}
