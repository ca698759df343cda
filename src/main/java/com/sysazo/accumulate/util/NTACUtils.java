/*
 * Gathers static helpers for the accumulate package: permission checks against the runtime grant
 * and against the manifest, SDK, locale and app version lookups through PackageManager and Locale,
 * and two database shortcuts. Each database shortcut creates its own NTACDatabaseHelper and closes
 * it before returning, so no helper is shared between calls.
 */
package com.sysazo.accumulate.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.database.NTACDatabaseHelper;
import com.sysazo.accumulate.type.NTACConsLocationLog;

import java.util.List;
import java.util.Locale;

public class NTACUtils {

    /**
     * 現在位置の取得権限が許可されているかどうか取得する.
     * @param context コンテキスト
     * @return 位置情報のパーミッションが許可されていた場合はtrue
     */
    public static boolean hasLocationPermission(Context context) {
        // True when either fine or coarse location is granted at run time; coarse alone is enough,
        // so the result does not say which level was granted.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
               ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * パーミッションがManifestに設定されているかどうか取得する.
     * @param context コンテキスト
     * @param permission 取得するパーミッション
     * @return 指定したパーミッションが設定されていた場合はtrue
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks only that the permission is declared in the manifest, not that the user granted
        // it; a null context or permission gives false.
        if (permission == null || context == null) {
            return false;
        }
        String[] requestedPermissions = getRequestedPermissions(context);
        // Null here means the package lookup failed or the manifest declares no permissions.
        if (requestedPermissions == null) {
            return false;
        }
        for (String requestedPermission : requestedPermissions) {
            // Matching is exact and case-sensitive through String.equals.
            if (requestedPermission.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Manifestに設定されたパーミッションをすべて取得する.
     * @param context コンテキスト
     * @return Manifestに設定されたパーミッションリスト
     */
    public static String[] getRequestedPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // GET_PERMISSIONS is needed, otherwise requestedPermissions is not filled in.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return packageInfo.requestedPermissions;
    }

    /**
     * SDKバージョンの取得.
     * @return SDKバージョン
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Localeを取得する.
     * @param context コンテキスト
     * @return Localeを表す文字列
     */
    public static String getLocaleName(Context context) {
        String languageName;
        String countryName;
        // API 24 and up read the default locale for the display category; older versions fall back
        // to the locale in the resource configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = Locale.getDefault(Locale.Category.DISPLAY);
            languageName = locale.getLanguage();
            countryName = locale.getCountry();
        } else {
            Locale locale = context.getResources().getConfiguration().locale;
            languageName = locale.getLanguage();
            countryName = locale.getCountry();
        }
        // Japanese in Japan gives ja_JP, while a locale with no country, such as plain English,
        // gives en_ with a trailing underscore.
        return languageName + "_" + countryName;
    }

    /**
     * アプリのバージョンコードを取得する.
     * @param context コンテキスト
     * @return バージョンコード
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Callers get -1 if the package lookup throws.
        int version = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            // ここに入ることはない.
        }
        return version;
    }

    /**
     * アプリのバージョン名を取得する.
     * @param context コンテキスト
     * @return バージョン名
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Callers get an empty string if the package lookup throws.
        String version = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            // ここに入ることはない.
        }
        return version;
    }

    /**
     * 位置推定/位置情報ログを取得する.
     * @param context コンテキスト
     * @param tag データベースタグ
     * @return 位置情報ログのリスト
     */
    public static List<NTACConsLocationLog> getLocationLogs(Context context, String tag) {
        NTACDatabaseHelper databaseHelper = new NTACDatabaseHelper(context);
        // Rows come sorted oldest first, and the helper is closed before the list is returned.
        List<NTACConsLocationLog> locations = databaseHelper.getLocations(tag, NTACDataType.NTACSortType.OLDEST, null);
        databaseHelper.close();
        return locations;
    }

    /**
     * データベースをクリアする.
     */
    public static void clearDatabase(Context context) {
        NTACDatabaseHelper databaseHelper = new NTACDatabaseHelper(context);
        // Runs clearOtherLogs on a fresh helper and closes that helper straight after.
        databaseHelper.clearOtherLogs();
        databaseHelper.close();
    }

}
