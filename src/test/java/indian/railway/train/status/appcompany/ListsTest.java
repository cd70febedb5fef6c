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
        await(() -> list.getAdapter().getItemCount() > 0);
        // at 10:00, within 4 hours only the Karnataka Express reaches New Delhi
        assertEquals(1, list.getAdapter().getItemCount());
        ArrivalAdapter adapter = (ArrivalAdapter) list.getAdapter();
        ArrivalAdapter.MyViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("12627 Karnataka Express Sch. arrival 13:40 Sch. departure DEST Act. arrival 13:40 Act. departure DEST",
                texts(row.itemView).trim());
    }

    @Test
    public void cancelledFromTileListsTrainsCancelledThatDay() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_cancle_train);
        Cancelledtrains form = next(home, Cancelledtrains.class);
        focus(form.jdate);
        pickDate(form, 2026, 12, 20);
        click(form, R.id.search);
        ListView list = (ListView) form.findViewById(R.id.mylist);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("12302 Howrah Rajdhani  At 16:50 From New Delhi To Howrah Junction", row(list, 0));
        assertEquals("12002 Bhopal Shatabdi  At 06:00 From New Delhi To Bhopal Junction", row(list, 1));
    }

    @Test
    public void aSecondCancelledListLeavesTheFirstOnesTrains() {
        Cancelledtrains first = launch(Cancelledtrains.class, new Intent());
        focus(first.jdate);
        pickDate(first, 2026, 12, 20);
        click(first, R.id.search);
        ListView list = (ListView) first.findViewById(R.id.mylist);
        await(() -> list.getAdapter() != null);
        Cancelledtrains second = launch(Cancelledtrains.class, new Intent());
        focus(second.jdate);
        pickDate(second, 2026, 12, 21);
        click(second, R.id.search);
        await(() -> ((ListView) second.findViewById(R.id.mylist)).getAdapter() != null);
        assertEquals("12302 Howrah Rajdhani  At 16:50 From New Delhi To Howrah Junction", row(list, 0));
    }

    @Test
    public void rescheduledFromTileListsTrainsRescheduledThatDay() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_reschedul_train);
        Rescheduledtrains form = next(home, Rescheduledtrains.class);
        focus(form.jdate);
        pickDate(form, 2026, 12, 20);
        click(form, R.id.search);
        ListView list = (ListView) form.findViewById(R.id.mylist);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("12951 New Delhi Rajdhani Rescheduled to 20-12-2026 19:30 Delayed by 02:30"
                + " From (BCT) Mumbai Central To (NDLS) New Delhi", row(list, 0));
    }
}
