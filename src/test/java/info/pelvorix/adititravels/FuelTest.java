/*
 * Drives the fuel form against the local server started by Start.prepareHost, and checks what is
 * stored and what the Fuel list shows. setUp makes each AsyncTask run on the calling thread, so a
 * request finishes inside the click. addFuel fills and submits the form for a given driver and
 * litre count. bind() builds list rows directly from the adapter. The tests cover an accepted
 * entry, a refused one, an empty field, and the labels for each fuel type and payment code.
 */
package info.pelvorix.adititravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import info.pelvorix.adititravels.Activity.AddFuelActivity;
import info.pelvorix.adititravels.Activity.NavActivity;
import info.pelvorix.adititravels.dbenity.Fuel;
import info.pelvorix.adititravels.dbmangaer.DatabaseHandler;
import info.pelvorix.adititravels.util.AllFuelCustomAdapter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FuelTest {

    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // Starts the server once per run and points the app at it; this must happen before any
        // form sends a request.
        Start.prepareHost();
        // Without this, the background work would wait on an executor and the assertions would run
        // before the server replied.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Also stores vehicle id "31" in the preferences the form reads, alongside the driver id.
     */
    static AddFuelActivity addFuel(String driverId, String litres) {
        RuntimeEnvironment.getApplication().getSharedPreferences("DriverPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("Dirver_ID", driverId).putString("VEHICLE_MST_ID", "31").commit();
        AddFuelActivity activity = Robolectric.setupActivity(AddFuelActivity.class);
        ((EditText) activity.findViewById(R.id.etNoLiters)).setText(litres);
        ((EditText) activity.findViewById(R.id.etrate)).setText("2.5");
        ((EditText) activity.findViewById(R.id.etmeterreading)).setText("5000");
        ((EditText) activity.findViewById(R.id.etPetrolPumpname)).setText("HP Pump");
        ((EditText) activity.findViewById(R.id.etCardNo)).setText("4111");
        ((Spinner) activity.findViewById(R.id.fuelspinner)).setSelection(2);
        Spinner mop = (Spinner) activity.findViewById(R.id.modeofpaymentspinner);
        // Fuel spinner position 2 and payment position 1 are later expected to be stored as fuel
        // type "9" and payment mode "6".
        mop.setSelection(1);
        // Runs the queued main-thread work, such as selection callbacks, before the form is
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup form = (ViewGroup) mop.getParent();
        // Clicks the last child of the form layout, which these tests use as the submit button.
        form.getChildAt(form.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the row straight from the adapter, so the test does not need the ListView to lay out
     * its children.
     */
    static View bind(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fuelAcceptedByTheServerIsStoredAndListed() {
        // Opens the Fuel list and then stops the activity, as happens when the form opens on top
        // of it.
        ActivityController<NavActivity> nav = Robolectric.buildActivity(NavActivity.class).setup();
        ((NavigationView) nav.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_fuel, 0);
        shadowOf(Looper.getMainLooper()).idle();
        nav.pause().stop();
        // Driver 101 is one the server accepts, so the entry is stored and the form finishes.
        assertTrue(addFuel("101", "10").isFinishing());

        List<Fuel> stored = db.getAllFuel();
        assertEquals(1, stored.size());
        // 10 litres at rate 2.5 is expected to be stored as an amount of 25.0.
        assertEquals(25.0, Double.parseDouble(stored.get(0).getFuelAmount()), 0);
        assertEquals("9", stored.get(0).getFueltypeid());
        assertEquals("6", stored.get(0).getModeOfPayment());

        // Restarting the activity must refresh the Fuel list so that the new row shows.
        nav.restart().resume();
        View row = bind((ListView) nav.get().findViewById(R.id.listfuel), 0);
        // Type "9" is labelled CNG and mode "6" is labelled Card.
        assertEquals("CNG", text(row, R.id.tvfueltype));
        assertEquals("Card", text(row, R.id.tvmop));
    }

    @Test
    public void fuelRefusedByTheServerIsNotStored() {
        // The server refuses driver 999, so the form shows a toast, stores nothing and stays open.
        AddFuelActivity activity = addFuel("999", "10");

        assertEquals("Fuel Add Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllFuel().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyLitresShowsAlertAndSendsNothing() {
        // Empty litres are caught before any request is made, so there is an alert and no toast.
        AddFuelActivity activity = addFuel("101", "");

        assertEquals("Please enter all the details", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(db.getAllFuel().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void listNamesFuelTypesAndPaymentsByCode() {
        // Each pair is {fuel type, payment mode}; the dates run 2026-12-14 down to 12-11, so the
        // newest-first cursor keeps this array order.
        String[][] codes = {{"7", "5"}, {"8", "6"}, {"9", "1"}, {"3", "5"}};
        for (int i = 0; i < codes.length; i++) {
            String[] code = codes[i];
            db.addFuel(new Fuel(null, "2026-12-1" + (4 - i), "10", "2.5", "25.0", "5000", "HP Pump", code[1], "101", "31", "ramesh", "", code[0]));
        }
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new AllFuelCustomAdapter(RuntimeEnvironment.getApplication(), db.getAllFuelCursor()));

        // 7, 8 and 9 map to Petrol, Diesel and CNG, and 5 and 6 to Cash and Card; any other code
        // shows N/A.
        String[][] expected = {{"Petrol", "Cash"}, {"Diesel", "Card"}, {"CNG", "N/A"}, {"N/A", "Cash"}};
        // Only the three known fuel types have a colour checked; the colour of the N/A row is not
        // tested.
        int[] colours = {Color.GREEN, Color.BLUE, Color.GRAY};
        for (int i = 0; i < expected.length; i++) {
            View row = bind(list, i);
            assertEquals(expected[i][0], text(row, R.id.tvfueltype));
            assertEquals(expected[i][1], text(row, R.id.tvmop));
            if (i < colours.length) {
                assertEquals(colours[i], ((TextView) row.findViewById(R.id.tvfueltype)).getCurrentTextColor());
            }
        }
    }
}
