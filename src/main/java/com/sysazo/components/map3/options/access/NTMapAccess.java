/*
 * Abstract factory that hands out one loader per kind of map data, such as tiles, palettes,
 * annotations, traffic, weather and routes. Every factory method here returns null, so a subclass
 * overrides only the kinds it can serve and callers must read null as "this kind is not
 * available". The stored Context is kept for subclasses: the two offline subclasses pass it into
 * each loader they construct. Those subclasses build a new loader on every call rather than
 * caching one, so each caller owns the instance it gets.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIconLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;

public abstract class NTMapAccess {

    /**
     * Set once by the constructor and never reassigned here; subclasses read it when constructing
     * loaders.
     */
    protected Context mContext;

    /**
     * No null check is made here; the builders of both offline subclasses throw
     * NullPointerException for a null Context before reaching this constructor.
     */
    protected NTMapAccess(Context context) {
        mContext = context;
    }

    /**
     * サーバー地図アクセサーの生成.
     *
     * @return サーバー地図アクセサー
     */
    public INTMapLoader createMapLoader() {
        // Default of null, overridden by both offline subclasses, which return an archive-backed
        // or storage-backed map loader when they have a path.
        return null;
    }

    /**
     * パレットアクセサーの生成.
     *
     * @return パレットアクセサー
     */
    public INTPaletteLoader createPaletteLoader() {
        // Default of null; both offline subclasses override it and use the same path they use for
        // map data.
        return null;
    }

    /**
     * 注釈情報アクセサーの生成.
     *
     * @return 注釈情報アクセサー
     */
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        // Default of null; both offline subclasses override it alongside the map and palette
        // factories, so those three are always available or missing together.
        return null;
    }

    /**
     * 屋内マップアクセサーの生成.
     *
     * @return 屋内マップアクセサー
     */
    public INTMapIndoorLoader createIndoorLoader() {
        // Default of null; neither offline subclass overrides it, so they offer no indoor data.
        return null;
    }

    /**
     * ランドマーク3Dアクセサーの生成.
     *
     * @return ランドマーク3Dアクセサー
     */
    public INTLandmark3DLoader createLandmark3DLoader() {
        return null;
    }

    /**
     * 行政区域アクセサーの生成.
     *
     * @return 行政区域アクセサー
     */
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        return null;
    }

    /**
     * 行政区域ポリゴンアクセサーの生成.
     *
     * @return 行政区域ポリゴンアクセサー
     */
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        return null;
    }

    /**
     * 渋滞アクセサーの生成.
     *
     * @return 渋滞アクセサー
     */
    @Deprecated
    public INTTrafficLoader createTrafficLoader() {
        // Marked deprecated but still returns null like the other defaults, so a subclass that
        // overrides it keeps working.
        return null;
    }

    /**
     * 渋滞情報アクセサーの生成.
     *
     * @return 渋滞情報アクセサー
     */
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        // Default of null; a subclass must override this separately from the deprecated traffic
        // factory, because neither one delegates to the other.
        return null;
    }

    /**
     * ファインLOD渋滞アクセサーの生成.
     *
     * @return ファインLOD渋滞アクセサー
     */
    public INTTrafficFineLoader createTrafficFineLoader() {
        return null;
    }

    /**
     * 規制情報アクセサーの生成.
     *
     * @return 規制情報アクセサー
     */
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        return null;
    }

    /**
     * 交通規制アクセサーの生成
     *
     * @return 交通規制アクセサー
     */
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        return null;
    }

    /**
     * 衛星写真アクセサーの生成.
     *
     * @return 衛星写真アクセサー
     */
    public INTMapSatelliteLoader createSatelliteLoader() {
        return null;
    }

    /**
     * 標高アクセサーの生成
     *
     * @return 標高アクセサー
     */
    public INTElevationLoader createElevationLoader() {
        return null;
    }

    /**
     * 降水アクセサー作成.
     *
     * @return 降水アクセサー
     */
    public INTRainfallLoader createRainfallLoader() {
        // The weather factories (rainfall, pollen, typhoon, snow cover) all default to null and
        // are independent, so a subclass may supply any subset of them.
        return null;
    }

    /**
     * 花粉アクセサー作成.
     *
     * @return 花粉アクセサー
     */
    public INTPollenLoader createPollenLoader() {
        return null;
    }

    /**
     * 台風アクセサー作成.
     *
     * @return 台風アクセサー
     */
    public INTTyphoonLoader createTyphoonLoader() {
        return null;
    }

    /**
     * 積雪アクセサー作成.
     *
     * @return 積雪アクセサー
     */
    public INTSnowCoverLoader createSnowCoverLoader() {
        return null;
    }

    /**
     * コンフィグ情報アクセサー作成.
     *
     * @return コンフィグ情報アクセサー
     */
    public INTMapMarsConfigLoader createMapMarsConfigLoader() {
        // Default of null; this has its own value in the request-type enum of the access listener,
        // as does each other data kind.
        return null;
    }

    /**
     * マップアイコン情報アクセサー作成
     *
     * @return マップアイコン情報アクセサー
     */
    public INTMapIconLoader createMapIconLoader() {
        return null;
    }

    /**
     * ガイドスポット情報アクセサー作成
     *
     * @return マップスポット情報アクセサー
     */
    public INTMapSpotLoader createMapSpotLoader() {
        return null;
    }

    /**
     * カスタマイズルート情報アクセサー作成
     *
     * @return カスタマイズルート情報アクセサー
     */
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        // Route info and route shape come from two separate factories, so a subclass can supply
        // one without the other.
        return null;
    }

    /**
     * カスタマイズルート描画アクセサー作成
     *
     * @return カスタマイズルート描画アクセサー
     */
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        return null;
    }

    /**
     * メッシュクラスタアクセサー作成
     *
     * @return メッシュクラスタアクセサー
     */
    public INTMeshClusterLoader createMeshClusterLoader() {
        return null;
    }

    /**
     * 地図キャプチャアクセサー作成
     *
     * @return 地図キャプチャアクセサー
     */
    public INTMapCaptureLoader createMapCaptureLoader() {
        // Default of null, like every factory in this class; not overridden by either offline
        // subclass.
        return null;
    }

}
