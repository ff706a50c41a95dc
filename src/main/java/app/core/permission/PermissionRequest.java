package app.core.permission;

import android.app.Activity;

import com.bravono.utils.AppStorage;

/**
 * Asks the system for the permissions when created. The activity hands it the answers from
 * onRequestPermissionsResult and its dialogs; a caller overrides the callbacks it needs.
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
}
