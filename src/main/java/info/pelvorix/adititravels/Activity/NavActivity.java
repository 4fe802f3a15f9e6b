/*
 * Hosts the Trips and Fuel lists in one content frame, switched from a navigation drawer. onCreate
 * wires the drawer toggle to the action bar and shows Trips only on a fresh start. Drawer picks go
 * through onNavigationItemSelected to showFragment, which replaces whatever list is shown. The
 * home button reaches the toggle through onOptionsItemSelected.
 */
package info.pelvorix.adititravels.Activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import info.pelvorix.adititravels.Fragment.FuelFragment;
import info.pelvorix.adititravels.Fragment.TripsFragment;
import info.pelvorix.adititravels.R;

/**
 * The screen after login: a drawer to move between the Trips and Fuel lists, Trips first.
 */
public class NavActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        drawer = findViewById(R.id.drawer_layout);
        // The two strings are the accessibility descriptions announced when the drawer opens and
        // closes.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets the action bar icon to match the drawer's current state; this has to come after the
        // listener is added and the home button is enabled.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // When the activity is recreated, the fragment manager restores the list that was showing,
        // so Fuel is not reset to Trips.
        if (savedInstanceState == null) {
            showFragment(new TripsFragment());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home-button tap to open or close the drawer; other items fall
        // through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any item other than nav_fuel shows Trips, and each pick builds a new fragment instance.
        showFragment(item.getItemId() == R.id.nav_fuel ? new FuelFragment() : new TripsFragment());
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    void showFragment(Fragment fragment) {
        // replace keeps one list in content_frame with no back stack, so Back does not return to
        // the previous list; commit runs later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
