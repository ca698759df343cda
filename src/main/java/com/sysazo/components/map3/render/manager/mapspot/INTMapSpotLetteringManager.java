package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;

/**
 * Supplies the key, style rules and callbacks a map-spot lettering needs. requestCheckAlongRoute
 * answers whether a location counts as along the route.
 */
public interface INTMapSpotLetteringManager {
    /**
     * MapSpotのキーを取得する.
     *
     * @return MapSpotのキー
     */
    NTMapSpotKey getMapSpotKey();

    /**
     * MapSpotからLetteringへの変換ルールを取得する.
     *
     * @return MapSpotからLetteringへの変換ルール
     */
    INTMapSpotLetteringStyleMapper getStyleMapper();

    /**
     * 無効化リクエスト.
     */
    void requestInvalidate();

    /**
     * 指定座標の沿線判定をリクエストする.
     *
     * @param location 判定する座標
     * @return 判定結果
     */
    boolean requestCheckAlongRoute(NTGeoLocation location);

    /**
     * MapSpotLetteringに対するクリックイベント.
     *
     * @param mapSpot クリックされたMapSpotLettering
     */
    void onMapSpotLetteringClick(NTMapSpot mapSpot);

    /**
     * アニメーションがサポートされているかどうか.
     *
     * @return アニメーションがサポートされている場合はTRUE, それ以外はFALSE
     */
    boolean isAnimationEnable();

    /**
     * 沿線強調をサポートするかどうか.
     *
     * @return 沿線強調がサポートされている場合はTRUE, それ以外はFALSE
     */
    boolean isAlongRouteEmphasisEnable();
}
