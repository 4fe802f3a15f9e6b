/*
 * Checks the trip flow from start to end: the Trips list's add button opens AddTripActivity, and a
 * filled form is saved and listed once the Trips screen resumes. It also checks that a form with
 * an empty name gets an alert and is not saved. fillAndAdd types the fields and submits; the start
 * date keeps the value the form fills in.
 */
package info.pelvorix.adititravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import info.pelvorix.adititravels.Activity.AddTripActivity;
import info.pelvorix.adititravels.Activity.NavActivity;
import info.pelvorix.adititravels.dbmangaer.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * Clicks the last child of the end meter field's parent layout, which these tests use as the
     * add button.
     */
    static void fillAndAdd(AddTripActivity activity, String name, String startMeter, String endMeter) {
        ((EditText) activity.findViewById(R.id.etTripName)).setText(name);
        ((EditText) activity.findViewById(R.id.etStartMeter)).setText(startMeter);
        EditText etEndMeter = (EditText) activity.findViewById(R.id.etEndMeter);
        etEndMeter.setText(endMeter);
        ((EditText) activity.findViewById(R.id.etExpense)).setText("300");
        ((EditText) activity.findViewById(R.id.etOfficer)).setText("Sunil Patil");
        ViewGroup form = (ViewGroup) etEndMeter.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void tripAddedFromTheTripsButtonIsListed() {
        // Stores driver 101 as the logged-in driver, so the trip is saved under that id.
        RuntimeEnvironment.getApplication().getSharedPreferences("DriverPrefsFile", Context.MODE_PRIVATE).edit().putString("Dirver_ID", "101").commit();
        ActivityController<NavActivity> nav = Robolectric.buildActivity(NavActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        nav.get().findViewById(R.id.fabTripAdd).performClick();
        // Robolectric records the started intent rather than launching the activity, so the next
        // line builds the activity from that intent.
        Intent intent = shadowOf(nav.get()).getNextStartedActivity();
        assertEquals(AddTripActivity.class.getName(), intent.getComponent().getClassName());

        AddTripActivity add = Robolectric.buildActivity(AddTripActivity.class, intent).setup().get();
        fillAndAdd(add, "Pune to Mumbai", "1200", "1350");
        assertTrue(add.isFinishing());
        // Pausing and resuming must reload the Trips list so that the new trip shows.
        nav.pause().resume();

        ListView list = (ListView) nav.get().findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Pune to Mumbai", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The total shown is 1350 − 1200.
        assertEquals("150", ((TextView) row.findViewById(R.id.tvTotalKms)).getText().toString());
        assertEquals("Sunil Patil", ((TextView) row.findViewById(R.id.tvoffSelect)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() {
        // No driver id is set here; the empty name is refused before that would matter.
        AddTripActivity add = Robolectric.setupActivity(AddTripActivity.class);
        fillAndAdd(add, "", "1200", "1350");

        assertEquals("Please enter all the details", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(add.isFinishing());
        // The refused form must leave the trips table empty.
        assertTrue(new DatabaseHandler(add).getAllTrip().isEmpty());
    }
}
