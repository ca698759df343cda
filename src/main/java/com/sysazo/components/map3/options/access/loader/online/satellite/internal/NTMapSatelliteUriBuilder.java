/*
 * Builds satellite URLs from a base URL. The spec URL is the base with "spec" appended. Per-tile
 * URLs follow the layout base/size/zoom/y/x and can only be built once a tile size has been set.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.map3.type.NTTile;

public class NTMapSatelliteUriBuilder {

	private static final String URL_SPEC_PATH = "spec";
	private final String mBaseUrl;
	private final String mSpeckUrl;
	private String mRequestTileSize;

	public NTMapSatelliteUriBuilder(String url) {
		mBaseUrl = Uri.parse(url).toString();
		// The spec URL is fixed at construction; the base itself is kept exactly as given.
		mSpeckUrl = Uri.parse(url).buildUpon().appendEncodedPath(URL_SPEC_PATH).build().toString();
	}

	public void setRequestTileSize(String tileSize) {
		this.mRequestTileSize = tileSize;
	}

	/**
	 * スペックを取得するためのURLを取得
	 */
	public String getSpeckUrl() {
		return mSpeckUrl;
	}

	/**
	 * リクエストURLを作成
	 *
	 * @param tile タイル
	 * @return URL
	 */
	public String makeTileURL(NTTile tile) {
		// The tile is normalized first. A null or empty size yields null, so setRequestTileSize
		// must come before any tile URL. Example: size "256" with zoom 10, y 5 and x 3 gives base
		// + "/256/10/5/3".
		tile = tile.normalize();
		if (TextUtils.isEmpty(mRequestTileSize)) {
			return null;
		}
		return mBaseUrl + "/" + mRequestTileSize + "/" + tile.getZoom() + "/" + tile.getTileY() + "/" + tile.getTileX();
	}
}
