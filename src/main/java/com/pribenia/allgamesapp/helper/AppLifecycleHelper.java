/*
 * Drives the Play in-app update flow from an activity's lifecycle. onCreate registers a download
 * listener and starts a flexible update when the store offers one. onResume checks again for an
 * update that finished downloading while the activity was away. Both paths end in the same
 * indefinite snackbar, whose action calls completeUpdate to install and restart.
 */
package com.pribenia.allgamesapp.helper;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.pribenia.allgamesapp.R;

/**
 * In-app update for the main screen: asks for a flexible update when the store has one, and
 * offers to restart once it has downloaded.
 */
public class AppLifecycleHelper {

    private static final String TAG = "AppLifecycleHelper";
    /**
     * Request code passed to startUpdateFlowForResult; the activity's result callback receives it
     * when the update dialog closes.
     */
    public static final int UPDATE_REQUEST_CODE = 500;

    public static void onCreate(AppUpdateManager appUpdateManager, Activity activity) {
        InstallStateUpdatedListener listener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showRestartSnackbar(appUpdateManager, activity);
            }
        };
        // Registered before the update check so that a download completing during this session
        // brings up the snackbar. It stays registered after this method returns.
        appUpdateManager.registerListener(listener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // Both conditions are required. An update may be available but allowed only as an
            // immediate update, and then nothing starts here.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "update flow", e);
                }
            }
        }).addOnFailureListener(e -> Log.i(TAG, "no update info: " + e.getMessage()));
    }

    /**
     * The download can finish while the activity is paused, when no snackbar would be seen;
     * checking again on resume shows the offer once the user is back.
     */
    public static void onResume(AppUpdateManager appUpdateManager, Activity activity) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showRestartSnackbar(appUpdateManager, activity);
            }
        });
    }

    private static void showRestartSnackbar(AppUpdateManager appUpdateManager, Activity activity) {
        // LENGTH_INDEFINITE keeps the offer on screen until the action is taken or the snackbar is
        // dismissed. The activity must already have its content view set.
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.in_app_snack_bar_message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.in_app_snack_bar_action_title, v -> appUpdateManager.completeUpdate())
                .show();
    }
}
