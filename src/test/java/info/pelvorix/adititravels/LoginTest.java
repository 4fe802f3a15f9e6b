/*
 * Drives the driverLogin screen against the local server and checks its four outcomes. A known
 * driver's details are saved to DriverPrefsFile and NavActivity opens. A wrong password, a blank
 * field and a missing network each stop it. setUp runs the login request on the calling thread, so
 * login() returns only after the reply has been handled.
 */
package info.pelvorix.adititravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import info.pelvorix.adititravels.Activity.NavActivity;
import info.pelvorix.adititravels.Activity.driverLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Start.prepareHost();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Clicks the third child of the password field's parent layout, which these tests use as the
     * login button.
     */
    static driverLogin login(String user, String password) {
        driverLogin activity = Robolectric.setupActivity(driverLogin.class);
        EditText etPassword = (EditText) activity.findViewById(R.id.driverpassword);
        ((EditText) activity.findViewById(R.id.driverusername)).setText(user);
        etPassword.setText(password);
        ((ViewGroup) etPassword.getParent()).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void knownDriverIsStoredAndNavActivityOpens() {
        // These are credentials the local server accepts as a driver.
        driverLogin activity = login("ramesh", "ramesh123");

        SharedPreferences prefs = activity.getSharedPreferences("DriverPrefsFile", Context.MODE_PRIVATE);
        // The keys are spelled exactly as the app writes them, including "dirverName" and
        // "Dirver_ID"; the other screens read their driver and vehicle ids from this same file.
        String[][] expected = {{"dirverName", "Ramesh Kumar"}, {"Dirver_ID", "101"},
                {"LICENCE_NO", "MH12-2015-0042117"}, {"Driver2NAME", "Sunil Patil"}, {"OFFICER_MST_ID", "11"},
                {"CUST_MST_ID", "21"}, {"CUST_NAME", "Pune Office"}, {"VEHICLE_MST_ID", "31"}, {"VEHICLE_NO", "MH12AB1234"}};
        for (String[] pair : expected) {
            // The key is passed as the failure message, so a failing assertion names the
            // preference that differs.
            assertEquals(pair[0], pair[1], prefs.getString(pair[0], null));
        }
        assertEquals("Login Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(NavActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        driverLogin activity = login("ramesh", "wrong");

        assertEquals("Something is wrong Try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On a refusal no driver id may be saved, so later screens do not act for that driver.
        assertNull(activity.getSharedPreferences("DriverPrefsFile", Context.MODE_PRIVATE).getString("Dirver_ID", null));
    }

    @Test
    public void emptyFieldShowsAlertAndSendsNothing() {
        // A password of only a space counts as empty, so the alert appears and the shown toast
        // count stays at zero, meaning no request was made.
        driverLogin activity = login("ramesh", " ");

        assertEquals("Login failed..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNetworkIsToldAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app reports it and does not try the request.
        shadowOf(cm).setActiveNetworkInfo(null);

        driverLogin activity = login("ramesh", "ramesh123");

        assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
