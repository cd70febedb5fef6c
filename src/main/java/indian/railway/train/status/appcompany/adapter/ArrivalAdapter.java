/*
 * Binds a list of Arrivals objects to RecyclerView rows, each showing a train's number, name, and
 * scheduled and actual arrival and departure times. onCreateViewHolder inflates the arrivalrow
 * layout, and MyViewHolder caches its text views once. After that, onBindViewHolder fills them for
 * a given position and getItemCount reports the list size.
 */
package indian.railway.train.status.appcompany.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import indian.railway.train.status.appcompany.R;
import indian.railway.train.status.appcompany.dataloaders.Arrivals;

import java.util.List;

public class ArrivalAdapter extends RecyclerView.Adapter<ArrivalAdapter.MyViewHolder> {

    private Context mContext;
    private List<Arrivals> arrivalsList;

    /**
     * Looks up each row view once, so rebinding a recycled row needs no further findViewById
     * calls. txt_1 to txt_4 receive a typeface but never any text here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tr_trainname,tr_trainnumber,tr_scharr,tr_schdep,tr_acharr,tr_achdep;
        public ImageView thumbnail;
        TextView txt_1,txt_2,txt_3,txt_4;


        public MyViewHolder(View view) {
            super(view);
            tr_trainnumber = (TextView) view.findViewById(R.id.trainnumbertv);
            tr_trainname = (TextView) view.findViewById(R.id.trainnametv);
            tr_scharr = (TextView) view.findViewById(R.id.scharr);
            tr_schdep = (TextView) view.findViewById(R.id.schdep);
            tr_acharr = (TextView) view.findViewById(R.id.acharr);
            tr_achdep = (TextView) view.findViewById(R.id.achdep);
            txt_1=(TextView) view.findViewById(R.id.txt_1);
            txt_2=(TextView) view.findViewById(R.id.txt_2);
            txt_3=(TextView) view.findViewById(R.id.txt_3);
            txt_4=(TextView) view.findViewById(R.id.txt_4);
        }
    }


    /**
     * Keeps the caller's list by reference, so later changes to it show up once the adapter is
     * notified.
     */
    public ArrivalAdapter(Context mContext, List<Arrivals> arrivalsList) {
        this.mContext = mContext;
        this.arrivalsList = arrivalsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.arrivalrow, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both fonts are loaded from assets on every bind, for each row that scrolls into view.
        Typeface typeFaceBold = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold.ttf");
        Typeface typeFaceRegular = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

        holder.txt_1.setTypeface(typeFaceRegular);
        holder.txt_2.setTypeface(typeFaceRegular);
        holder.txt_3.setTypeface(typeFaceRegular);
        holder.txt_4.setTypeface(typeFaceRegular);

        holder.tr_trainname.setTypeface(typeFaceBold);
        holder.tr_trainnumber.setTypeface(typeFaceBold);
        holder.tr_scharr.setTypeface(typeFaceRegular);
        holder.tr_schdep.setTypeface(typeFaceRegular);
        holder.tr_acharr.setTypeface(typeFaceRegular);
        holder.tr_achdep.setTypeface(typeFaceRegular);




        // Each text comes from the Arrivals item at this position, and position must be below
        // getItemCount.
        holder.tr_trainnumber.setText(arrivalsList.get(position).getNumber());
        holder.tr_trainname.setText(arrivalsList.get(position).getName());
        holder.tr_scharr.setText(arrivalsList.get(position).getScharr());
        holder.tr_schdep.setText(arrivalsList.get(position).getSchdep());
        holder.tr_acharr.setText(arrivalsList.get(position).getActarr());
        holder.tr_achdep.setText(arrivalsList.get(position).getActdep());

    }

    @Override
    public int getItemCount() {
        return arrivalsList.size();
    }
}
