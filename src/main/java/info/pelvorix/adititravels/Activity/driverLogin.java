/*
 * Authenticates a driver against a remote API and caches the returned driver, officer, customer
 * and vehicle details in the "DriverPrefsFile" preferences. onCreate binds the two input fields,
 * opens the preferences and their editor, and checks the network permissions. onDriverLoginCheck
 * copies the entered credentials into fields, checks connectivity and non-blank input, then starts
 * driverLoginAsync. That task shows a progress dialog, sends the credentials in doInBackground,
 * stores the first returned record on success, and in onPostExecute either opens NavActivity or
 * shows a failure toast. The result code passes from the worker thread to the UI thread through
 * the task's success field.
 */
package info.pelvorix.adititravels.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import info.pelvorix.adititravels.R;
import info.pelvorix.adititravels.util.AlertDialogManager;
import info.pelvorix.adititravels.util.ConnectionDetector;
import info.pelvorix.adititravels.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class driverLogin extends AppCompatActivity {

    /**
     * Shared parser that the login task uses for its HTTP request.
     */
    JSONParser jParser = new JSONParser();

    // url used to authenticate the driver
    private static String url_authenticate_user = System.getProperty("adititravels.server", "http://203.0.113.10") + "/ExampleApi/api/AlphaBeta";

    /**
     * Key inside the response's "Data" object; its integer value must equal 1 for the login to
     * count as successful.
     */
    private static final String TAG_SUCCESS = "Success";

    /**
     * Filled by onDriverLoginCheck just before the task starts; doInBackground reads them on its
     * worker thread, so they must be set before execute() is called.
     */
    String stUsername;
    String stPassword;
    Context mContext;

    EditText etUsername;
    EditText etPassword;
    ConnectionDetector cd;

    /**
     * Result of the latest connectivity check, reassigned on every login attempt.
     */
    Boolean isInternetPresent = false;

    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Created anew in each task's onPreExecute and dismissed in its onPostExecute.
     */
    public ProgressDialog pDialog;

    final String PREFS_NAME = "MyProfilePrefsFile";
    /**
     * Preferences file that receives the driver details; FuelFragment and TripsFragment read
     * "Dirver_ID" from this same file to filter their lists.
     */
    final String DriverPREFS_NAME = "DriverPrefsFile";

    /**
     * Hold the fields of the first DataDetails record between parsing and storing; VEHICLEID is
     * filled from the VEHICLE_MST_ID key.
     */
    String DRIVER_NAME;
    String DRIVER_MST_ID;
    String LICENCE_NO;
    String NAME;
    String OFFICER_MST_ID;
    String CUST_MST_ID;
    String CUST_NAME;
    String VEHICLEID;
    String VEHICLE_NO;
    private String TAG = "DriverLogin Activity";

    SharedPreferences driverpref;

    /**
     * Created once in onCreate and reused by the task to batch the driver fields into a single
     * commit.
     */
    SharedPreferences.Editor editor;



    public driverLogin() {
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_login);
        mContext = this;

        etUsername = findViewById(R.id.driverusername);
        etPassword = findViewById(R.id.driverpassword);

        // Must run before any login task, since doInBackground writes through driverpref and
        // editor.
        driverpref = getSharedPreferences(DriverPREFS_NAME, Context.MODE_PRIVATE);

        editor = driverpref.edit();

        // Both checks only log their outcome; a missing permission triggers a runtime request but
        // does not stop the screen from loading.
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
    }


    /**
     * Takes a View so it can serve as a click handler. Example: a username of "  " trims to length
     * 0, so the alert is shown and no request is sent; when both fields pass, the untrimmed text
     * is what gets sent.
     */
    public void onDriverLoginCheck(View v) {
        stUsername = etUsername.getText().toString();
        stPassword = etPassword.getText().toString();
        // Connectivity is checked first, so with no connection the toast appears even if the
        // fields are empty.
        isInternetPresent = ConnectionDetector.isConnectingToInternet(mContext);
        if (isInternetPresent) {
            if (stUsername.trim().length() > 0 && stPassword.trim().length() > 0) {
                // A new task instance is created per attempt because an AsyncTask can be executed
                // only once.
                new driverLoginAsync().execute();
            } else {
                // user didn't entered username or password
                // Show alert asking him to enter the details
                alert.showAlertDialog(mContext, "Login failed..", "Please enter all the details", false);
            }
        }else {
                // Internet connection is not present
                // Ask user to connect to Internet
                Toast.makeText(getApplicationContext(), "No Internet Access", Toast.LENGTH_LONG).show();
            }
    }

    /**
     * On API 23 and later checks ACCESS_NETWORK_STATE at run time and, if it is missing, requests
     * it with request code 1. The returned flag reflects the state before that request, so false
     * can come back even if the user then grants it. Below API 23 it returns true.
     */
    public boolean isNetworkPermissionGranted() {
        boolean status = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {
                status = false;
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_NETWORK_STATE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
        }
        return status;
    }

    /**
     * Same pattern as isNetworkPermissionGranted, applied to the INTERNET permission.
     */
    public boolean isInternetPermissionGranted() {
        boolean status = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.INTERNET)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {
                status = false;
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.INTERNET}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
        }
        return status;
    }

    /**
     * Background Async Task to authenticate the driver
     */
    public class driverLoginAsync extends AsyncTask<String, String, String> {
        /**
         * Starts at 0, so any path that never reads a result code leaves it unequal to 1 and
         * onPostExecute reports failure.
         */
        int success;

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is non-cancelable, so the user stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(driverLogin.this);
            pDialog.setMessage("Saving data Please wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Authenticating the driver and storing the driver details
         */
        protected String doInBackground(String... args) {


            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Sent as parameters of a GET request; UserType is always the fixed value "2" here.
            params.add(new BasicNameValuePair("UserName",stUsername ));
            params.add(new BasicNameValuePair("Password", stPassword ));
            params.add(new BasicNameValuePair("UserType",  "2"));

            // getting JSON Object
            JSONObject json = jParser.makeHttpRequest(url_authenticate_user,
                    "GET", params);
            Log.d("User Fields ", json.toString());

            try {

                Log.e("User Fields ", json.toString());
                // Expected shape is {"Data": {"Success": 1, "DataDetails": [{...}]}}; a missing
                // "Data" or "Success" key throws JSONException, caught by the outer handler with
                // success left at its previous value.
                JSONObject jsonObj = json.getJSONObject("Data");
                success = jsonObj.getInt(TAG_SUCCESS);


                if(success == 1){

                    Log.d("Dirver Fields ", jsonObj.toString());

                    try {


                        // Only the first element is read; if any getString below finds its key
                        // absent it throws, the inner catch handles it, and none of the later
                        // fields are stored.
                        JSONArray uti = jsonObj.getJSONArray("DataDetails");

                        JSONObject jObject =uti.getJSONObject(0);

                        DRIVER_NAME = jObject.getString("DRIVER_NAME");
                        DRIVER_MST_ID = jObject.getString("DRIVER_MST_ID");
                        LICENCE_NO = jObject.getString("LICENCE_NO");
                        NAME = jObject.getString("NAME");
                        OFFICER_MST_ID = jObject.getString("OFFICER_MST_ID");
                        CUST_MST_ID = jObject.getString("CUST_MST_ID");
                        CUST_NAME = jObject.getString("CUST_NAME");
                        VEHICLEID = jObject.getString("VEHICLE_MST_ID");
                        VEHICLE_NO = jObject.getString("VEHICLE_NO");

                        // The driver name is committed synchronously on its own, outside the
                        // editor batch; commit returns false when the write to disk fails.
                        if (driverpref.edit().putString("dirverName",
                                DRIVER_NAME).commit() == false) {

                            Log.d(TAG,
                                    "dirverName not set");
                        }

                        // Building this log message commits the same value a second time and
                        // prints that commit's boolean result.
                        Log.d(TAG,
                                "dirverName set value  " + driverpref.edit().putString("dirverName",
                                        DRIVER_NAME).commit());

                        // Stored keys differ from the JSON keys (DRIVER_MST_ID is saved as
                        // "Dirver_ID", NAME as "Driver2NAME"), so readers must use these stored
                        // spellings.
                        editor.putString("Dirver_ID", DRIVER_MST_ID);
                        editor.putString("LICENCE_NO", LICENCE_NO);
                        editor.putString("Driver2NAME", NAME);
                        editor.putString("OFFICER_MST_ID", OFFICER_MST_ID);
                        editor.putString("CUST_MST_ID",CUST_MST_ID );
                        editor.putString("CUST_NAME",CUST_NAME );
                        editor.putString("VEHICLE_MST_ID",VEHICLEID );

                        editor.putString("VEHICLE_NO",VEHICLE_NO );

                        // Writes the whole batch at once, synchronously on the worker thread.
                        editor.commit();

                        // Reads the name back from the same file only to log that it was
                        // persisted.
                        SharedPreferences pref = getSharedPreferences(DriverPREFS_NAME, Context.MODE_APPEND );

                        String idName = pref.getString("dirverName", null);
                        Log.d("NavActivity",
                                "dirverName value set check" + idName);


                    } catch (JSONException e) {

                        e.printStackTrace();

                    }


                }

            }catch (Exception e) {
                // Failures are only printed; the UI outcome depends solely on the value left in
                // success.
                e.printStackTrace();
            }


            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String result) {
            // dismiss the dialog once done
            if(success != 1)
            {
                // Any value other than 1 lands here, including the default 0.
                Toast.makeText(mContext, "Something is wrong Try again", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else if (success == 1) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Login Successful", Toast.LENGTH_LONG).show();
                // Navigation happens only on success; this login activity remains on the back
                // stack beneath NavActivity.
                Intent fp = new Intent(getApplicationContext(), NavActivity.class);
                startActivity(fp);
            }else{
                alert.showAlertDialog(driverLogin.this, "Trip failed..", "Please try again", false);
                pDialog.dismiss();
            }
            pDialog.dismiss();
        }

    }
}
