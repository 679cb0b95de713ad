/*
 * Gathers device, locale and app version facts from Android's Build constants, the default locale
 * and the package manager, and formats them for display and request headers. The upgrade checks
 * read the minimum app version and the hard upgrade time stored in the user defaults repository
 * and compare them with this package's versionName. Both version lookups need AndroidClientContext
 * to hold a context already.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

import java.lang.reflect.Field;

public class SystemUtils {

    /** The device's language as an ISO 639 code, e.g. "en"; the services send it to the server. */
    public static String getLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /**
     * Yields "Version " followed by the versionName, or just "Version " when the package lookup
     * fails.
     */
    public static String getVersionInfo() {

        String version = "";
        try {
            version = AndroidClientContext.INSTANCE.getClientContext().getPackageManager().getPackageInfo(AndroidClientContext.INSTANCE.getClientContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.format("Version %s", version);
    }

    public static String getAndroidVersionInfo() {

        // Scans every public VERSION_CODES constant for those equal to the running SDK level,
        // producing e.g. "android : <release> : <NAME> : sdk=<level>"; each matching constant is
        // appended.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        StringBuilder strBuild = new StringBuilder();

        strBuild.append("android : ").append(Build.VERSION.RELEASE);

        for (Field field : fields) {

            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // The fields are static, so getInt ignores the object argument; if the read fails,
                // fieldValue stays -1, which cannot equal SDK_INT.
                fieldValue = field.getInt(new Object());

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                strBuild.append(" : ").append(fieldName).append(" : ");
                strBuild.append("sdk=").append(fieldValue);
            }
        }

        return (strBuild.toString());
    }

    /**
     * Returns the release string, not the numeric SDK level.
     */
    public static String getAndroidVersionSDKVersion() {

        return "" + Build.VERSION.RELEASE;
    }

    public static String getClientVersionForRequestHeader() {

        // A null package version becomes the text "null" here.
        return ("Android_" + getAndroidVersionSDKVersion() + "_" + getAndroidPackageVersion() + "_300009067");
    }

    public static String getPhoneModel() {

        return getDeviceName();
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-sensitive prefix check keeps the maker from being repeated: maker "acme" with
        // model "acme z2" gives "Acme Z2", while model "z2" gives "Acme z2".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start and after any whitespace; non-letters keep the flag
     * set, so "1abc def" becomes "1Abc Def". Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    public static String getAndroidPackageVersion() {
        // Stays null when the package lookup fails, so callers must cope with null.
        String packageVersion = null;

        try {
            packageVersion = AndroidClientContext.INSTANCE.getClientContext().getPackageManager().getPackageInfo(AndroidClientContext.INSTANCE.getClientContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return (packageVersion);
    }

    /**
     * True when the stored minimum version is newer than the installed one; a null on either side
     * yields false.
     */
    public static boolean isAppUpgradeRequired() {
        String minimumAppVersion = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getMinimumAppVersion();
        String androidPackageVersion = getAndroidPackageVersion();
        return comparePackageVersionToAPIVersion(androidPackageVersion, minimumAppVersion);
    }

    public static boolean forcedUpgradeRequired() {
        // The stored value is treated as seconds since the epoch; -1 forces the upgrade outright,
        // and so does any moment past it, e.g. 1000 against a current 1500 gives true.
        int upgradeDate = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getMinimumAppVersionHardUpgradeDate();

        if(upgradeDate == -1)
            return true;

        long currentTime = System.currentTimeMillis();

        // Android time is in milli-seconds so convert to seconds.
        currentTime = currentTime / 1000;

        if(upgradeDate < currentTime)
            return true;
        else
            return false;
    }

    // Returns true when the API version (major.minor[.revision[.build]]) is newer than the package version.
    public static boolean comparePackageVersionToAPIVersion(String packageVersion, String apiVersion) {
        boolean isUpgradeRequired = false;

        if (packageVersion != null && apiVersion != null) {

            String[] packageVersionParts = packageVersion.split("\\.");
            String[] apiVersionParts = apiVersion.split("\\.");

            if ((packageVersionParts == null) ||
                    (apiVersionParts == null)) {

                return (false);
            }

            // Only a package version with at least four parts and an API version with at least two
            // are compared; anything shorter returns false. A non-numeric part makes
            // Integer.valueOf throw NumberFormatException to the caller.
            if (packageVersionParts.length >= 4 && apiVersionParts.length >= 2) {

                int packageVersionMajorPart = Integer.valueOf(packageVersionParts[0]);
                int packageVersionMinorPart = Integer.valueOf(packageVersionParts[1]);
                int packageVersionRevisionPart = Integer.valueOf(packageVersionParts[2]);
                int packageVersionBuildPart = Integer.valueOf(packageVersionParts[3]);

                int apiVersionMajorPart = Integer.valueOf(apiVersionParts[0]);
                int apiVersionMinorPart = Integer.valueOf(apiVersionParts[1]);
                int apiVersionRevisionPart = -1;
                int apiVersionBuildPart = -1;

                if (apiVersionParts.length > 2) apiVersionRevisionPart = Integer.valueOf(apiVersionParts[2]);

                if (apiVersionParts.length > 3) apiVersionBuildPart = Integer.valueOf(apiVersionParts[3]);

                // Each lower level is compared only when all higher levels tie.
                if (apiVersionMajorPart >= 0) {

                    if (apiVersionMajorPart > packageVersionMajorPart) {

                        isUpgradeRequired = true;

                    } else if (packageVersionMajorPart > apiVersionMajorPart) {

                        isUpgradeRequired = false;

                    } else {

                        if (apiVersionMinorPart >= 0) {

                            if (apiVersionMinorPart > packageVersionMinorPart) {

                                isUpgradeRequired = true;

                            } else if (packageVersionMinorPart > apiVersionMinorPart) {

                                isUpgradeRequired = false;

                            } else {

                                if (apiVersionRevisionPart >= 0) {

                                    if (apiVersionRevisionPart > packageVersionRevisionPart) {

                                        isUpgradeRequired = true;

                                    } else if (packageVersionRevisionPart > apiVersionRevisionPart) {

                                        isUpgradeRequired = false;

                                    } else {

                                        if (apiVersionBuildPart >= 0) {

                                            if (apiVersionBuildPart > packageVersionBuildPart) isUpgradeRequired = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return (isUpgradeRequired);
    }
}
