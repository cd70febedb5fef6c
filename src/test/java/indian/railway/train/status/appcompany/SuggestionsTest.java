/*
 * Checks autocomplete on station and train fields. A typed fragment brings suggestions, and a pick
 * fills the field and stores its code or number on the form. Text that matches nothing empties the
 * adapter and closes the popup.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest extends AppTestSupport {

    @Test
    public void typedStationBringsSuggestionsAndPickKeepsItsCode() {
        Trainbetweenstations form = launch(Trainbetweenstations.class, new Intent());
        // Lowercase mumbai still finds Mumbai Central, and the code BCT at the start of the picked
        // text is kept in source_stationcode.
        pick(form.sourceStation, "mumbai");
        assertEquals("BCT Mumbai Central", form.sourceStation.getText().toString());
        assertEquals("BCT", form.source_stationcode);
    }

    @Test
    public void typedTrainBringsSuggestionsAndPickKeepsItsNumber() {
        Trainfare form = launch(Trainfare.class, new Intent().putExtra("trainname", ""));
        AutoCompleteTextView train = (AutoCompleteTextView) form.findViewById(R.id.trainnames);
        pick(train, "Karnataka");
        assertEquals("12627 Karnataka Express", train.getText().toString());
        // The picked train's number is kept in the first slot of trainnumbers.
        assertEquals("12627", form.trainnumbers[0]);
    }

    @Test
    public void textMatchingNothingBringsNoSuggestions() {
        Trainbetweenstations form = launch(Trainbetweenstations.class, new Intent());
        focus(form.destinationStation);
        // Ko matches stations, so the popup opens; adding x must clear it, which shows the filter
        // narrows as the text grows.
        form.destinationStation.setText("Ko");
        await(form.destinationStation::isPopupShowing);
        form.destinationStation.setText("Kox");
        await(() -> !form.destinationStation.isPopupShowing());
        assertEquals(0, form.destinationStation.getAdapter().getCount());
        assertFalse(form.destinationStation.isPopupShowing());
    }
}
