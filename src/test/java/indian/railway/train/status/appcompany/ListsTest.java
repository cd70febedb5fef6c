/*
 * Searches the train arrivals, cancelled and rescheduled lists from their home tiles and reads
 * their rows. Arrivals fill a RecyclerView whose item count is polled until rows arrive. The
 * cancelled and rescheduled forms share searchOn, which focuses the date, picks a day, searches
 * and waits for the ListView adapter. The cancelled test then runs a second search on a new screen
 * for another day, to check the first list keeps its rows.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;

import indian.railway.train.status.appcompany.adapter.ArrivalAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestSupport {

    @Test
    public void arrivalsFromTileListTrainsReachingTheStationWithinTheHours() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_train_arrival);
        Train_arrivals form = next(home, Train_arrivals.class);
        pick(form.sourceStation, "Delhi");
        ((Spinner) form.findViewById(R.id.hours_spinner)).setSelection(1);
        click(form, R.id.search);
        RecyclerView list = (RecyclerView) form.findViewById(R.id.recycler);
        // Waits for at least one item, since the rows come from a network answer.
        await(() -> list.getAdapter().getItemCount() > 0);
        // at 10:00, within 4 hours only the Karnataka Express reaches New Delhi
        assertEquals(1, list.getAdapter().getItemCount());
        ArrivalAdapter adapter = (ArrivalAdapter) list.getAdapter();
        // A holder is built and bound by hand so the row text can be read straight from its item
        // view.
        ArrivalAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("12627 Karnataka Express Sch. arrival 13:40 Sch. departure DEST Act. arrival 13:40 Act. departure DEST",
                texts(row.itemView).trim());
    }

    @Test
    public void cancelledFromTileListsTrainsCancelledThatDay() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_cancle_train);
        ListView list = searchOn(next(home, Cancelledtrains.class), 20);
        assertEquals(2, list.getAdapter().getCount());
        // Rows keep the answer's order: Howrah first, Bhopal second.
        assertEquals("12302 Howrah Rajdhani  At 16:50 From New Delhi To Howrah Junction", row(list, 0));
        assertEquals("12002 Bhopal Shatabdi  At 06:00 From New Delhi To Bhopal Junction", row(list, 1));
        // a second list, of another day, leaves the first one's trains
        searchOn(launch(Cancelledtrains.class, new Intent()), 21);
        assertEquals("12302 Howrah Rajdhani  At 16:50 From New Delhi To Howrah Junction", row(list, 0));
    }

    @Test
    public void rescheduledFromTileListsTrainsRescheduledThatDay() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_reschedul_train);
        ListView list = searchOn(next(home, Rescheduledtrains.class), 20);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12951 New Delhi Rajdhani Rescheduled to 20-12-2026 19:30 Delayed by 02:30"
                + " From (BCT) Mumbai Central To (NDLS) New Delhi", row(list, 0));
    }

    /** Picks a day of December 2026 on the form, searches and waits for the list. */
    static ListView searchOn(Cancelledtrains form, int day) {
        focus(form.jdate);
        pickDate(form, 2026, 12, day);
        click(form, R.id.search);
        ListView list = (ListView) form.findViewById(R.id.mylist);
        // A null adapter means the answer has not arrived yet.
        await(() -> list.getAdapter() != null);
        return list;
    }
}
