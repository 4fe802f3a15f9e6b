package info.pelvorix.adititravels;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import firmserver.FirmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's start: the firm's stub server on 127.0.0.1, the app's server setting pointed at it,
 * and the manifest's launcher activity under Robolectric, its host here; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Grants the manifest's install-time permissions, as a device does, starts the stub server once
     * a run and points the app's adititravels.server setting at it.
     */
    public static void prepareHost() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        if (System.getProperty("adititravels.server") == null) {
            System.setProperty("adititravels.server", FirmServer.start(0));
        }
    }

    @Test
    public void start() throws Exception {
        prepareHost();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Screen of " + launcher.getComponent().getClassName() + ":");
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? "  " + text.getText() : "  [" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
