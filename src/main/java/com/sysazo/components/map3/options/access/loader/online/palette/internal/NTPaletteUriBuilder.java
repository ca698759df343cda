/*
 * Builds palette request URLs from a base URL, an optional already-encoded path suffix and query
 * parameters. Callers add name, serial, density and language parameters to one mutable
 * Uri.Builder, and makeURL then appends the extra queries supplied by the listener and renders the
 * string. The builder keeps its state between calls, so clearQuery must run before it is reused
 * for another request. Otherwise earlier parameters, including the extra queries, stay in the URL.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.Map;

public class NTPaletteUriBuilder {

    private static final String PALETTE_SERIAL_KEY = "serial";
    private static final String PALETTE_DENSITY_KEY = "density";
    private static final String PALETTE_LANG_KEY = "lang";
    private static final String PALETTE_NAME_KEY = "name";

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    /**
     * コンストラクタ
     *
     * @param url       URL
     * @param userQuery 追加クエリ
     */
    public NTPaletteUriBuilder(String url, NTWebQueryListener userQuery) {
        this(url, null, userQuery);
    }

    /**
     * コンストラクタ
     *
     * @param url       URL
     * @param appendUrl 更に付加するURL
     * @param userQuery 追加クエリ
     */
    public NTPaletteUriBuilder(String url, String appendUrl, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(url).buildUpon();
        if (appendUrl != null) {
            // appendEncodedPath treats the suffix as already encoded, so it is not escaped again
            // and may contain slashes.
            mBuilder.appendEncodedPath(appendUrl);
        }
        mUserQuery = userQuery;
    }

    /**
     * クエリをクリアする<br>
     * 前回保有したクエリを派生先URLに引き継がない
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * クエリを追加する<br>
     * 前回保有したクエリも一緒に含めたURIが作成される
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * nameクエリを追加
     */
    public void appendQueryNameParam(String name) {
        // Null and empty names are skipped, so the parameter is left out rather than sent empty;
        // the language parameter has no such check.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mBuilder.appendQueryParameter(PALETTE_NAME_KEY, name);
    }

    /**
     * serialクエリを追加
     */
    public void appendQuerySerialParam(String serial) {
        if (TextUtils.isEmpty(serial)) {
            return;
        }
        mBuilder.appendQueryParameter(PALETTE_SERIAL_KEY, serial);
    }

    /**
     * densityクエリを追加
     */
    public void appendQueryDensityParam(float density) {
        // Float.toString always writes at least one fraction digit, for example 2f becomes "2.0"
        // and 1.5f becomes "1.5".
        String strdensity = Float.toString(density);
        mBuilder.appendQueryParameter(PALETTE_DENSITY_KEY, strdensity);
    }

    /**
     * langクエリを追加
     */
    public void appendQueryLanguageParam(String lang) {
        mBuilder.appendQueryParameter(PALETTE_LANG_KEY, lang);
    }

    /**
     * URLを作って返す<br>
     * クエリを忘れない
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // The extra queries are written into the builder itself, so calling makeURL twice
            // without clearQuery adds them twice.
            Map<String, String> userQueries = mUserQuery.getQueries();
            if (userQueries != null) {
                for (Map.Entry<String, String> entry : userQueries.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
}
