/*
 * Tests the seat availability and fare forms: filling them from the tile, the screens that show
 * the answers, and the checks that stop a search. fillJourney fills train, source, destination and
 * date the same way on both forms, which share those field ids. The guard tests launch the forms
 * directly with a trainname extra, wait, and then assert that no activity started.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeatAndFareTest extends AppTestSupport {

    /** Train, stations and date as a user fills them on the seat or fare form. */
    static void fillJourney(android.app.Activity form) {
        // Fragments and a station code pick suggestions, as on the between-stations form.
        pick((AutoCompleteTextView) form.findViewById(R.id.trainnames), "Mumbai Raj");
        pick((AutoCompleteTextView) form.findViewById(R.id.source), "Delhi");
        pick((AutoCompleteTextView) form.findViewById(R.id.destination), "BCT");
        pickDate(form, 2026, 12, 20);
    }

    @Test
    public void seatAvailabilityFromTileListsDatesAndSeats() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_seat);
        Seatavailability form = next(home, Seatavailability.class);
        fillJourney(form);
        ((Spinner) form.findViewById(R.id.classcode_spinner)).setSelection(1);
        click(form, R.id.search);
        SeatInfo seats = awaitNext(form, SeatInfo.class);
        ListView dates = (ListView) seats.findViewById(R.id.mylist);
        // There are six dates from the journey day onward, one row each, showing either seats left
        // or a waitlist number.
        assertEquals(6, dates.getAdapter().getCount());
        assertEquals("On 20-12-2026 6 seats", row(dates, 0));
        assertEquals("On 21-12-2026 WL 15 seats", row(dates, 1));
        assertEquals("On 22-12-2026 256 seats", row(dates, 2));
    }

    @Test
    public void fareFromTileShowsTheComputedFare() {
        MainActivity home = launch(MainActivity.class, new Intent());
        click(home, R.id.lin_fare);
        Trainfare form = next(home, Trainfare.class);
        fillJourney(form);
        // Age 8 makes the fare a child fare.
        type(form, R.id.age, "8");
        ((Spinner) form.findViewById(R.id.class_spinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.quota_spinner)).setSelection(1);
        click(form, R.id.search);
        TrainfareInfo fare = awaitNext(form, TrainfareInfo.class);
        // The result asserted below is a whole number because 2630 halves exactly, leaving no
        // rounding.
        assertEquals("12952 Mumbai Rajdhani", text(fare, R.id.trainnametv));
        // 1384 km in 3A at 1.90 a km is 2630, half of it for a child
        assertEquals("1315", text(fare, R.id.result));
    }

    @Test
    public void searchWithAFieldLeftEmptySendsNothing() {
        // Only the source is picked; the train, destination and date stay empty.
        Seatavailability seat = launch(Seatavailability.class, new Intent().putExtra("trainname", ""));
        pick((AutoCompleteTextView) seat.findViewById(R.id.source), "Delhi");
        click(seat, R.id.search);
        // The progress bar stays hidden, so no request began.
        assertEquals(View.GONE, seat.mProgressbar.getVisibility());

        Trainfare fare = launch(Trainfare.class, new Intent().putExtra("trainname", "12952 Mumbai Rajdhani"));
        pick((AutoCompleteTextView) fare.findViewById(R.id.source), "Delhi");
        click(fare, R.id.search);
        assertEquals(View.GONE, fare.mProgressbar.getVisibility());

        // Waits two seconds for any late start before checking both forms.
        settle(2000);
        assertNull(shadowOf(seat).getNextStartedActivity());
        assertNull(shadowOf(fare).getNextStartedActivity());
    }

    @Test
    public void trainOrStationTypedOrEditedAfterAPickAsksForAPick() {
        Seatavailability seat = launch(Seatavailability.class, new Intent().putExtra("trainname", ""));
        fillJourney(seat);
        // Typing over the picked source drops the pick, even though the text is a real station
        // name.
        type(seat, R.id.source, "New Delhi");
        click(seat, R.id.search);
        assertEquals("Pick the train and stations from the list", ShadowToast.getTextOfLatestToast());

        Trainfare fare = launch(Trainfare.class, new Intent().putExtra("trainname", ""));
        fillJourney(fare);
        type(fare, R.id.age, "30");
        // A bare number typed over the picked train counts as unpicked.
        type(fare, R.id.trainnames, "12951");
        click(fare, R.id.search);
        assertEquals("Pick the train and stations from the list", ShadowToast.getTextOfLatestToast());
        // The check runs before any request, so the progress bar never shows.
        assertEquals(View.GONE, fare.mProgressbar.getVisibility());

        settle(1000);
        assertNull(shadowOf(seat).getNextStartedActivity());
        assertNull(shadowOf(fare).getNextStartedActivity());
    }
}
