/*
 * Checks that NavActivity opens on the Trips list and that picking the drawer's Fuel item swaps in
 * the Fuel list. The title is expected to follow whichever list is shown.
 */
package info.pelvorix.adititravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;

import info.pelvorix.adititravels.Activity.NavActivity;
import info.pelvorix.adititravels.Fragment.FuelFragment;
import info.pelvorix.adititravels.Fragment.TripsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavActivityTest {

    @Test
    public void opensOnTripsAndMovesToFuelThroughTheDrawer() {
        NavActivity activity = Robolectric.setupActivity(NavActivity.class);
        // The fragment commit runs on the main looper, so it has to be idled before the content
        // frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TripsFragment);
        assertEquals("Trips", activity.getTitle());

        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // Calls the navigation listener the same way a tap on the drawer item would.
        nav.getMenu().performIdentifierAction(R.id.nav_fuel, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FuelFragment);
        assertEquals("Fuel", activity.getTitle());
    }
}
