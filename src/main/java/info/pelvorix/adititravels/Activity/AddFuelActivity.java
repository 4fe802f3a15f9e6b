/*
 * Records a fuel purchase for the driver and vehicle saved in the "DriverPrefsFile" preferences.
 * onCreate shows today's date and fills two spinners whose positions map to server ids. The
 * onAddFuel click handler works out the amount, copies the form into the activity's st* fields,
 * checks connectivity and the required fields, then starts FuelAdd. FuelAdd sends those fields in
 * a GET request and reads Data.Success from the reply. On 1 it saves a Fuel row through
 * DatabaseHandler and finishes; the shared pDialog is shown by the task and dismissed by it or by
 * onDestroy.
 */
package info.pelvorix.adititravels.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import info.pelvorix.adititravels.R;
import info.pelvorix.adititravels.dbenity.Fuel;
import info.pelvorix.adititravels.dbmangaer.DatabaseHandler;
import info.pelvorix.adititravels.util.AlertDialogManager;
import info.pelvorix.adititravels.util.ConnectionDetector;
import info.pelvorix.adititravels.util.JSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddFuelActivity extends AppCompatActivity {
    EditText etNoOfLiter, etRate, etFuelAmount, etMeterReading, etPetrolPumpName,etCardNo;
    TextView tvDate;
    /**
     * Snapshot of the form taken by onAddFuel; FuelAdd reads these fields on its background
     * thread, so they must be set before the task is executed.
     */
    String stDate, stNoOfLiter, stRate, stFuelAmount, stMeterReading, stPetrolPumpName, stDriverId, stVehicleId, stModeOfPayment, stFuelTypeId,stCardNo, stUsername;
    Spinner fueltypespinner, modeofPaymentspinner;
    /**
     * Server ids written by the spinner listeners; each holds 0 until its listener first fires.
     */
    int fuelvalue, mopfuelvalue;
    /**
     * Reused for both spinners; each setAdapter call takes the adapter current at that moment, so
     * reassigning the field leaves the fuel spinner unchanged.
     */
    ArrayAdapter<String> SpinerAdapter;
    private String TAG;
    /**
     * The endpoint base comes from the adititravels.server system property, with a built-in host
     * used when the property is unset.
     */
    private static String url_add_fuel = System.getProperty("adititravels.server", "http://203.0.113.10") + "/FleetAPI/api/AlphaBeta";
    JSONParser jParser = new JSONParser();
    private static final String TAG_SUCCESS = "Success";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
 Context   mContext ;
    AlertDialogManager alert = new AlertDialogManager();
    public ProgressDialog pDialog;
    /**
     * Preferences file holding the keys read in onAddFuel, including the spelled-as-is
     * "dirverName" and "Dirver_ID".
     */
    final String DriverPREFS_NAME = "DriverPrefsFile";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fuel);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvDate = findViewById(R.id.tvFuelDate);
        // The yyyy-MM-dd text shown here becomes stDate and is sent and stored unchanged.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = new Date();
        String today = timeStampFormat.format(myDate);
        tvDate.setText(today);

        etNoOfLiter = findViewById(R.id.etNoLiters);
        etRate = findViewById(R.id.etrate);
        etFuelAmount = findViewById(R.id.etfuelamout);
        etMeterReading = findViewById(R.id.etmeterreading);
        etPetrolPumpName = findViewById(R.id.etPetrolPumpname);
        etCardNo = findViewById(R.id.etCardNo);
        fueltypespinner = findViewById(R.id.fuelspinner);
        modeofPaymentspinner = findViewById(R.id.modeofpaymentspinner);
        mContext= AddFuelActivity.this;
        // Both permission checks only log their result and onCreate carries on either way; a
        // denied check also prompts the user.
        if (isInternetPermissionGranted()) {
            Log.d(TAG, "PERMISSION GRANTED");

        } else {
            Log.d(TAG, "PERMISSION NOT GRANTED");
        }
        if (isNetworkPermissionGranted()) {
            Log.d(TAG, "PERMISSION GRANTED");
        } else {
            Log.d(TAG, "PERMISSION NOT GRANTED");
        }
        String arrayItems[] = {"Diesel", "Petrol", "CNG"};
        SpinerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, arrayItems);
        fueltypespinner.setAdapter(SpinerAdapter);
        // Server ids of the fuel types, in spinner order
        final int actualValues[] = {8, 7, 9};
        fueltypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // The position indexes actualValues, so Petrol at position 1 yields 7; this array
                // must stay in the same order as arrayItems.
                fuelvalue = actualValues[position];


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        String moparrayItems[] = {"Cash", "Card"};
        SpinerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, moparrayItems);
        modeofPaymentspinner.setAdapter(SpinerAdapter);
        // Server ids of the payment modes, in spinner order
         final int mopactualValues[] = { 5, 6};
        modeofPaymentspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Same mapping as the fuel spinner: Card at position 1 yields 6.
                mopfuelvalue= mopactualValues[position];


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }


    /**
     * Ignores the clicked view and reads everything from the fields set up in onCreate.
     */
    public void onAddFuel(View v) {
        stNoOfLiter = etNoOfLiter.getText().toString();
        stRate = etRate.getText().toString();
        // For example, 12.5 liters at rate 90 gives 1125.0, shown and sent as "1125.0"; if either
        // entry fails to parse, the exception is swallowed and stFuelAmount keeps whatever it held
        // before.
        try {
            Float noofliter = Float.parseFloat(stNoOfLiter);
            Float rate = Float.parseFloat(stRate);
            Float TotalAmount = noofliter * rate;
            stFuelAmount=TotalAmount+"";
            etFuelAmount.setText(TotalAmount + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }




        Log.d("Insert: ", "Inserting ..");
        // getString returns null for an absent key, and that null is then passed on as the driver
        // or vehicle id.
        SharedPreferences getdriverpref = getSharedPreferences(DriverPREFS_NAME, Context.MODE_PRIVATE);
        final String driverName = getdriverpref.getString("dirverName", null);
        final String ShprefdriverID = getdriverpref.getString("Dirver_ID", null);
        final String ShprefOFFICER_MST_ID = getdriverpref.getString("OFFICER_MST_ID", null);
        final String ShprefVEHICLE_MST_ID = getdriverpref.getString("VEHICLE_MST_ID", null);
        android.util.Log.d("NavActivity", "dirverName value set check" + driverName);
        stDate = tvDate.getText().toString();
        stMeterReading = etMeterReading.getText().toString();
        stPetrolPumpName = etPetrolPumpName.getText().toString();
        stDriverId = ShprefdriverID;
        stVehicleId = ShprefVEHICLE_MST_ID;
        stUsername = driverName;
        stModeOfPayment = mopfuelvalue+"";
        stFuelTypeId = fuelvalue + "";
        stCardNo=etCardNo.getText().toString();
        // Connectivity is checked before the form, so when offline only the toast appears and no
        // field validation runs.
        isInternetPresent = ConnectionDetector.isConnectingToInternet(mContext);
        if (isInternetPresent) {

            // Card number and the computed amount are not required here; only these five fields
            // must be non-blank after trimming.
            if (stDate.trim().length() > 0 && stNoOfLiter.trim().length() > 0 && stRate.trim().length() > 0 && stMeterReading.trim().length() > 0 && stPetrolPumpName.trim().length() > 0 ) {
                // A new task is needed per submission, since an AsyncTask instance can be executed
                // only once.
                new FuelAdd(this).execute();
            } else {
                alert.showAlertDialog(mContext, "Fuel failed..", "Please enter all the details", false);
            }
        }
        else {
            Toast.makeText(getApplicationContext(), "No Internet Access", Toast.LENGTH_LONG).show();

        }

    }


    /**
     * Runs the upload off the main thread; it keeps the server's Success value in a field so that
     * onPostExecute can pick the outcome.
     */
    class FuelAdd extends AsyncTask<String, String, String> {
        /**
         * Stays 0 unless the reply is parsed, so any parse error is reported as a failed add.
         */
        int success;
        private Context mContext;

        public FuelAdd(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Made non-cancelable so the form cannot be resubmitted while the request is in
            // flight.
            pDialog = new ProgressDialog(AddFuelActivity.this);
            pDialog.setMessage("Saving data Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // The petrol pump name and username are not among these parameters; they go only into
            // the local Fuel record.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", stDate));
            params.add(new BasicNameValuePair("noOfLiter", stNoOfLiter));
            params.add(new BasicNameValuePair("rate", stRate));
            params.add(new BasicNameValuePair("fuelAmount", stFuelAmount));
            params.add(new BasicNameValuePair("meterreading", stMeterReading));
            params.add(new BasicNameValuePair("modeOfPayment", stModeOfPayment));
            params.add(new BasicNameValuePair("DRIVER_MST_ID", stDriverId));
            params.add(new BasicNameValuePair("VEHICLE_MST_ID", stVehicleId));
           params.add(new BasicNameValuePair("Fuel_ID", stFuelTypeId));
            params.add(new BasicNameValuePair("CARD_NUMBER", stCardNo));


            // The parameters are sent as a GET request to url_add_fuel.
            JSONObject json = jParser.makeHttpRequest(url_add_fuel, "GET", params);
            Log.d("User Fields ", json.toString());
            try {
                Log.e("User Fields ", json.toString());
                // json success element
                JSONObject jsonObj = json.getJSONObject("Data");
                success = jsonObj.getInt(TAG_SUCCESS);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is not used; the outcome reaches onPostExecute through the success
            // field.
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            // Any value other than 1, including the default 0, shows the failure toast and leaves
            // the form open for another try.
            if (success != 1) {

                Toast.makeText(mContext, "Fuel Add Failed", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            } else if (success == 1) {
                Toast.makeText(AddFuelActivity.this, " in onPostExecute passed AND Server update done ", Toast.LENGTH_LONG).show();
                // The local record copies the same snapshot that was sent, plus the pump name and
                // username.
                Fuel fuel = new Fuel();
                fuel.setDate(stDate);
                fuel.setNoOfLiter(stNoOfLiter);
                fuel.setRate(stRate);
                fuel.setFuelAmount(stFuelAmount);
                fuel.setMeterReading(stMeterReading);
                fuel.setPetrolPumpName(stPetrolPumpName);
                fuel.setModeOfPayment(stModeOfPayment);
                fuel.setDriverId(stDriverId);
                fuel.setVehicleId(stVehicleId);
                fuel.setUsername(stUsername);
                fuel.setFueltypeid(stFuelTypeId);
                fuel.setCardno(stCardNo);
                /* store the saved fuel entry locally */
                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                db.addFuel(fuel);
                db.close();
                Log.d("appFleetLog", "Database Fuel added");
                pDialog.dismiss();
                // Closes the form after the local save, returning to the previous screen.
                finish();
            } else {
                alert.showAlertDialog(AddFuelActivity.this, "Trip failed..", "Please try again", false);
                pDialog.dismiss();
            }
            // dismissProgressDialog checks isShowing, so the dialogs already dismissed above are
            // skipped; the isDestroyed guard avoids touching a torn-down activity.
            if (!isDestroyed()) {
                dismissProgressDialog();
            }
        }
    }

    /*---------Network Permission  Check for 6.0 API-----*/
    public boolean isNetworkPermissionGranted() {
        // Stays true unless a runtime check on API 23 and above finds the permission missing.
        boolean status = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {

                Log.v(TAG, "Permission is revoked");
                // Request code 1 is shared with the internet check; the method returns false
                // straight after asking, before the user answers.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 1);
                status = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
        }

        return status;
    }

    /*---------Internet Permission  Check for 6.0 API-----*/

    public boolean isInternetPermissionGranted() {
        // Same flow as isNetworkPermissionGranted, applied to the INTERNET permission.
        boolean status = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.INTERNET)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {

                Log.v(TAG, "Permission is revoked");
                // Also uses request code 1, so the two requests cannot be told apart by their
                // code.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 1);
                status = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
        }

        return status;
    }

    private void dismissProgressDialog() {
        // The null check covers a destroy that happens before any submission has created the
        // dialog.
        if (pDialog != null && pDialog.isShowing()) {
            // If we don't do this, we will leak our Dialog
            pDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog if the task is still running when the activity goes away, before
        // the superclass tears down the window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
