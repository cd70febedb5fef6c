/*
 * Shows one row per passenger, with the passenger number, booking status and current status taken
 * from three parallel string arrays. pasengerno goes to ArrayAdapter, so its length sets the row
 * count, and getView reads all three arrays at the same position.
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

public class PNRPasengerlist extends ArrayAdapter<String>
{
	 private final Activity context;
	 public String pasengerno[],coachposition[],bookingstatus[],current_status[];
	

	 public PNRPasengerlist(Activity context,
	                      String[] pasengerno,String[] bookingstatus,String[] current_status) {
	   // bookingstatus and current_status need at least as many entries as pasengerno.
	   super(context, R.layout.pnrpasengers, pasengerno);
	   this.context = context;
	   this.pasengerno=pasengerno;
	   this.bookingstatus=bookingstatus;
	   this.current_status=current_status;
	 }
	
	 @Override
	 public View getView(int position, View view, ViewGroup parent)
	 {
	   LayoutInflater inflater = context.getLayoutInflater();
	   // Each call inflates a fresh pnrpasengers row and loads the regular font from assets for
	   // its three text views.
	   View rowView = inflater.inflate(R.layout.pnrpasengers, null, true);

	   //Initializing views in layout
	     Typeface tf_regular = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
	      
	  	 TextView txt_pasengerNo=(TextView)rowView.findViewById(R.id.slno);
	  	 TextView txt_booking_status=(TextView)rowView.findViewById(R.id.bookingstatus);
	  	 TextView txt_current_status=(TextView)rowView.findViewById(R.id.currentstatus);


	  txt_pasengerNo.setTypeface(tf_regular);
	  txt_booking_status.setTypeface(tf_regular);
	  txt_current_status.setTypeface(tf_regular);

	  	
	 	txt_pasengerNo.setText(pasengerno[position]);
	 	txt_booking_status.setText(bookingstatus[position]);
	 	txt_current_status.setText(current_status[position]);
	   return rowView;
	 }
	 }
