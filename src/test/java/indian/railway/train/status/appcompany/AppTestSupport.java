/*
 * Shared base for screen tests. A @BeforeClass hook starts one RailwayServer with the fixed CLOCK
 * the first time any subclass runs and points AppCompany_const.API_URL at it; a @Before hook
 * forgets the last screen. launch, next and awaitNext show screens one over another like a back
 * stack, while await and settle pump the main looper until background Volley and filter work has
 * answered. pick, pickDate, click and type act on views, and text, row and texts read them back.
 */
package indian.railway.train.status.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import railwayapi.RailwayServer;

/**
 * Starts the railway stand-in once, on a free loopback port and with a fixed clock, points the app
 * at it, and drives screens as a user would.
 */
public abstract class AppTestSupport {

    /** 20-12-2026 10:00 in India, the day the stand-in's data has delays, cancellations and PNRs for. */
    static final Clock CLOCK = Clock.fixed(Instant.parse("2026-12-20T04:30:00Z"), ZoneId.of("Asia/Kolkata"));
    /**
     * Base URL of the server, null until the first test class starts it; this static guard keeps
     * one server for every test class after that.
     */
    private static String apiUrl;
    /**
     * Controller of the screen launched last, so that the next launch can move it behind; reset
     * before each test.
     */
    private static ActivityController<?> shown;

    @BeforeClass
    public static void startRailwayServer() throws Exception {
        if (apiUrl == null) {
            apiUrl = "http://127.0.0.1:" + new RailwayServer(CLOCK).start(0).getAddress().getPort();
        }
        // Assigned for every class, not only when the server starts, so a value set elsewhere in
        // between is replaced.
        AppCompany_const.API_URL = apiUrl;
    }

    @Before
    public void noScreenShown() {
        // Without this reset, a test's first launch would try to hide a screen left over from the
        // previous test.
        shown = null;
    }

    /** Runs the main looper until the condition holds, letting Volley and filter threads answer. */
    static void await(BooleanSupplier condition) {
        // A 10000 ms budget. The loop idles the looper and tests the condition, then fails with
        // "timed out" once the time has passed. Otherwise it sleeps 20 ms so other threads can
        // post their answers, giving up to about 500 rounds when idling takes no time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // the screen shown so far goes behind the new one: it loses the window focus and is hidden
        if (shown != null) {
            // The old screen loses focus and is hidden before the new one is built, as when a real
            // screen starts another.
            shown.windowFocusChanged(false);
            appVisibility(shown.get(), false);
        }
        // setup runs create, start, post-create and resume and makes the screen visible; the new
        // screen is then given the window focus.
        shown = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true);
        T activity = screen.cast(shown.get());
        // a resumed screen is shown, so that a suggestion list can open over it
        appVisibility(activity, true);
        // Idling lets the work posted during setup run before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void appVisibility(Activity activity, boolean visible) {
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(visible);
    }

    /** The screen the activity started last, checked for its class and launched with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", started);
        // Fails when the started intent names a different screen class.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return launch(screen, started);
    }

    /** Waits until an activity starts a screen, and launches it. */
    static <T extends Activity> T awaitNext(Activity from, Class<T> screen) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the lambda keeps it in the
        // array for use after the wait.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return launch(screen, started[0]);
    }

    /** Types text into a suggestion field, waits for the suggestions and picks the first. */
    static void pick(AutoCompleteTextView field, String typed) {
        // Focus comes first because the suggestion popup opens only for a focused field in a
        // focused window, which launch provides.
        focus(field);
        field.setText(typed);
        await(field::isPopupShowing);
        field.setListSelection(0);
        // With list selection 0, performCompletion fills the field with the first suggestion and
        // fires the screen's item click listener, which stores the picked code or number.
        field.performCompletion();
        // the pick sets the field's text, which asks for suggestions once more; let that answer
        // land before the next field shares the adapter
        settle(300);
    }

    /**
     * Lets Volley and filter threads answer for a while. The looper is idled, not advanced, since
     * Robolectric's scroll bars on a shown form fade for ever when its clock runs.
     */
    static void settle(long millis) {
        // With 300 ms, this keeps idling the looper and sleeping 20 ms until the time has passed.
        // It cannot hit await's 10 s timeout first.
        long settled = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > settled);
    }

    /** Puts the focus on a field, as a tap on it does; Robolectric reports it only when told. */
    static void focus(View field) {
        field.requestFocus();
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
    }

    /** Opens the date picker from its calendar icon and sets a date there, month from 1. */
    static void pickDate(Activity activity, int year, int month, int day) {
        click(activity, R.id.pickdate);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0, so month 12 becomes 11 here.
        dialog.updateDate(year, month - 1, day);
        // The OK button hands the date to the screen's listener, and idling after it lets that
        // update land.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a view into sight, as a person does, and taps it; it has to be on screen then. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Asks the enclosing scroll container to bring the view's whole rectangle into sight at
        // once, without animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Fails the test when the view is still not visible, rather than clicking something a user
        // could not reach.
        assertTrue("not on screen", view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of every TextView in row i of a list, joined by spaces. */
    static String row(ListView list, int i) {
        // A null convert view makes the adapter build a fresh row each time, so rows that are not
        // on screen can be read too.
        View row = list.getAdapter().getView(i, null, list);
        // texts gives each text a leading space, so a row with texts A and B yields " A B", which
        // is trimmed here to "A B".
        return texts(row).trim();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        // A view that is neither a TextView nor a group contributes nothing; a group joins its
        // children's results in child order.
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
