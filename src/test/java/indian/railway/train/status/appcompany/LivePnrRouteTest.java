/*
 * Drives live status, PNR and route searches from their tiles and checks the screens built from
 * the answers. liveForm serves both live tests: it picks a train and a date and taps search. The
 * caller then waits either for Livetraindetailed or, when no screen follows, for the progress bar
 * to hide. Failure cases assert the toast and that no activity was started.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LivePnrRouteTest extends AppTestSupport {

    static Livetrain liveForm(String train) {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_train_status);
        Livetrain form = next(home, Livetrain.class);
        // A name fragment is enough, because the picked suggestion decides the train.
        pick((AutoCompleteTextView) form.findViewById(R.id.trainnames), train);
        pickDate(form, 2026, 12, 20);
        click(form, R.id.search);
        return form;
    }

    @Test
    public void liveStatusFromTileListsStationsWithTimesAndDelay() {
        Livetrain form = liveForm("Mumbai Raj");
        Livetraindetailed live = awaitNext(form, Livetraindetailed.class);
        // The tname extra carries the train name without its number.
        assertEquals("Mumbai Rajdhani", live.getIntent().getStringExtra("tname"));
        ListView stations = (ListView) live.findViewById(R.id.mylist);
        assertEquals(5, stations.getAdapter().getCount());
        // it started 35 minutes late and, at 10:00 that morning, has not left yet
        assertEquals("New Delhi Sch. arrival SOURCE Sch. departure 16:55 Act. arrival SOURCE Act. departure 17:30"
                + "  Will arrive in  35 Minutes", row(stations, 0));
    }

    @Test
    public void liveStatusOfATrainNotRunningThatDayShowsItsToast() {
        Livetrain form = liveForm("Howrah");
        // With no screen to open, the progress bar going back to GONE marks that the answer was
        // handled.
        await(() -> form.mProgressbar.getVisibility() == View.GONE);
        assertEquals("Train not scheduled to run on the given date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void pnrFromTileShowsJourneyAndPassengers() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_pnr_status);
        PNRstatus form = next(home, PNRstatus.class);
        type(form, R.id.pnr, "4512345678");
        click(form, R.id.search);
        PNRDetails pnr = awaitNext(form, PNRDetails.class);
        assertEquals("PNR no : 4512345678", text(pnr, R.id.pnrnumber));
        assertEquals("Mumbai Rajdhani", text(pnr, R.id.trainnametv));
        assertEquals("KOTA Kota Junction", text(pnr, R.id.boardingpoint));
        ListView passengers = (ListView) pnr.findViewById(R.id.mylist);
        // Each passenger row shows the number, booking status and current status. The second
        // passenger was booked on WL 4 and now holds RAC 2.
        assertEquals("1 CNF/B2/33 CNF/B2/33", row(passengers, 0));
        assertEquals("2 WL 4 RAC 2", row(passengers, 1));
    }

    @Test
    public void pnrThatIsShortOrUnknownShowsItsToast() {
        PNRstatus form = launch(PNRstatus.class, new Intent());
        // Five digits fail the local check, so the toast appears and the progress bar never shows.
        type(form, R.id.pnr, "45123");
        click(form, R.id.search);
        assertEquals("Enter a valid 10 digit PNR number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.mProgressbar.getVisibility());

        // Ten digits pass the check, so the request is sent and the answer brings the toast.
        type(form, R.id.pnr, "1111111111");
        click(form, R.id.search);
        await(() -> form.mProgressbar.getVisibility() == View.GONE);
        assertEquals("Flushed PNR / PNR not yet generated", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void routeFromTileListsTheStops() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_route);
        Trainroute form = next(home, Trainroute.class);
        pick((AutoCompleteTextView) form.findViewById(R.id.trainnames), "Howrah");
        click(form, R.id.search);
        Trainrouteinfo route = awaitNext(form, Trainrouteinfo.class);
        ListView stops = (ListView) route.findViewById(R.id.mylist);
        assertEquals(4, stops.getAdapter().getCount());
        // Row 1 of four stops; its halt of 5 Min runs from 21:30 to 21:35.
        assertEquals("Kanpur Central Arrival 21:30 Departure 21:35 Halt 5 Min Distance 440 Km", row(stops, 1));
    }
}
