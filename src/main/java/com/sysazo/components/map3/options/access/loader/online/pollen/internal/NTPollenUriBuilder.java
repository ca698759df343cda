/*
 * Builds a pollen request URL on a fixed base URL. Callers clear the query, add version, cell
 * type, time and mesh parameters, then call makeURL, which adds the listener's extra queries and
 * renders the string. One Uri.Builder is kept across calls, so each new URL must begin with
 * clearQuery or the earlier parameters stay in it.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

/**
 * 花粉情報専用のUri生成構造体
 */
public class NTPollenUriBuilder {

    private static final String URL_PARAM_VERSION = "version";
    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    private static final String URL_PARAM_BASE_TIME = "base-time";
    private static final String URL_PARAM_START_TIME = "start-time";
    private static final String URL_PARAM_END_TIME = "end-time";
    private static final String URL_PARAM_MESH = "mesh";

    private final NTWebQueryListener mUserQuery;
    private final Uri.Builder mBuilder;

    public NTPollenUriBuilder(String url, NTWebQueryListener userQuery) {
        // Any query already present in the given url is kept until the first clearQuery call.
        mBuilder = Uri.parse(url).buildUpon();

        mUserQuery = userQuery;
    }

    /**
     * URLパラメータのクリア
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * バージョンパラメータを設定.
     *
     * @param version バージョン
     */
    public void appendQueryVersion(String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /**
     * セルの大きさ種別を設定
     *
     * @param cellType セルの大きさ種別
     */
    public void appendQueryCellType(String cellType) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    /**
     * 花粉基準時刻を設定
     *
     * @param baseTime 気象基準時刻
     */
    public void appendQueryBaseTime(String baseTime) {
        // A null or empty time is skipped, so the parameter is left out rather than sent blank;
        // the same rule holds for start and end time.
        if (TextUtils.isEmpty(baseTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_BASE_TIME, baseTime);
    }

    /**
     * 表示開始時間を時刻文字列で設定
     *
     * @param startTime 表示開始時刻
     */
    public void appendQueryStartTime(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_START_TIME, startTime);
    }

    /**
     * 表示終了時間を時刻文字列で設定
     *
     * @param endTime 表示終了時刻
     */
    public void appendQueryEndTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_END_TIME, endTime);
    }

    /**
     * 取得するタイルのリストを設定.
     *
     * @param meshList リクエストするタイルのリスト
     */
    public void appendQueryMeshList(List<String> meshList) {
        // Mesh names are joined with periods, e.g. ["a","b","c"] gives mesh=a.b.c. The early
        // return for a null or empty list also keeps deleteCharAt from running on an empty
        // builder.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            builder.append(mesh);
            builder.append('.');
        }
        // 最後のピリオドを削除する
        builder.deleteCharAt(builder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    /**
     * URLの生成
     *
     * @return 生成したURL
     */
    public String makeURL() {
        // The listener's queries are appended on every call, after the caller's parameters; a null
        // listener or null map adds nothing.
        if (mUserQuery != null) {
            Map<String, String> map = mUserQuery.getQueries();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
}
