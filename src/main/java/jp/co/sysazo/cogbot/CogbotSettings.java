/*
 * Holds the values the bot layer reads when building requests: product, base URL and language as
 * given, plus the app's package name and version name read once from the package manager at
 * construction.
 */
package jp.co.sysazo.cogbot;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class CogbotSettings {

    private static final String TAG = "CogbotSettings";

    private final Product product;

    private final String baseUrl;

    private final String packageName;

    private final String versionName;

    /**
     * The constructor always assigns this, so the "en" initializer never survives construction.
     */
    private String language = "en";

    CogbotSettings(Context context, Product product,
                   String baseUrl, String language) {

        this.product = product;
        this.baseUrl = baseUrl;
        this.packageName = context.getPackageName();
        this.versionName = loadVersionName(context);
        this.language = language;
    }

    public Product getProduct() {
        return product;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    private static String loadVersionName(Context context) {

        final PackageManager manager = context.getPackageManager();
        // Kept as the result when the package lookup throws.
        String version = "0.0.0";
        try {
            // Flags 0 requests no extra package details; only versionName is used.
            final PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "PackageManager.NameNotFoundException");
        }
        return version;
    }
}
