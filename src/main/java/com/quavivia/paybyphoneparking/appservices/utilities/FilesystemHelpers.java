/*
 * Static helpers for the app's file system: getApplicationDirectory asks the PackageManager,
 * through the shared client context, for this package's data directory, and the other two check
 * for or create a directory at a full path. They share no state and need no call order.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

import java.io.File;

public class FilesystemHelpers {

    public static String getApplicationDirectory() {
        PackageManager ptMgr = AndroidClientContext.INSTANCE.getClientContext().getPackageManager();
        String packageName = AndroidClientContext.INSTANCE.getClientContext().getPackageName();
        String sAppDirRet;
        try {
            PackageInfo packageInfo = ptMgr.getPackageInfo(packageName, 0);

            sAppDirRet = packageInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name
            Log.w("FilesystemHelper", "Error Package name not found ", e);
            // On lookup failure the bare package name is returned, which is not an absolute path.
            sAppDirRet = packageName;
        }
        return sAppDirRet;
    }


    public static boolean doesDirectoryExist( String sFullDirectoryPath ) {
        boolean bRetVal = false;
        File file = new File(sFullDirectoryPath);
        if (file.exists() && file.isDirectory()) {
            bRetVal = true;
        }
        return bRetVal;
    }

    public static boolean createDirectoryAtPath( String sFullDirectoryPath) {
        boolean bRetVal = false;
        File directory = new File(sFullDirectoryPath);
        if (!directory.exists()) {
            // mkdirs also creates missing parents. False is returned both when anything already
            // exists at the path, directory or not, and when creation fails.
            bRetVal = directory.mkdirs();
        }
        return bRetVal;
    }

}
