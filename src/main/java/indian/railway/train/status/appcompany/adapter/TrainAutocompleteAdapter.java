/*
 * Supplies train suggestions to an autocomplete view from a remote suggest-train endpoint.
 * getFilter returns a TrainFilter. Its performFiltering runs on the filter's worker thread and
 * saves the typed text in term. Once the text is three characters or longer, it runs
 * DownloadTrains and blocks on get() for the parsed Train list. publishResults swaps that list
 * into mTrain on the UI thread and notifies the view, and getCount, getItem and getView all read
 * mTrain. DownloadTrains builds its URL from the term field, not its params, so term has to be
 * assigned before execute.
 */
package indian.railway.train.status.appcompany.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import indian.railway.train.status.appcompany.AppCompany_const;
import indian.railway.train.status.appcompany.R;
import indian.railway.train.status.appcompany.dataloaders.Train;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainAutocompleteAdapter extends ArrayAdapter implements Filterable {
    int counter = 0;
    String term;
    /**
     * Raw list of Train objects. publishResults replaces it as a whole.
     */
    private ArrayList mTrain = new ArrayList();

    public TrainAutocompleteAdapter(Context context, int resource) {
        // The overridden getCount, getItem and getView use only mTrain, so items held by the
        // ArrayAdapter base are never shown.
        super(context, resource);


    }

    public int getCount() {
        return mTrain.size();
    }

    public Train getItem(int position) {
        return  (Train) mTrain.get(position);
    }

    public Filter getFilter() {
        return new TrainFilter();
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        View row;

        row = LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_layout, parent, false);

        // If mTrain has no entry at position, the exception is printed and the row is returned
        // with its text views left unfilled.
        try {
            // get item for selected view

            Train item = (Train) mTrain.get(position);
            // pull out the TextViews and bind the train data
            TextView name = (TextView) row.findViewById(R.id.names);
            TextView code = (TextView) row.findViewById(R.id.code);
            code.setText(item.getNumber());
            name.setText(item.getName());
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

        return row;
    }

    class TrainFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // This runs on the filter's worker thread, so the new list goes out in the results and
            // mTrain changes only in publishResults, on the UI thread.
            ArrayList found = mTrain;
            if(constraint != null) {
                // update autocomplete list based on search string
                try {
                    term = constraint.toString();
                    // Terms of two characters or fewer skip the download and republish the current
                    // list. For example, "12" keeps the previous suggestions, while "123" sends a
                    // request.
                    if(term.length() > 2) {
                        // get blocks this worker thread until the task finishes. If it throws, the
                        // exception is logged and found keeps the current list.
                        ArrayList result = new DownloadTrains().execute(new String[]{term}).get();
                        // a failed download yields null; show an empty list instead
                        found = result != null ? result : new ArrayList();
                    }
                } catch (Exception e) {
                    Log.d("HUS", "EXCEPTION " + e);
                }

                filterResults.values = found;
                // count mirrors the list size, so publishResults can tell an empty result from a
                // non-empty one.
                filterResults.count = found.size();
            }
            return filterResults;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // causes the autocomplete view to update display with latest
            // search results
            if (results != null && results.values != null) {
                mTrain = (ArrayList) results.values;
            }
            // A non-empty list refreshes the rows; an empty or missing result invalidates the data
            // set.
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     *  Download list of Trains matching the search string
     */
    private class DownloadTrains extends AsyncTask<String, Void, ArrayList<Train>> {

        @Override
        protected ArrayList<Train> doInBackground(String... params) {

            try {
                URL url;

                // term is encoded as one path segment, spaces as %20.
                String baseUrl = AppCompany_const.API_URL + "/v2/suggest-train/train/" + URLEncoder.encode(term, "UTF-8").replace("+", "%20");
                String responseUrl = baseUrl + "/apikey/YOUR_API_KEY/";
                Log.d("HUS","JSON RESPONSE URL " +baseUrl);
                url = new URL(responseUrl);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");

                BufferedReader rd1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;

                while ((line = rd1.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
                rd1.close();

                String response = stringBuilder.toString();

                ArrayList<Train> trains = new ArrayList();

                JSONObject trainJson = new JSONObject(response);
                // The response must hold a "trains" array whose entries each have string "name"
                // and "number". Anything else throws and lands in the catch.
                JSONArray traintot = trainJson.getJSONArray("trains");

                for (int i = 0; i < traintot.length(); i++) {

                    JSONObject train = traintot.getJSONObject(i);
                    Train mtrn = new Train();

                    mtrn.setName(train.getString("name"));
                    mtrn.setNumber(train.getString("number"));
                    trains.add(mtrn);
                }



                return trains;

            } catch (Exception e) {
                Log.d("HUS","EXCEPTION "+ e);
                // A network or parse failure returns null, which performFiltering replaces with an
                // empty list.
                return null;

            }

        }

    }




}
