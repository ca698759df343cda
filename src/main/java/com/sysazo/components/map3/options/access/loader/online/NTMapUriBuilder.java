/*
 * Builds request URLs from a base URL and an optional path. Query parameters build up in one
 * mutable Uri.Builder, and makeURL adds the pairs from an optional user query listener before
 * rendering the string. A mesh list goes into a single parameter with its items joined by dots.
 */
package com.sysazo.components.map3.options.access.loader.online;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

/**
 * ベースURLを伴う通信先のURLを作成するヘルパークラス<br>
 * this class is public only helper class<br>
 */
public class NTMapUriBuilder {

    private final String DEFAULT_MESH_KEY = "mesh";

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    /**
     * コンストラクタ
     * 
     * @param base ベースURL
     */
    public NTMapUriBuilder(final String base, final String paths, NTWebQueryListener userQuery) {
        // The path is appended as already encoded, so it must carry its own percent escapes;
        // slashes in it separate segments.
        mBuilder = Uri.parse(base).buildUpon();
        if (paths != null) {
            mBuilder.appendEncodedPath(paths);
        }
        mUserQuery = userQuery;
    }

    /**
     * コンストラクタ
     * 
     * @param base ベースURL
     */
    public NTMapUriBuilder(final String base, NTWebQueryListener userQuery) {
        this(base, null, userQuery);
    }

    /**
     * クエリをすべて消去する
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * クエリを追加する
     * 
     * @param key キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        // Uri.Builder encodes both key and value.
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * クエリ形で配列を入力します<br>
     * 
     * @param dataList データ配列
     */
    public void appendQueryMeshList(List<String> dataList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, dataList);
    }

    /**
     * クエリ形で配列を入力します<br>
     * 
     * @param queryName クエリ名
     * @param dataList dataList
     */
    public void appendQueryMeshList(String queryName, List<String> dataList) {
        // A null or empty list adds no parameter at all rather than an empty one.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (String data : dataList) {
            // For ["a","b","c"] this builds "a.b.c." and the deletion below gives "a.b.c"; the
            // non-empty check ensures there is a character to delete.
            builder.append(data).append(".");
        }

        // 最後の "." が邪魔
        builder.deleteCharAt(builder.length() - 1);

        mBuilder.appendQueryParameter(queryName, builder.toString());
    }

    /**
     * 通信先のURLを作成します
     * 
     * @return URL
     */
    public String makeURL() {
        // Listener queries are read at call time and go into the same builder, so each call
        // appends them again until clearQuery removes all parameters.
        if (mUserQuery != null) {
            // ユーザの追加クエリの追加
            Map<String, String> queries = mUserQuery.getQueries();
            if (queries != null) {
                for (final Map.Entry<String, String> entry : queries.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        return mBuilder.build().toString();
    }

}
