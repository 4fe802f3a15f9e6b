/*
 * Collects a trip from the form and saves it locally for the logged-in driver, then closes the
 * screen. onCreate must run first, because it binds the fields and fills in today's start date.
 * onAddTrip checks that the name, start date and both meter readings are filled in, and works out
 * the distance as end meter minus start meter. It takes the driver id from the DriverPrefsFile
 * preferences, stores the Trip through DatabaseHandler with sync flag "0", and then finishes.
 */
package info.pelvorix.adititravels.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import info.pelvorix.adititravels.R;
import info.pelvorix.adititravels.dbenity.Trip;
import info.pelvorix.adititravels.dbmangaer.DatabaseHandler;
import info.pelvorix.adititravels.util.AlertDialogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form for a new trip, stored locally by DatabaseHandler.addTrip for the logged-in driver.
 */
public class AddTripActivity extends AppCompatActivity {
    EditText etName, etStartDate, etStartTime, etEndDate, etEndTime, etStartMeter, etEndMeter, etExpense, etOfficer;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Must match the preferences file the login screen writes, since the driver id is read from it
     * under the key "Dirver_ID", spelled as written there.
     */
    final String DriverPREFS_NAME = "DriverPrefsFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trip);
        etName = findViewById(R.id.etTripName);
        etStartDate = findViewById(R.id.etStartDate);
        etStartTime = findViewById(R.id.etStartTime);
        etEndDate = findViewById(R.id.etEndDate);
        etEndTime = findViewById(R.id.etEndTime);
        etStartMeter = findViewById(R.id.etStartMeter);
        etEndMeter = findViewById(R.id.etEndMeter);
        etExpense = findViewById(R.id.etExpense);
        etOfficer = findViewById(R.id.etOfficer);
        // Only the start date is filled in ahead of time, so its required check passes unless the
        // user clears it; the zero-padded year-first form sorts in date order as text.
        etStartDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    public void onAddTrip(View v) {
        String stName = etName.getText().toString();
        String stStartDate = etStartDate.getText().toString();
        String stStartMeter = etStartMeter.getText().toString();
        String stEndMeter = etEndMeter.getText().toString();
        // These four fields are the only required ones, and text of only spaces counts as empty;
        // end date, times, expense and officer may be left blank.
        if (stName.trim().length() == 0 || stStartDate.trim().length() == 0
                || stStartMeter.trim().length() == 0 || stEndMeter.trim().length() == 0) {
            alert.showAlertDialog(this, "Trip failed..", "Please enter all the details", false);
            return;
        }
        String stMeterTotal = null;
        try {
            // For meters "1200" and "1350" the total is 150.0f, so stMeterTotal becomes "150.0";
            // text that is not a number throws here, leaving the total null while the trip is
            // still saved.
            Float total = Float.parseFloat(stEndMeter) - Float.parseFloat(stStartMeter);
            stMeterTotal = total + "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Gives null when no login has stored a driver id, and the trip is then saved with a null
        // driver.
        String driverId = getSharedPreferences(DriverPREFS_NAME, Context.MODE_PRIVATE).getString("Dirver_ID", null);
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // The constructor's order puts the end date before the two times and the sync flag last;
        // the end date, times, expense and officer go in as typed, even when empty.
        db.addTrip(new Trip(stName, stStartDate, etEndDate.getText().toString(),
                etStartTime.getText().toString(), etEndTime.getText().toString(), stStartMeter,
                stEndMeter, stMeterTotal, etExpense.getText().toString(), driverId,
                etOfficer.getText().toString(), "0"));
        // The handler is closed before finish() so the connection is not left open while the
        // screen that opened this form takes over again.
        db.close();
        finish();
    }
}
