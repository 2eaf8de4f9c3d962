package com.belsano.examapplication.util;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.ByteArrayOutputStream;

/**
 * Small shared helpers: fragment replacement, debug logging and bitmap encoding.
 */
public class AapUtils {
    private static AapUtils aapUtils;

    public static synchronized AapUtils getInstance() {
        if (aapUtils == null) {
            aapUtils = new AapUtils();
        }
        return aapUtils;
    }

    /**
     * Replaces whatever is in containerId with fragment under tag, and adds the transaction to the
     * back stack under the same tag when asked.
     */
    public void replaceFragment(FragmentManager fm, Fragment fragment, String tag, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Logs message at debug level, tagged with the simple name of cls.
     */
    public void showLog(String message, Class<?> cls) {
        Log.d(cls.getSimpleName(), message);
    }

    /**
     * Compresses the bitmap as PNG and returns the bytes as Base64 text.
     */
    public static String bitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }
}
