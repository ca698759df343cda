/*
 * Asks an NTMapAccess factory for each kind of map data loader, optionally clears some of their
 * caches, and gathers every loader it receives into one list so lifecycle and drawing events reach
 * all of them at once. createLoaders calls one private creator per loader; each stores the result
 * in its own field and, when it is non-null, hands it to registerLoader. registerLoader attaches a
 * listener that asks the shared environment to render again, then appends the loader to
 * loaderEvents. pause, destroy, preUpdate and postUpdate walk that list, and the getters return
 * the stored loaders, any of which may be null.
 */
package com.sysazo.components.map3.render;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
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
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;

import java.util.LinkedList;
import java.util.List;

/**
 * マップのロードを管理するクラスです。
 */
public class NTMapGLLoaderGroup {

    /** 管理/登録するローダーリスト. */
    private List<INTLoaderEvent> loaderEvents = new LinkedList<>();

    /** 環境. */
    private INTMapEnvironment environment;

    /** Marsコンフィグローダ. */
    private INTMapMarsConfigLoader marsConfigLoader;
    /** パレットローダ. */
    private INTPaletteLoader paletteLoader;
    /** 地図ロードコントローラ. */
    private INTMapLoader mapLoader;
    /** 屋内ポリゴンロードコントローラ. */
    private INTMapIndoorLoader indoorLoader;
    /** アノテーション(地名名称).  */
    private INTMapAnnotationLoader annotationLoader;
    /** 衛星画像を読み込みます. */
    private INTMapSatelliteLoader satelliteLoader;
    /** 渋滞情報を読み込みます. */
    private INTTrafficCongestionLoader trafficCongestionLoader;
    /** 交通規制を読み込みます. */
    private INTTrafficRegulationLoader trafficRegulationLoader;
    /** ファインメッシュ渋滞情報を読み込みます. */
    private INTTrafficFineLoader trafficFineLoader;
    /** 道路規制情報を読み込みます. */
    private INTRoadRegulationLoader roadRegulationLoader;
    /** 行政域ローダ. */
    private INTAdministrativeCodeLoader administrativeCodeLoader;
    /** 行政域のポリゴン情報ローダ. */
    private INTAdministrativePolygonLoader administrativePolygonLoader;
    /** 標高ローダ. */
    private INTElevationLoader elevationLoader;
    /** 降雨ローダ. */
    private INTRainfallLoader rainfallLoader;
    /** 花粉ローダ. */
    private INTPollenLoader pollenLoader;
    /** 台風ローダ. */
    private INTTyphoonLoader typhoonLoader;
    /** 積雪ローダ. */
    private INTSnowCoverLoader snowCoverLoader;
    /** メッシュクラスタローダ. */
    private INTMeshClusterLoader meshClusterLoader;
    /** マップスポットローダ. */
    private INTMapSpotLoader mapSpotLoader;
    /** ルートインフォマップローダ. */
    private INTCustomizedRouteInfoLoader customizedRouteInfoLoader;
    /** ルート形状ローダ. */
    private INTCustomizedRouteShapeLoader customizedRouteShapeLoader;

    /**
     * Every loader registered later calls requestRender() on this environment when its status
     * changes, so it must be non-null before any loader changes status.
     */
    public NTMapGLLoaderGroup(INTMapEnvironment environment) {
        // Only the environment is stored; no loader exists until createLoaders runs, so every
        // getter returns null until then.
        this.environment = environment;
    }

    /**
     * ローダーを生成する
     * @param mapAccess アクセス
     * @param clearCache 生成したローダーのキャッシュをクリアするかどうか
     */
    public void createLoaders(NTMapAccess mapAccess, boolean clearCache) {
        // Loaders are created and registered in exactly this order, and pause, destroy, preUpdate
        // and postUpdate later visit them in the same order. The clearCache flag is passed to nine
        // of the twenty-one creators; the other twelve take only mapAccess and never clear a
        // cache. Calling this again overwrites every field with the new loader, but loaderEvents
        // is only appended to, so loaders from an earlier call stay in the list and keep receiving
        // the forwarded events.
        createMarsConfigLoader(mapAccess);
        createPaletteLoader(mapAccess, clearCache);
        createMapLoader(mapAccess, clearCache);
        createIndoorLoader(mapAccess, clearCache);
        createAnnotationLoader(mapAccess, clearCache);
        createSatelliteLoader(mapAccess, clearCache);
        createTrafficCongestionLoader(mapAccess);
        createTrafficRegulationLoader(mapAccess);
        createTrafficFineLoader(mapAccess, clearCache);
        createRoadRegulationLoader(mapAccess);
        createAdministrativeCodeLoader(mapAccess);
        createAdministrativePolygonLoader(mapAccess, clearCache);
        createElevationLoader(mapAccess);
        createRainfallLoader(mapAccess);
        createPollenLoader(mapAccess);
        createTyphoonLoader(mapAccess);
        createSnowCoverLoader(mapAccess);
        createMeshClusterLoader(mapAccess, clearCache);
        createMapSpotLoader(mapAccess);
        createCustomizedRouteInfoLoader(mapAccess);
        createCustomizedRouteShapeLoader(mapAccess, clearCache);
    }

    /** Marsコンフィグローダーを生成する */
    private void createMarsConfigLoader(NTMapAccess mapAccess) {
        // Takes no clearCache flag, so this loader's cache is never cleared here.
        marsConfigLoader = mapAccess.createMapMarsConfigLoader();
        // A null from the factory means this loader is absent: the field stays null, its getter
        // returns null, and nothing is added to loaderEvents. Every creator below follows the same
        // pattern.
        if (marsConfigLoader == null) {
            return;
        }
        registerLoader(marsConfigLoader);
    }

    /** パレットローダーを生成する */
    private void createPaletteLoader(NTMapAccess mapAccess, boolean clearCache) {
        // The palette loader is the first to use clearCache; when it is true the cache is wiped on
        // each createLoaders call.
        paletteLoader = mapAccess.createPaletteLoader();
        if (paletteLoader == null) {
            return;
        }
        // The cache is cleared before registerLoader attaches the status listener, and this order
        // holds in each creator that takes clearCache.
        if (clearCache) {
            paletteLoader.clearCache();
        }
        registerLoader(paletteLoader);
    }

    /** 地図ロードコントローラを生成する */
    private void createMapLoader(NTMapAccess mapAccess, boolean clearCache) {
        mapLoader = mapAccess.createMapLoader();
        if (mapLoader == null) {
            return;
        }
        if (clearCache) {
            mapLoader.clearCache();
        }
        registerLoader(mapLoader);
    }

    /** 屋内ローダーを生成する */
    private void createIndoorLoader(NTMapAccess mapAccess, boolean clearCache) {
        indoorLoader = mapAccess.createIndoorLoader();
        if (indoorLoader == null) {
            return;
        }
        if (clearCache) {
            indoorLoader.clearCache();
        }
        registerLoader(indoorLoader);
    }

    /** アノテーション(地名名称)ローダーを生成する */
    private void createAnnotationLoader(NTMapAccess mapAccess, boolean clearCache) {
        annotationLoader = mapAccess.createMapAnnotationLoader();
        if (annotationLoader == null) {
            return;
        }
        if (clearCache) {
            annotationLoader.clearCache();
        }
        registerLoader(annotationLoader);
    }

    /** 衛星ローダーを生成する */
    private void createSatelliteLoader(NTMapAccess mapAccess, boolean clearCache) {
        satelliteLoader = mapAccess.createSatelliteLoader();
        if (satelliteLoader == null) {
            return;
        }
        if (clearCache) {
            satelliteLoader.clearCache();
        }
        registerLoader(satelliteLoader);
    }

    /** 渋滞ローダーを生成する */
    private void createTrafficCongestionLoader(NTMapAccess mapAccess) {
        // Takes no clearCache flag, so this loader's cache survives createLoaders(mapAccess,
        // true).
        trafficCongestionLoader = mapAccess.createTrafficCongestionLoader();
        if (trafficCongestionLoader == null) {
            return;
        }
        registerLoader(trafficCongestionLoader);
    }

    /** 交通規制ローダーを生成する */
    private void createTrafficRegulationLoader(NTMapAccess mapAccess) {
        trafficRegulationLoader = mapAccess.createTrafficRegulationLoader();
        if (trafficRegulationLoader == null) {
            return;
        }
        registerLoader(trafficRegulationLoader);
    }

    /** ファイングリッド渋滞ローダーを生成する */
    private void createTrafficFineLoader(NTMapAccess mapAccess, boolean clearCache) {
        // Unlike the congestion and regulation loaders created just before it, the fine congestion
        // loader does take clearCache.
        trafficFineLoader = mapAccess.createTrafficFineLoader();
        if (trafficFineLoader == null) {
            return;
        }
        if (clearCache) {
            trafficFineLoader.clearCache();
        }
        registerLoader(trafficFineLoader);
    }

    /** 道路規制ローダーを生成する */
    private void createRoadRegulationLoader(NTMapAccess mapAccess) {
        roadRegulationLoader = mapAccess.createRoadRegulationLoader();
        if (roadRegulationLoader == null) {
            return;
        }
        registerLoader(roadRegulationLoader);
    }

    /** 行政域ローダーを生成する */
    private void createAdministrativeCodeLoader(NTMapAccess mapAccess) {
        // The administrative code loader ignores clearCache, while the polygon loader created next
        // clears its cache when asked.
        administrativeCodeLoader = mapAccess.createAdministrativeCodeLoader();
        if (administrativeCodeLoader == null) {
            return;
        }
        registerLoader(administrativeCodeLoader);
    }

    /** 行政域のポリゴン情報ローダーを生成する */
    private void createAdministrativePolygonLoader(NTMapAccess mapAccess, boolean clearCache) {
        administrativePolygonLoader = mapAccess.createAdministrativePolygonLoader();
        if (administrativePolygonLoader == null) {
            return;
        }
        if (clearCache) {
            administrativePolygonLoader.clearCache();
        }
        registerLoader(administrativePolygonLoader);
    }

    /** 標高ローダーを生成する */
    private void createElevationLoader(NTMapAccess mapAccess) {
        // From here through the snow cover loader, none of the creators take clearCache.
        elevationLoader = mapAccess.createElevationLoader();
        if (elevationLoader == null) {
            return;
        }
        registerLoader(elevationLoader);
    }

    /** 降雨ローダーを生成する */
    private void createRainfallLoader(NTMapAccess mapAccess) {
        rainfallLoader = mapAccess.createRainfallLoader();
        if (rainfallLoader == null) {
            return;
        }
        registerLoader(rainfallLoader);
    }

    /** 花粉ローダーを生成する */
    private void createPollenLoader(NTMapAccess mapAccess) {
        pollenLoader = mapAccess.createPollenLoader();
        if (pollenLoader == null) {
            return;
        }
        registerLoader(pollenLoader);
    }

    /** 台風ローダーを生成する */
    private void createTyphoonLoader(NTMapAccess mapAccess) {
        typhoonLoader = mapAccess.createTyphoonLoader();
        if (typhoonLoader == null) {
            return;
        }
        registerLoader(typhoonLoader);
    }

    /** 積雪ローダーを生成する */
    private void createSnowCoverLoader(NTMapAccess mapAccess) {
        snowCoverLoader = mapAccess.createSnowCoverLoader();
        if (snowCoverLoader == null) {
            return;
        }
        registerLoader(snowCoverLoader);
    }

    /** メッシュクラスタローダーを生成する */
    private void createMeshClusterLoader(NTMapAccess mapAccess, boolean clearCache) {
        meshClusterLoader = mapAccess.createMeshClusterLoader();
        if (meshClusterLoader == null) {
            return;
        }
        if (clearCache) {
            meshClusterLoader.clearCache();
        }
        registerLoader(meshClusterLoader);
    }

    /** マップスポットローダーを生成する */
    private void createMapSpotLoader(NTMapAccess mapAccess) {
        mapSpotLoader = mapAccess.createMapSpotLoader();
        if (mapSpotLoader == null) {
            return;
        }
        registerLoader(mapSpotLoader);
    }

    /** ルートインフォマップローダーを生成する */
    private void createCustomizedRouteInfoLoader(NTMapAccess mapAccess) {
        // Route info ignores clearCache, whereas the route shape loader created after it uses the
        // flag.
        customizedRouteInfoLoader = mapAccess.createCustomizedRouteInfoLoader();
        if (customizedRouteInfoLoader == null) {
            return;
        }
        registerLoader(customizedRouteInfoLoader);
    }

    /** ルート形状ローダーを生成する */
    private void createCustomizedRouteShapeLoader(NTMapAccess mapAccess, boolean clearCache) {
        // Created last, so it sits at the end of loaderEvents and is the last to receive every
        // forwarded event.
        customizedRouteShapeLoader = mapAccess.createCustomizedRouteShapeLoader();
        if (customizedRouteShapeLoader == null) {
            return;
        }
        if (clearCache) {
            customizedRouteShapeLoader.clearCache();
        }
        registerLoader(customizedRouteShapeLoader);
    }

    /** ローダーを登録する */
    private void registerLoader(INTLoaderEvent loader) {
        // Any status change from any registered loader calls environment.requestRender(). The
        // callback runs on whatever thread the loader notifies from.
        loader.setOnChangeLoaderStatusListener(new NTOnChangeLoaderStatusListener() {
            @Override
            public void onChangeStatus() {
                // All loaders share this one environment, so status changes from several loaders
                // each make their own render request.
                environment.requestRender();
            }
        });
        // Appended with no duplicate check; LinkedList keeps insertion order, which fixes the
        // order of every later broadcast.
        loaderEvents.add(loader);
    }

    /**
     * 停止時に呼び出す
     */
    public void pause() {
        // If any onPause throws, the exception leaves the loop and loaders later in the list are
        // not paused. With no loaders registered this does nothing.
        for (INTLoaderEvent loader : loaderEvents) {
            loader.onPause();
        }
    }

    /**
     * 破棄時に呼び出す
     */
    public void destroy() {
        // loaderEvents is not emptied and the fields are not set to null, so destroyed loaders
        // stay reachable through the getters and would still receive a later pause, preUpdate or
        // postUpdate call.
        for (INTLoaderEvent loader : loaderEvents) {
            loader.onDestroy();
        }
    }

    /**
     * 描画の前処理時に呼び出す
     */
    public void preUpdate() {
        // Runs each registered loader's pre-update hook in registration order.
        for (INTLoaderEvent loader : loaderEvents) {
            loader.onPreUpdate();
        }
    }

    /**
     * 描画の後処理時に呼び出す
     */
    public void postUpdate() {
        // Same order and failure behaviour as preUpdate: an exception from one loader stops the
        // rest for this call.
        for (INTLoaderEvent loader : loaderEvents) {
            loader.onPostUpdate();
        }
    }

    /**
     * Each getter returns the loader from the most recent createLoaders call, or null before that
     * call or when the factory supplied none, so callers must check for null.
     */
    public INTMapMarsConfigLoader getMarsConfigLoader() {
        return marsConfigLoader;
    }

    public INTPaletteLoader getPaletteLoader() {
        return this.paletteLoader;
    }

    public INTMapLoader getMapLoader() {
        return this.mapLoader;
    }

    public INTMapIndoorLoader getIndoorLoader() {
        return this.indoorLoader;
    }

    public INTMapAnnotationLoader getAnnotationLoader() {
        return this.annotationLoader;
    }

    public INTMapSatelliteLoader getSatelliteLoader() {
        return this.satelliteLoader;
    }

    public INTTrafficCongestionLoader getTrafficCongestionLoader() {
        return this.trafficCongestionLoader;
    }

    public INTTrafficRegulationLoader getTrafficRegulationLoader() {
        return trafficRegulationLoader;
    }

    public INTTrafficFineLoader getTrafficFineLoader() {
        return trafficFineLoader;
    }

    public INTRoadRegulationLoader getRoadRegulationLoader() {
        return roadRegulationLoader;
    }

    public INTAdministrativeCodeLoader getAdministrativeCodeLoader() {
        return administrativeCodeLoader;
    }

    public INTAdministrativePolygonLoader getAdministrativePolygonLoader() {
        return administrativePolygonLoader;
    }

    public INTElevationLoader getElevationLoader() {
        return elevationLoader;
    }

    /**
     * The typhoon getter is listed before rainfall and pollen, but createLoaders builds typhoon
     * after them; only creation order affects event order.
     */
    public INTTyphoonLoader getTyphoonLoader() {
        return typhoonLoader;
    }

    public INTRainfallLoader getRainfallLoader() {
        return rainfallLoader;
    }

    public INTPollenLoader getPollenLoader() {
        return pollenLoader;
    }

    public INTSnowCoverLoader getSnowCoverLoader() {
        return snowCoverLoader;
    }

    public INTMeshClusterLoader getMeshClusterLoader() {
        return meshClusterLoader;
    }

    public INTMapSpotLoader getMapSpotLoader() {
        return mapSpotLoader;
    }

    public INTCustomizedRouteInfoLoader getCustomizedRouteInfoLoader() {
        return customizedRouteInfoLoader;
    }

    public INTCustomizedRouteShapeLoader getCustomizedRouteShapeLoader() {
        return customizedRouteShapeLoader;
    }
}
