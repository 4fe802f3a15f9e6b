/*
 * Lists the fuel records stored in the local database, filtered to the logged-in driver when a
 * driver id is saved. onCreateView inflates the layout, wires the floating button to
 * AddFuelActivity, opens the "DriverPrefsFile" preferences and binds the list through setAdaptor.
 * onResume calls setAdaptor again, so entries added in AddFuelActivity appear on return. The
 * options menu offers the same add action, and onViewCreated sets the activity title.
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

import info.pelvorix.adititravels.Activity.AddFuelActivity;
import info.pelvorix.adititravels.R;
import info.pelvorix.adititravels.dbenity.Fuel;
import info.pelvorix.adititravels.dbmangaer.DatabaseHandler;
import info.pelvorix.adititravels.util.AllFuelCustomAdapter;

import java.util.List;

public class FuelFragment extends Fragment {

    ListView FuellistView;
    SharedPreferences driverpref;
    SharedPreferences.Editor editor;
    /**
     * Must match the file the driver login writes; the "Dirver_ID" entry in it decides the list
     * filter.
     */
    final String DriverPREFS_NAME = "DriverPrefsFile";
    /**
     * Kept so the next setAdaptor call can detach the previous adapter's cursor.
     */
    AllFuelCustomAdapter allFuelAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_fuel, container, false);


        FloatingActionButton fab = view.findViewById(R.id.fabFuelAdd);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), AddFuelActivity.class);
                startActivity(intent);

            }
        });


        // Must be opened before setAdaptor runs below, because setAdaptor reads driverpref.
        driverpref = getContext().getSharedPreferences(DriverPREFS_NAME, Context.MODE_APPEND );

        editor = driverpref.edit();
        DatabaseHandler db = new DatabaseHandler(getActivity().getApplicationContext());

        Log.d("Insert: ", "Inserting ..");

        // Loads every fuel row, unfiltered, only to write each one to the log; the visible list
        // comes from setAdaptor's cursor instead.
        List<Fuel> fuelList = db.getAllFuel();

        // Assigned before setAdaptor because setAdaptor attaches its adapter to this view.
        FuellistView = view.findViewById(R.id.listfuel);
        setAdaptor();

        // Without this call the fragment's menu callbacks below are not invoked.
        setHasOptionsMenu(true);

        for (Fuel cn : fuelList) {
            String log = "Id: " + cn.getId() + " ,Name: " + cn.getPetrolPumpName() +
                    " ,Startdate: " + cn.getDate()+
                    ",noofliters:"+cn.getNoOfLiter()+ " ,rate:"+cn.getRate()+
                    ",FuelAmount:"+cn.getFuelAmount()+",Readingmeter:"+cn.getMeterReading()+
                    ",ModeofPayment:"+cn.getModeOfPayment()+",DriverId:"+cn.getDriverId()+
                    ",CardNo:"+cn.getCardno()+",getVehicalID:"+cn.getVehicleId()+
                    ",getFueltypeid:"+cn.getFueltypeid();

            // Writing fuel records to log
            Log.d("DBFuelvalue: ", log);

        }

        Log.d("Activity","View Set");

        return  view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fuelmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()){
            // Menu action opens the same screen as the floating button.
            case R.id.action_addfuel:

                Intent intent = new Intent(getContext(), AddFuelActivity.class);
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
    public void onResume() {
        super.onResume();
        // Rebuilds the list each time the fragment resumes, such as after returning from
        // AddFuelActivity; on first display this runs right after onCreateView, so the adapter is
        // built twice.
        setAdaptor();
    }

    /**
     * Queries a fresh cursor and replaces the list adapter. Example: once login has stored
     * "Dirver_ID" = "12", getAllFuelDriverCursor("12") supplies that driver's rows; with no saved
     * id the lookup gives null and getAllFuelCursor supplies all rows.
     */
    public void setAdaptor(){

        DatabaseHandler db = new DatabaseHandler(getActivity().getApplicationContext());


        String driverId = driverpref.getString("Dirver_ID", null);
        Cursor allcursor;

        Log.d("TripFragment",
                "dirverid value" + driverId);

        if (driverId!=null){
            allcursor = db.getAllFuelDriverCursor(driverId);
        }

        else {
            allcursor = db.getAllFuelCursor();
        }

        // Writes every row of the chosen cursor to the verbose log.
        Log.v("Cursor Object", DatabaseUtils.dumpCursorToString(allcursor));

        if (allFuelAdapter != null) {
            // Detaches the old adapter's cursor before a new adapter replaces it.
            allFuelAdapter.changeCursor(null);
        }
        allFuelAdapter = new AllFuelCustomAdapter(getActivity().getApplicationContext(), allcursor);
        FuellistView.setAdapter(allFuelAdapter);


        Log.d("Activity","Adaptor Set");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title is set here so it updates whenever this fragment's view is created.
        getActivity().setTitle("Fuel");
    }
}
