/*
 * Static device checks: whether an active network is connected, and whether a package is
 * installed, the latter decided by whether PackageManager throws NameNotFoundException for the
 * name.
 */
package com.belronex.allinone.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null, which counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the package is installed on this device.
     */
    public static boolean canOpenThisPackOf(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
