package com.belsano.examapplication.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests the camera, storage and location permissions for one activity.
 */
public class PermissionHelper {
    /**
     * Request code of the permission request; the activity's onRequestPermissionsResult gets it.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1;

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a helper for this activity. A new one each call, so no activity is kept after it
     * finishes.
     */
    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * True when every permission is already granted. Otherwise requests the missing ones and
     * returns false; the answer arrives in the activity's onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        return false;
    }

    /**
     * True when the result holds at least one permission and all of them were granted.
     */
    public boolean requestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS || grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
