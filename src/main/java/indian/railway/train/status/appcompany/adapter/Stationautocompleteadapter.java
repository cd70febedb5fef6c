/*
 * Supplies station suggestions to an autocomplete view by querying a remote suggest-station
 * endpoint as the user types. getFilter hands out a StationFilter. Its performFiltering runs on
 * the filter's worker thread, stores the typed text in the shared term field, then runs
 * DownloadStations and waits on get() for the parsed list. publishResults swaps that list into
 * mStation on the UI thread and tells the view to redraw, while getCount, getItem and getView read
 * mStation directly. DownloadStations reads term rather than its params, so term must be set
 * before execute, as performFiltering does.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import indian.railway.train.status.appcompany.AppCompany_const;
import indian.railway.train.status.appcompany.R;
import indian.railway.train.status.appcompany.dataloaders.Station;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Stationautocompleteadapter extends ArrayAdapter implements Filterable {
    /**
     * Last typed text. The filter thread writes it and the download task reads it.
     */
    String term;
    /**
     * Raw list of Station objects. publishResults replaces it as a whole instead of editing it in
     * place.
     */
    private ArrayList mStation = new ArrayList();
    ProgressBar progressBar;



    /**
     * The overridden getCount, getItem and getView use only mStation, so items held by the
     * ArrayAdapter base are never shown.
     */
    public Stationautocompleteadapter(Context context, int resource) {
        super(context, resource);
    }

    public int getCount() {
        return mStation.size();
    }

    public Station getItem(int position) {
        return  (Station) mStation.get(position);
    }

    public Filter getFilter() {
        // Each call creates a new filter; all shared state lives in the adapter's fields.
        return new StationFilter();
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        View row;


        // parent is passed only so the row gets layout parameters; the row is not added to it, and
        // convertView is not reused.
        row = LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_layout, parent, false);
        // get item for selected view
        Station item = (Station) mStation.get(position);
        // pull out the TextViews and bind the station data
        TextView name = (TextView) row.findViewById(R.id.names);
        TextView code = (TextView) row.findViewById(R.id.code);

        code.setText(item.getCode());
        name.setText(item.getFullname());


        return row;

    }


    class StationFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // This runs on the filter's worker thread, so the new list goes out in the results and
            // mStation changes only in publishResults, on the UI thread.
            ArrayList found = mStation;
            // A null constraint leaves filterResults empty (values null, count 0), so
            // publishResults keeps the current list but invalidates the view.
            if(constraint != null) {
                // update autocomplete list based on search string
                try {
                    term = constraint.toString();
                    // execute starts the task and get blocks this worker thread until
                    // doInBackground returns. If either throws, the exception is logged and found
                    // stays as the current list.
                    ArrayList result = new DownloadStations().execute(new String[]{term}).get();
                    // a failed download yields null; show an empty list instead
                    found = result != null ? result : new ArrayList();
                } catch (Exception e) {
                    Log.d("HUS", "EXCEPTION " + e);
                }

                filterResults.values = found;
                filterResults.count = found.size();
            }
            return filterResults;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // causes the autocomplete view to update display with latest
            // search results
            if (results != null && results.values != null) {
                mStation = (ArrayList) results.values;
            }
            // A non-empty list refreshes the rows; an empty or missing result invalidates the data
            // set instead.
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     *  Download list of Stations matching the search string
     */
    private class DownloadStations extends AsyncTask<String, Void, ArrayList<Station>> {

        @Override
        protected ArrayList<Station> doInBackground(String... params) {

            try {
                URL url;

                // term is encoded as one path segment, spaces as %20.
                String baseUrl = AppCompany_const.API_URL + "/v2/suggest-station/name/" + URLEncoder.encode(term, "UTF-8").replace("+", "%20");
                String responseUrl = baseUrl + "/apikey/YOUR_API_KEY/";
                Log.d("HUS","JSON RESPONSE URL " +baseUrl);
                url = new URL(responseUrl);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");

                BufferedReader rd1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;

                // Lines are rejoined with newline separators, which the JSON parser treats as
                // whitespace.
                while ((line = rd1.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
                rd1.close();

                String response = stringBuilder.toString();

                ArrayList stations = new ArrayList();

                JSONObject stationJson = new JSONObject(response);
                // The response must be an object with a "stations" array whose entries each have
                // string "name" and "code". A missing key or malformed JSON throws and ends in the
                // catch below.
                JSONArray stationtot = stationJson.getJSONArray("stations");

                for (int i = 0; i < stationtot.length(); i++) {

                    JSONObject station = stationtot.getJSONObject(i);
                    Station mstn = new Station();

                    mstn.setFullname(station.getString("name"));
                    mstn.setCode(station.getString("code"));
                    stations.add(mstn);
                }



                return stations;

            } catch (Exception e) {
                Log.d("HUS","EXCEPTION "+ e);
                // Any network or parse failure returns null, which performFiltering turns into an
                // empty list.
                return null;

            }


        }

    }


}
