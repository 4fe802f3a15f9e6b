package info.pelvorix.adititravels.util;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

    /**
     * Shows an alert with the title and message, closed by its OK button. status is the callers'
     * success flag; the alert looks the same either way.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
