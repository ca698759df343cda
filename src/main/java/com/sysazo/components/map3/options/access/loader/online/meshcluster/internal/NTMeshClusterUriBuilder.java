/*
 * Builds request URLs from a base URL by appending query parameters to one shared Uri.Builder.
 * Mesh lists are joined with dots into a single parameter, while user parameters are held in a
 * separate map and added to the builder only when makeURL runs.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster.internal;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NTMeshClusterリクエストのURIを管理するビルダ.
 */
public class NTMeshClusterUriBuilder {

	private final String DEFAULT_MESH_KEY = "mesh";

	private final Uri.Builder mBuilder;

	private final Map<String, String> mQueryParamMap;

	public NTMeshClusterUriBuilder(String baseUrl) {
		mBuilder = Uri.parse(baseUrl).buildUpon();
		mQueryParamMap = new HashMap<>();
	}

	/**
	 * QueryParamを全てクリアする.
	 */
	public void clearQuery() {
		mBuilder.clearQuery();
	}

	/**
	 * QueryParamに追加する.
	 */
	public void appendQueryParameter(String key, String value) {
		mBuilder.appendQueryParameter(key, value);
	}

	/**
	 * QueryParamにメッシュリストを追加する.<br>
	 * key=mesh
	 *
	 * @param meshList メッシュリスト
	 */
	public void appendQueryMeshList(List<String> meshList) {
		appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
	}

	/**
	 * QueryParamにメッシュリストを追加する.<br>
	 * key=指定値
	 *
	 * @param key      文字列
	 * @param meshList メッシュリスト
	 */
	public void appendQueryMeshList(String key, List<String> meshList) {
		if (meshList == null || meshList.isEmpty()) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		for(String mesh : meshList){
			sb.append(mesh);
			sb.append(".");
		}
		// Drops the trailing dot, so ["a", "b"] becomes "a.b"; the empty check above keeps this
		// from running on an empty builder.
		sb.deleteCharAt(sb.length() - 1);

		mBuilder.appendQueryParameter(key, sb.toString());
	}

	/**
	 * ユーザー定義のQueryParamを追加する.
	 *
	 * @param queryMap ユーザー定義のQueryParam
	 */
	public void appendUserQueryParams(Map<String, String> queryMap) {
		// Each call replaces the previous set of user parameters rather than adding to it.
		mQueryParamMap.clear();
		mQueryParamMap.putAll(queryMap);
	}

	/**
	 * URLを作成して返す.
	 *
	 * @return URL
	 */
	public String makeURL() {

		if (mQueryParamMap != null) {
			// These go into the builder itself, so calling makeURL twice without clearQuery in
			// between adds the user parameters a second time.
			for (Map.Entry<String, String> entry : mQueryParamMap.entrySet()) {
				mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
		}

		return mBuilder.build().toString();
	}
}
