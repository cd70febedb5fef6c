/*
 * Reuses the whole Cancelledtrains screen and changes only what it asks for, its title, and how
 * each train row is read from the answer.
 */
package indian.railway.train.status.appcompany;

import indian.railway.train.status.appcompany.adapter.Rescheduledtrainlist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the trains rescheduled on a picked date, with their new date, time and delay: the form of
 * Cancelledtrains with the rescheduled request and list.
 */
public class Rescheduledtrains extends Cancelledtrains {

    {
        // An instance initializer runs after the superclass field initializers and before
        // onCreate. These values therefore replace the defaults in time for the title and the URL,
        // which becomes /v2/rescheduled/date/…, and the empty-list toast reads "No trains
        // rescheduled on this date".
        kind = "rescheduled";
        title = "Rescheduled Trains";
    }

    /**
     * Uses the same parallel-array scheme as the parent, but the stations come from to_station and
     * from_station. The three reschedule fields replace the start time and type, and the arrays
     * reach Rescheduledtrainlist in this order.
     */
    @Override
    void showTrains(JSONArray trains) throws JSONException {
        String[] trainnumber = new String[trains.length()], rescheduled_date = new String[trains.length()],
                trainname = new String[trains.length()], rescheduled_time = new String[trains.length()],
                time_diff = new String[trains.length()], destcode = new String[trains.length()],
                destname = new String[trains.length()], sourcecode = new String[trains.length()],
                sourcename = new String[trains.length()];
        for (int i = 0; i < trains.length(); i++) {
            JSONObject train = trains.getJSONObject(i);
            trainnumber[i] = train.getString("number");
            trainname[i] = train.getString("name");
            rescheduled_date[i] = train.getString("rescheduled_date");
            rescheduled_time[i] = train.getString("rescheduled_time");
            time_diff[i] = train.getString("time_diff");
            destcode[i] = train.getJSONObject("to_station").getString("code");
            destname[i] = train.getJSONObject("to_station").getString("name");
            sourcecode[i] = train.getJSONObject("from_station").getString("code");
            sourcename[i] = train.getJSONObject("from_station").getString("name");
        }
        listView.setAdapter(new Rescheduledtrainlist(this, trainnumber, rescheduled_date, trainname, rescheduled_time, time_diff, destcode, destname, sourcecode, sourcename));
    }
}
