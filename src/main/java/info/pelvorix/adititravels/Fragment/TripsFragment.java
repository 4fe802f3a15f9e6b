/*
 * Lists the trips stored in the local database, filtered to the logged-in driver when a driver id
 * is saved. onCreateView inflates the layout, wires the floating button to AddTripActivity, opens
 * the "DriverPrefsFile" preferences and binds the list through setAdaptor. onResume calls
 * setAdaptor again, so trips added in AddTripActivity show up on return. The options menu offers
 * the same add action, and onViewCreated sets the activity title.
 */
package info.pelvorix.adititravels.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import info.pelvorix.adititravels.Activity.AddTripActivity;
import info.pelvorix.adititravels.R;
import info.pelvorix.adititravels.dbenity.Trip;
import info.pelvorix.adititravels.dbmangaer.DatabaseHandler;
import info.pelvorix.adititravels.util.AllTripCustomAdapter;

import java.util.List;

public class TripsFragment extends Fragment {


    ListView TriplistView;
    SharedPreferences driverpref;
    SharedPreferences.Editor editor;
    /**
     * Must match the file the driver login writes; its "Dirver_ID" entry decides which trips are
     * listed.
     */
    final String DriverPREFS_NAME = "DriverPrefsFile";
    /**
     * Kept so the next setAdaptor call can detach the previous adapter's cursor.
     */
    AllTripCustomAdapter alltripAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_trips, container, false);


        FloatingActionButton fab = view.findViewById(R.id.fabTripAdd);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), AddTripActivity.class);
                startActivity(intent);

            }
        });

        // Opened before setAdaptor is called below, since setAdaptor reads driverpref.
        driverpref = getContext().getSharedPreferences(DriverPREFS_NAME, Context.MODE_APPEND );

        editor = driverpref.edit();

        // Assigned before setAdaptor because setAdaptor attaches its adapter to this view.
        TriplistView = view.findViewById(R.id.list);

        DatabaseHandler db = new DatabaseHandler(getActivity().getApplicationContext());

        Log.d("Insert: ", "Inserting ..");

        // Loads every trip, unfiltered, only to log each one; the visible list comes from
        // setAdaptor's cursor.
        List<Trip> tripList = db.getAllTrip();

        setAdaptor();

        // Required for the fragment's menu callbacks below to be invoked.
        setHasOptionsMenu(true);

        for (Trip cn : tripList) {
            String log = "Id: " + cn.getId() + " ,Name: " + cn.getName() +
                    " ,Startdate: " + cn.getStartdate()+
                    ",Enddate:"+cn.getEnddate()+ " ,Starttime:"+cn.getStarttime()+
                    ",EndTime:"+cn.getEndtime()+",Startmeter:"+cn.getStartmeter()+
                    ",Endmeter:"+cn.getEndmeter()+",Metertotal:"+cn.getMetertotal()+
                    ",Expense:"+cn.getExpense()+",getOfficerselected:"+cn.getOfficerselected()+
                    ",getDriverid:"+cn.getDriverid()+",Syncflag:"+cn.getSyncflag();

            // Writing trips to log
            Log.d("DBvalue: ", log);

        }


        Log.d("Activity","View Set");

        return  view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.tripsmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()){
            // Menu action opens the same screen as the floating button.
            case R.id.action_addtrip:

                Intent intent = new Intent(getContext(), AddTripActivity.class);
                startActivity(intent);
                result = true;
                break;
            default:
                // Items not handled here fall through to the default handling.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title is set here so it updates whenever this fragment's view is created.
        getActivity().setTitle("Trips");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list each time the fragment resumes, such as after returning from
        // AddTripActivity; on first display it runs right after onCreateView, so the adapter is
        // built twice.
        setAdaptor();
    }

    /**
     * Queries a fresh cursor and swaps in a new adapter. Example: with "Dirver_ID" = "12" saved by
     * the login, getAllTripCursorForDriver("12") supplies that driver's trips; with no saved id
     * the lookup gives null and getAllTripCursor supplies every trip.
     */
    public void setAdaptor(){

        DatabaseHandler db = new DatabaseHandler(getActivity().getApplicationContext());

        Cursor allcursor;

        String driverId = driverpref.getString("Dirver_ID", null);

        Log.d("TripFragment",
                "dirverid value" + driverId);

            if (driverId!=null){
                allcursor = db.getAllTripCursorForDriver(driverId);
            }

            else {
                allcursor = db.getAllTripCursor();
            }

        // Writes every row of the chosen cursor to the verbose log.
        Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(allcursor));

        if (alltripAdapter != null) {
            // Detaches the previous adapter's cursor before the new adapter replaces it.
            alltripAdapter.changeCursor(null);
        }
        alltripAdapter = new AllTripCustomAdapter(getActivity().getApplicationContext(), allcursor);
        TriplistView.setAdapter(alltripAdapter);

        Log.d("Activity","Adaptor Set");

    }
}
