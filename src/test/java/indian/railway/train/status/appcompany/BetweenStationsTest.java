/*
 * Drives the trains-between-stations feature through Robolectric, from the home tile or a form
 * launched directly, to the result list and on to each row's live status, route, fare and seat
 * screens. searchFromTile is the shared entry: tests that need a list call it, then tap buttons
 * inside the first row and wait for the next screen. Form tests check the guard toasts and that a
 * rejected search starts no activity. Two tests change static state, Seatavailability.classcode
 * and AppCompany_const.API_URL, and API_URL is put back in finally so later tests use the original
 * URL.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BetweenStationsTest extends AppTestSupport {

    /** From the home screen's tile: New Delhi to Mumbai Central on 20-12-2026. */
    static TrainsbtwstationData searchFromTile() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_btw_station);
        Trainbetweenstations form = next(home, Trainbetweenstations.class);
        // A name fragment and a station code both lead to a pick; the list later shows New Delhi
        // and Mumbai Central as source and destination.
        pick(form.sourceStation, "Delhi");
        pick(form.destinationStation, "BCT");
        pickDate(form, 2026, 12, 20);
        // Checks that the picked date lands in the field as day-month-year, with two digits for
        // day and month.
        assertEquals("20-12-2026", text(form, R.id.dateofjourney));
        click(form, R.id.search);
        // The list screen follows the search's network answer, so it is awaited rather than taken
        // at once as the form was.
        return awaitNext(form, TrainsbtwstationData.class);
    }

    @Test
    public void searchListsTheTrainsBetweenTheStations() {
        TrainsbtwstationData list = searchFromTile();
        assertEquals("Total : 1 trains", text(list, R.id.result));
        assertEquals("New Delhi", text(list, R.id.srcode));
        assertEquals("Mumbai Central", text(list, R.id.descode));
        ListView trains = (ListView) list.findViewById(R.id.mylist);
        assertEquals(1, trains.getAdapter().getCount());
        // the row is laid out on screen, above the banner
        assertTrue(trains.getChildAt(0).getGlobalVisibleRect(new Rect()));
        // The message argument prints the whole row on failure, and the trailing .* lets the row
        // carry more text after the duration.
        assertTrue(row(trains, 0), row(trains, 0).matches("12952 Mumbai Rajdhani Departure 16:55 Arrival 08:35 Duration 15:40 Hrs.*"));
    }

    @Test
    public void emptyFieldShowsItsToastAndSendsNothing() {
        Trainbetweenstations form = launch(Trainbetweenstations.class, new Intent());
        // The search is tapped with every field empty, and each fix then exposes the next check,
        // so the toasts assert the order source, destination, date.
        focus(form.sourceStation);
        click(form, R.id.search);
        assertEquals("Enter source name", ShadowToast.getTextOfLatestToast());
        pick(form.sourceStation, "Delhi");
        click(form, R.id.search);
        assertEquals("Enter destination name", ShadowToast.getTextOfLatestToast());
        pick(form.destinationStation, "BCT");
        click(form, R.id.search);
        assertEquals("Pick date please", ShadowToast.getTextOfLatestToast());
        // The progress bar never left GONE, so the checks ran before any request started.
        assertEquals(View.GONE, form.mProgressbar.getVisibility());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void rowOpensLiveStatusRouteFareAndSeats() {
        TrainsbtwstationData list = searchFromTile();
        ListView trains = (ListView) list.findViewById(R.id.mylist);
        View row = trains.getChildAt(0);

        // The toast appears on the tap, before the live data arrives, which is why it is read
        // before awaitNext.
        row.findViewById(R.id.livestatus).performClick();
        assertEquals("Tracking Train, Please Wait", ShadowToast.getTextOfLatestToast());
        Livetraindetailed live = awaitNext(list, Livetraindetailed.class);
        ListView stations = (ListView) live.findViewById(R.id.mylist);
        assertEquals(5, stations.getAdapter().getCount());
        // Row 1 is Kota, the second of five stations, with a ten-minute halt from 21:40 to 21:50.
        assertTrue(row(stations, 1), row(stations, 1).startsWith("Kota Junction Sch. arrival 21:40 Sch. departure 21:50"));

        row.findViewById(R.id.route).performClick();
        Trainrouteinfo route = awaitNext(list, Trainrouteinfo.class);
        ListView stops = (ListView) route.findViewById(R.id.mylist);
        assertEquals(5, stops.getAdapter().getCount());
        assertEquals("Vadodara Junction Arrival 03:40 Departure 03:50 Halt 10 Min Distance 992 Km", row(stops, 3));

        row.findViewById(R.id.fare).performClick();
        Trainfare fare = next(list, Trainfare.class);
        assertEquals("12952 Mumbai Rajdhani", text(fare, R.id.trainnames));

        // classcode is static and outlives screens, so it is first set to a one-element marker;
        // the length-7 wait below passes only once this seat screen has stored its own lookup.
        Seatavailability.classcode = new String[]{"none"};
        row.findViewById(R.id.seats).performClick();
        Seatavailability seats = next(list, Seatavailability.class);
        assertEquals("12952 Mumbai Rajdhani", text(seats, R.id.trainnames));
        // the class lookup is answered, so the screen stays open
        await(() -> Seatavailability.classcode.length == 7);
        // Slots fill from the front: 3A sits at index 2 and index 3 is still null, so the array
        // has seven slots but holds three classes.
        assertEquals("3A", Seatavailability.classcode[2]);
        assertNull(Seatavailability.classcode[3]);
        assertFalse(seats.isFinishing());
        // the class spinner offers the train's classes alone
        Spinner classes = (Spinner) seats.findViewById(R.id.classcode_spinner);
        // The spinner count of 3 matches the filled slots, not the array length of 7.
        await(() -> classes.getCount() == 3);
        assertEquals("1A", classes.getItemAtPosition(0));
        assertEquals("3A", classes.getItemAtPosition(2));
    }

    @Test
    public void repeatedRouteAndLiveTapsShareOneRequestQueue() {
        TrainsbtwstationData list = searchFromTile();
        View row = ((ListView) list.findViewById(R.id.mylist)).getChildAt(0);
        // Dispatchers are counted first because earlier tests in the same JVM may have left queues
        // running.
        long before = volleyThreads();
        for (int i = 0; i < 3; i++) {
            row.findViewById(R.id.route).performClick();
            awaitNext(list, Trainrouteinfo.class);
            row.findViewById(R.id.livestatus).performClick();
            awaitNext(list, Livetraindetailed.class);
        }
        // a queue runs four network threads
        assertTrue(volleyThreads() - before <= 4);
    }

    static long volleyThreads() {
        // Scans every thread in the JVM and counts the live Volley NetworkDispatcher threads, so
        // finished queues are not counted.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void stationTypedOrEditedAfterAPickAsksForAPick() {
        Trainbetweenstations form = launch(Trainbetweenstations.class, new Intent());
        focus(form.sourceStation);
        // setText types without choosing a suggestion, so the field holds a name but no picked
        // station.
        form.sourceStation.setText("New Delhi");
        pick(form.destinationStation, "BCT");
        pickDate(form, 2026, 12, 20);
        click(form, R.id.search);
        assertEquals("Pick a station from the list", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the next assertion cannot pass on the first toast's text.
        ShadowToast.reset();
        pick(form.sourceStation, "Delhi");
        // The destination was picked and then overwritten by typing, which must count as unpicked
        // again.
        form.destinationStation.setText("Kota");
        click(form, R.id.search);
        assertEquals("Pick a station from the list", ShadowToast.getTextOfLatestToast());
        // Gives any request from the rejected searches time to finish before checking that no
        // screen was started.
        settle(1000);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void typedDateIsSearched() {
        Trainbetweenstations form = launch(Trainbetweenstations.class, new Intent());
        pick(form.sourceStation, "Delhi");
        pick(form.destinationStation, "BCT");
        type(form, R.id.dateofjourney, "20-12-2026");
        click(form, R.id.search);
        TrainsbtwstationData list = awaitNext(form, TrainsbtwstationData.class);
        assertEquals("Total : 1 trains", text(list, R.id.result));
    }

    @Test
    public void failedClassLookupClosesTheSeatScreen() {
        String api = AppCompany_const.API_URL;
        // An unreachable local address makes the class lookup fail, and the seat screen must then
        // finish itself.
        AppCompany_const.API_URL = "http://127.0.0.1:1";
        try {
            Seatavailability seats = launch(Seatavailability.class, new Intent().putExtra("trainname", "12952 Mumbai Rajdhani"));
            await(seats::isFinishing);
        } finally {
            // Restored even if the wait fails; otherwise every later test would call the
            // unreachable address.
            AppCompany_const.API_URL = api;
        }
    }
}
