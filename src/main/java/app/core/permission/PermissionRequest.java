package app.core.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bravono.blurmaster.R;
import com.bravono.utils.AppStorage;

import app.media.util.MediaConstants;

/**
 * Asks the system for the permissions when created. The activity hands the answers from
 * onRequestPermissionsResult to handleResult, which reports them and those of its dialogs; a
 * caller overrides the callbacks it needs.
 */
public class PermissionRequest {
    public PermissionRequest(Activity activity, String[] permissions, int requestCode) {
        AppStorage.requestPermissions(activity, permissions, requestCode);
    }

    /** Whether the permissions were granted. */
    public void onResult(boolean granted) {
    }

    /** Whether the user chose to be asked again after a denial. */
    public void onRetryChoice(boolean retry) {
    }

    /** Whether the user went to the app's settings page to grant them there. */
    public void onSettingsChoice(boolean openedSettings) {
    }

    /**
     * Reports the storage permissions' result to request, which may be null. On the first denial
     * it offers to ask again under requestCode, or, once the user chose not to be asked again,
     * the app's settings page under settingsRequestCode.
     */
    public static void handleResult(Activity activity, PermissionRequest request, String[] permissions,
            int[] grantResults, int requestCode, int settingsRequestCode) {
        int denied = -1;
        for (int i = 0; i < grantResults.length && denied < 0; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = i;
            }
        }
        if (request != null) {
            request.onResult(denied < 0);
        }
        if (denied < 0) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[denied])) {
            AppStorage.showPermissionDialog(activity,
                    activity.getString(R.string.app_perms_hint_do_you_want_to_try_again),
                    (dialog, which) -> {
                        boolean retry = which == DialogInterface.BUTTON_POSITIVE;
                        if (retry) {
                            AppStorage.requestPermissions(activity, MediaConstants.storagePermissions, requestCode);
                        }
                        if (request != null) {
                            request.onRetryChoice(retry);
                        }
                    });
        } else {
            AppStorage.showPermissionDialog(activity,
                    activity.getString(R.string.app_perms_open_sett_hint),
                    (dialog, which) -> {
                        boolean openSettings = which == DialogInterface.BUTTON_POSITIVE;
                        if (openSettings) {
                            Toast.makeText(activity, activity.getString(R.string.app_perms_msg), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivityForResult(intent, settingsRequestCode);
                        }
                        if (request != null) {
                            request.onSettingsChoice(openSettings);
                        }
                    });
        }
    }
}
