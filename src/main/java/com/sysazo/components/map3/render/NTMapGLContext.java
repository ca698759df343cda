/*
 * Builds and owns the rendering pieces of a map: four handlers that are always present and up to
 * twenty managers fed by loaders that a loader group creates from the map access object.
 * Construction fills two insertion-ordered maps keyed by class simple name. A manager is added
 * only when the loaders it needs exist. Every lifecycle method and the per-frame update walk all
 * handlers first and then all managers in registration order, and pause and destroy also reach the
 * loader group between those two walks. Handler events go to every registered manager through
 * dispatchHandlerEvent.
 */
package com.sysazo.components.map3.render;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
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
import com.sysazo.components.map3.render.handler.NTAbstractGLHandler;
import com.sysazo.components.map3.render.handler.NTCopyrightHandler;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.handler.NTPaletteHandler;
import com.sysazo.components.map3.render.handler.NTPreloadMapHandler;
import com.sysazo.components.map3.render.handler.NTRouteHandler;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.administrativecode.NTAdministrativeCodeManager;
import com.sysazo.components.map3.render.manager.administrativepolygon.NTAdministrativePolygonManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerManager;
import com.sysazo.components.map3.render.manager.config.NTMapMarsConfigManager;
import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteManager;
import com.sysazo.components.map3.render.manager.elevation.NTElevationManager;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureManager;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterManager;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.render.manager.pollen.NTPollenManager;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationManager;
import com.sysazo.components.map3.render.manager.snowcover.NTSnowCoverManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonManager;
import com.sysazo.components.map3.render.manager.weather.NTWeatherInfoManager;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

/**
 * 描画機能を提供するコンテキストです。
 * 各機能のハンドラ/マネージャの生成・破棄を行います。
 */
public class NTMapGLContext extends ContextWrapper {

    /**
     * Keys for the handlers map. They are class simple names, so each handler type has one slot,
     * and a second put with the same key would replace the first.
     */
    private static final String paletteHandlerTag = NTPaletteHandler.class.getSimpleName();
    private static final String preloadMapHandlerTag = NTPreloadMapHandler.class.getSimpleName();
    private static final String copyrightHandlerTag = NTCopyrightHandler.class.getSimpleName();
    private static final String routeHandlerTag = NTRouteHandler.class.getSimpleName();

    /**
     * Keys for the managers map, built the same way as the handler keys. Every key here is
     * distinct, so no manager overwrites another during registration.
     */
    private static final String marsConfigManagerTag = NTMapMarsConfigManager.class.getSimpleName();
    private static final String mapTileManagerTag = NTMapTileManager.class.getSimpleName();
    private static final String mapAnnotationManagerTag = NTMapAnnotationManager.class.getSimpleName();
    private static final String paletteManagerTag = NTPaletteManager.class.getSimpleName();
    private static final String preloadMapManagerTag = NTPreloadMapManager.class.getSimpleName();
    private static final String trafficInfoManagerTag = NTTrafficInfoManager.class.getSimpleName();
    private static final String roadRegulationManagerTag = NTRoadRegulationManager.class.getSimpleName();
    private static final String administrativeCodeManagerTag = NTAdministrativeCodeManager.class.getSimpleName();
    private static final String administrativePolygonManagerTag = NTAdministrativePolygonManager.class.getSimpleName();
    private static final String elevationManagerTag = NTElevationManager.class.getSimpleName();
    private static final String rainfallManagerTag = NTRainfallManager.class.getSimpleName();
    private static final String pollenManagerTag = NTPollenManager.class.getSimpleName();
    private static final String typhoonManagerTag = NTTyphoonManager.class.getSimpleName();
    private static final String snowCoverManagerTag = NTSnowCoverManager.class.getSimpleName();
    private static final String weatherInfoManagerTag = NTWeatherInfoManager.class.getSimpleName();
    private static final String geoJsonFigureManagerTag = NTGeoJsonFigureManager.class.getSimpleName();
    private static final String meshClusterManagerTag = NTMeshClusterManager.class.getSimpleName();
    private static final String customizedRouteManagerTag = NTCustomizedRouteManager.class.getSimpleName();
    private static final String mapSpotLetteringManagerTag = NTMapSpotLetteringManager.class.getSimpleName();
    private static final String clusterMarkerManagerTag = NTClusterMarkerManager.class.getSimpleName();

    /**
     * Created in the constructor from the map environment and asked to create its loaders before
     * any manager is built. Every create method reads its loaders from here, so it must be filled
     * first.
     */
    private NTMapGLLoaderGroup loaderGroup;
    /**
     * Environment given at construction and returned by getMapEnvironment. Update takes its own
     * environment argument and passes that one on, not this field.
     */
    private INTMapEnvironment mapEnvironment;

    private Map<String, NTAbstractGLHandler> handlers = new LinkedHashMap<String, NTAbstractGLHandler>();

    /**
     * Insertion order here fixes the order in which managers are initialized, updated, notified
     * and torn down, from the config, palette and tile managers through to the cluster marker
     * manager. A manager that was not created leaves no entry.
     */
    private Map<String, NTAbstractGLManager> managers = new LinkedHashMap<String, NTAbstractGLManager>();

    /**
     * Set once by destroy and never cleared. Only destroy reads it, so a second destroy does
     * nothing while the other lifecycle methods still run their walks.
     */
    private boolean destroyed = false;

    /**
     * コンストラクタ。
     *
     * @param context    Context
     * @param mapEnv     地図環境
     * @param mapAccess  地図アクセス
     * @param clearCache プロパティ
     */
    public NTMapGLContext(Context context, INTMapEnvironment mapEnv, NTMapAccess mapAccess, boolean clearCache) {
        // ContextWrapper wraps the given Context, so handlers and managers that receive this
        // object can use it as an Android Context as well as reach the getters here.
        super(context);
        mapEnvironment = mapEnv;
        // The loader group is built before registration because every manager factory reads its
        // loaders from it.
        loaderGroup = new NTMapGLLoaderGroup(mapEnv);
        // clearCache is used only here. The loaders that exist after this call decide which
        // managers registerManagers will create.
        loaderGroup.createLoaders(mapAccess, clearCache);
        // Handlers are registered before managers. A manager constructor can therefore already
        // fetch handlers through the getters, while a handler constructor would get null from any
        // manager getter.
        registerHandlers();
        registerManagers();
    }

    /**
     * ハンドラを登録します。
     */
    private void registerHandlers() {
        // Each handler receives this context. All four are created unconditionally, so the handler
        // getters never return null after construction.
        handlers.put(paletteHandlerTag, new NTPaletteHandler(this));
        handlers.put(preloadMapHandlerTag, new NTPreloadMapHandler(this));
        handlers.put(copyrightHandlerTag, new NTCopyrightHandler(this));
        handlers.put(routeHandlerTag, new NTRouteHandler(this));
    }

    /**
     * マネージャを登録します。
     */
    private void registerManagers() {
        // Each factory below returns null when its required loaders are missing, and a null result
        // is skipped rather than stored, so the matching getter later returns null for that
        // feature. Managers are put one at a time, so a manager constructor sees only the managers
        // registered before it.
        NTMapMarsConfigManager configManager = createMapMarsConfigManager();
        if (configManager != null) {
            managers.put(marsConfigManagerTag, configManager);
        }
        NTPaletteManager paletteManager = createPaletteManager();
        if (paletteManager != null) {
            managers.put(paletteManagerTag, paletteManager);
        }
        // The tile and preload managers both depend on the same map loader, so they are registered
        // together or both left out.
        NTMapTileManager tileManager = createMapTileManager();
        if (tileManager != null) {
            managers.put(mapTileManagerTag, tileManager);
        }
        NTMapAnnotationManager annotationManager = createMapAnnotationManager();
        if (annotationManager != null) {
            managers.put(mapAnnotationManagerTag, annotationManager);
        }
        NTPreloadMapManager preloadMapManager = createPreloadMapManager();
        if (preloadMapManager != null) {
            managers.put(preloadMapManagerTag, preloadMapManager);
        }
        // Traffic info is kept only when both the congestion and the regulation loaders exist; the
        // fine loader alone is not enough.
        NTTrafficInfoManager trafficInfoManager = createTrafficInfoManager();
        if (trafficInfoManager != null) {
            managers.put(trafficInfoManagerTag, trafficInfoManager);
        }
        NTRoadRegulationManager roadRegulationManager = createRoadRegulationManager();
        if (roadRegulationManager != null) {
            managers.put(roadRegulationManagerTag, roadRegulationManager);
        }
        NTAdministrativeCodeManager administrativeCodeManager = createAdministrativeCodeManager();
        if (administrativeCodeManager != null) {
            managers.put(administrativeCodeManagerTag, administrativeCodeManager);
        }
        NTAdministrativePolygonManager administrativePolygonManager = createAdministrativePolygonManager();
        if (administrativePolygonManager != null) {
            managers.put(administrativePolygonManagerTag, administrativePolygonManager);
        }
        NTElevationManager elevationManager = createElevationManager();
        if (elevationManager != null) {
            managers.put(elevationManagerTag, elevationManager);
        }
        NTRainfallManager rainfallManager = createRainfallManager();
        if (rainfallManager != null) {
            managers.put(rainfallManagerTag, rainfallManager);
        }
        NTPollenManager pollenManager = createPollenManager();
        if (pollenManager != null) {
            managers.put(pollenManagerTag, pollenManager);
        }
        NTTyphoonManager typhoonManager = createTyphoonManager();
        if (typhoonManager != null) {
            managers.put(typhoonManagerTag, typhoonManager);
        }
        NTSnowCoverManager snowCoverManager = createSnowCoverManager();
        if (snowCoverManager != null) {
            managers.put(snowCoverManagerTag, snowCoverManager);
        }
        // The weather, GeoJSON figure and cluster marker factories take no loader and never return
        // null, so these three managers are always registered.
        NTWeatherInfoManager weatherInfoManager = createWeatherInfoManager();
        if (weatherInfoManager != null) {
            managers.put(weatherInfoManagerTag, weatherInfoManager);
        }
        NTGeoJsonFigureManager geoJsonFigureManager = createGeoJsonFigureManager();
        if (geoJsonFigureManager != null) {
            managers.put(geoJsonFigureManagerTag, geoJsonFigureManager);
        }
        NTMeshClusterManager meshClusterManager = createMeshClusterManager();
        if (meshClusterManager != null) {
            managers.put(meshClusterManagerTag, meshClusterManager);
        }
        // Registered only when both customized route loaders exist.
        NTCustomizedRouteManager customizedRouteManager = createCustomizedRouteManager();
        if (customizedRouteManager != null) {
            managers.put(customizedRouteManagerTag, customizedRouteManager);
        }
        NTMapSpotLetteringManager mapSpotLetteringManager = createMapSpotLetteringManager();
        if (mapSpotLetteringManager != null) {
            managers.put(mapSpotLetteringManagerTag, mapSpotLetteringManager);
        }
        NTClusterMarkerManager clusterMarkerManager = createClusterMarkerManager();
        if (clusterMarkerManager != null) {
            managers.put(clusterMarkerManagerTag, clusterMarkerManager);
        }
    }

    /**
     * 火星設定マネージャを作成します。
     *
     * @return 火星設定マネージャ
     */
    private NTMapMarsConfigManager createMapMarsConfigManager() {
        // Returns null when the loader group has no config loader, which leaves the config manager
        // out of the map.
        INTMapMarsConfigLoader loader = loaderGroup.getMarsConfigLoader();
        if (loader != null) {
            return new NTMapMarsConfigManager(this, loader);
        }
        return null;
    }

    /**
     * パレットマネージャを作成します。
     *
     * @return パレットマネージャ
     */
    private NTPaletteManager createPaletteManager() {
        INTPaletteLoader loader = loaderGroup.getPaletteLoader();
        if (loader != null) {
            return new NTPaletteManager(this, loader);
        }
        return null;
    }

    /**
     * マップタイルマネージャを作成します。
     *
     * @return マップタイルマネージャ
     */
    private NTMapTileManager createMapTileManager() {
        // Only the map loader is required. The satellite loader is passed as is, so the tile
        // manager may receive null for it. For example, a map loader with no satellite loader
        // gives a manager built with a null satellite loader, and a missing map loader gives null
        // whatever the satellite loader is.
        INTMapLoader mapLoader = loaderGroup.getMapLoader();
        INTMapSatelliteLoader satelliteLoader = loaderGroup.getSatelliteLoader();
        if (mapLoader != null) {
            return new NTMapTileManager(this, mapLoader, satelliteLoader);
        }
        return null;
    }

    /**
     * 注記マネージャを作成します。
     *
     * @return 注記マネージャ
     */
    private NTMapAnnotationManager createMapAnnotationManager() {
        INTMapAnnotationLoader annoLoader = loaderGroup.getAnnotationLoader();
        if (annoLoader != null) {
            return new NTMapAnnotationManager(this, annoLoader);
        }
        return null;
    }

    /**
     * 広域地図マネージャを作成します。
     *
     * @return 広域地図マネージャ
     */
    private NTPreloadMapManager createPreloadMapManager() {
        // Reads the same map loader as createMapTileManager, so this manager exists exactly when
        // the tile manager does.
        INTMapLoader loader = loaderGroup.getMapLoader();
        if (loader != null) {
            return new NTPreloadMapManager(this, loader);
        }
        return null;
    }

    /**
     * 交通情報マネージャーを作成します。
     *
     * @return 交通情報マネージャー
     */
    private NTTrafficInfoManager createTrafficInfoManager() {
        // The congestion and regulation loaders are required, and the fine loader may be passed as
        // null. If either required loader is missing, the method returns null even when a fine
        // loader exists.
        INTTrafficCongestionLoader congestionInfoLoader = loaderGroup.getTrafficCongestionLoader();
        INTTrafficRegulationLoader regulationInfoLoader = loaderGroup.getTrafficRegulationLoader();
        INTTrafficFineLoader fineInfoLoader = loaderGroup.getTrafficFineLoader();
        if (congestionInfoLoader != null && regulationInfoLoader != null) {
            return new NTTrafficInfoManager(this, congestionInfoLoader, regulationInfoLoader, fineInfoLoader);
        }
        return null;
    }

    /**
     * 道路規制情報マネージャを作成します。
     *
     * @return 道路規制情報マネージャ
     */
    private NTRoadRegulationManager createRoadRegulationManager() {
        INTRoadRegulationLoader loader = loaderGroup.getRoadRegulationLoader();
        if (loader != null) {
            return new NTRoadRegulationManager(this, loader);
        }
        return null;
    }

    /**
     * 行政番号マネージャを作成します。
     *
     * @return 行政番号マネージャ
     */
    private NTAdministrativeCodeManager createAdministrativeCodeManager() {
        INTAdministrativeCodeLoader administrativeCodeLoader = loaderGroup.getAdministrativeCodeLoader();
        if (administrativeCodeLoader != null) {
            return new NTAdministrativeCodeManager(this, administrativeCodeLoader);
        }
        return null;
    }

    /**
     * 行政ポリゴンマネージャを作成します。
     *
     * @return 行政ポリゴンマネージャ
     */
    private NTAdministrativePolygonManager createAdministrativePolygonManager() {
        INTAdministrativePolygonLoader loader = loaderGroup.getAdministrativePolygonLoader();
        if (loader != null) {
            return new NTAdministrativePolygonManager(this, loader);
        }
        return null;
    }

    /**
     * 標高マネージャを作成します。
     *
     * @return 標高マネージャ
     */
    private NTElevationManager createElevationManager() {
        INTElevationLoader loader = loaderGroup.getElevationLoader();
        if (loader != null) {
            return new NTElevationManager(this, loader);
        }
        return null;
    }

    /**
     * 雨雲マネージャを作成します。
     *
     * @return 雨雲マネージャー
     */
    private NTRainfallManager createRainfallManager() {
        INTRainfallLoader loader = loaderGroup.getRainfallLoader();
        if (loader != null) {
            return new NTRainfallManager(this, loader);
        }
        return null;
    }

    /**
     * 花粉マネージャを作成します。
     *
     * @return 花粉マネージャー
     */
    private NTPollenManager createPollenManager() {
        INTPollenLoader loader = loaderGroup.getPollenLoader();
        if (loader != null) {
            return new NTPollenManager(this, loader);
        }
        return null;
    }

    /**
     * 台風マネージャを作成します。
     *
     * @return 台風マネージャ
     */
    private NTTyphoonManager createTyphoonManager() {
        INTTyphoonLoader loader = loaderGroup.getTyphoonLoader();
        if (loader != null) {
            return new NTTyphoonManager(this, loader);
        }
        return null;
    }

    /**
     * 積雪マネージャを作成します。
     *
     * @return 積雪マネージャ
     */
    private NTSnowCoverManager createSnowCoverManager() {
        INTSnowCoverLoader loader = loaderGroup.getSnowCoverLoader();
        if (loader != null) {
            return new NTSnowCoverManager(this, loader);
        }
        return null;
    }

    /**
     * 気象情報マネージャを作成します。
     *
     * @return 気象情報マネージャ
     */
    private NTWeatherInfoManager createWeatherInfoManager() {
        // No loader is involved, so this always returns a new manager.
        return new NTWeatherInfoManager(this);
    }

    /**
     * 図形マネージャを作成します。
     *
     * @return 図形マネージャ
     */
    private NTGeoJsonFigureManager createGeoJsonFigureManager() {
        // Always returns a new manager built from this context alone.
        return new NTGeoJsonFigureManager(this);
    }

    /**
     * メッシュクラスタマネージャを作成します。
     *
     * @return メッシュクラスタマネージャ
     */
    private NTMeshClusterManager createMeshClusterManager() {
        INTMeshClusterLoader meshClusterLoader = loaderGroup.getMeshClusterLoader();
        if (meshClusterLoader != null) {
            return new NTMeshClusterManager(this, meshClusterLoader);
        }
        return null;
    }

    /**
     * カスタマイズルートマネージャを作成します。
     *
     * @return カスタマイズルートマネージャ
     */
    private NTCustomizedRouteManager createCustomizedRouteManager() {
        // Both the info and the shape loader are required; if either is null, no customized route
        // manager is built.
        INTCustomizedRouteInfoLoader customizeRouteInfoLoader = loaderGroup.getCustomizedRouteInfoLoader();
        INTCustomizedRouteShapeLoader customizeRouteShapeLoader = loaderGroup.getCustomizedRouteShapeLoader();
        if (customizeRouteInfoLoader != null && customizeRouteShapeLoader != null) {
            return new NTCustomizedRouteManager(this, customizeRouteInfoLoader, customizeRouteShapeLoader);
        }
        return null;
    }

    /**
     * マップスポットレタリングマネージャを作成します。
     *
     * @return マップスポットレタリングマネージャ
     */
    private NTMapSpotLetteringManager createMapSpotLetteringManager() {
        INTMapSpotLoader mapSpotLoader = loaderGroup.getMapSpotLoader();
        if (mapSpotLoader != null) {
            return new NTMapSpotLetteringManager(this, mapSpotLoader);
        }
        return null;
    }

    /**
     * クラスタマーカーマネージャを作成します。
     *
     * @return クラスタマーカーマネージャ
     */
    private NTClusterMarkerManager createClusterMarkerManager() {
        // Always returns a new manager built from this context alone.
        return new NTClusterMarkerManager(this);
    }

    /**
     * GLコンテキストの初期化を行います。
     */
    public void initialize() {
        // Handlers are initialized before managers, and each group in registration order.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.init();
        }
        for (NTAbstractGLManager manager : managers.values()) {
            manager.init();
        }
    }

    /**
     * Loaderのクライアントを再開します。
     */
    public void startLoaders() {
        // Only delegates to the loader group's preUpdate; stopLoaders is the counterpart that
        // calls postUpdate.
        loaderGroup.preUpdate();
    }

    /**
     * 各ハンドラ・マネージャの更新を行います。
     *
     * @param gl        {@link GL11}
     * @param mapEnv    地図環境
     */
    public void update(GL11 gl, INTMapEnvironment mapEnv) {
        // Handlers and managers receive the environment passed in here, not the stored field, with
        // handlers updated first.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.updateCamera(gl, mapEnv);
        }
        for (NTAbstractGLManager manager : managers.values()) {
            manager.updateCamera(gl, mapEnv);
        }
    }

    /**
     * Loaderのクライアントを停止します。
     */
    public void stopLoaders() {
        // Only delegates to the loader group's postUpdate.
        loaderGroup.postUpdate();
    }

    /**
     * GLコンテキストのアンロードを行います。
     */
    public void unload() {
        // Runs through handlers and then managers. Unlike pause and destroy, it does not touch the
        // loader group.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onUnload();
        }
        for (NTAbstractGLManager manager : managers.values()) {
            manager.onUnload();
        }
    }

    /**
     * 地図の表示を開始します。
     */
    public void start() {
        // Start uses the same order as initialize: handlers first, then managers in registration
        // order.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onStart();
        }
        for (NTAbstractGLManager manager : managers.values()) {
            manager.onStart();
        }
    }

    /**
     * 地図の再開処理を実行します。
     */
    public void resume() {
        // Resume, like start, reaches only handlers and managers and leaves the loader group
        // alone.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onResume();
        }
        for (NTAbstractGLManager manager : managers.values()) {
            manager.onResume();
        }
    }

    /**
     * 地図の停止処理を実行します。
     */
    public void pause() {
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onPause();
        }
        // The loader group is paused after every handler's onPause and before any manager's
        // onPause, so managers pause with their loaders already paused.
        loaderGroup.pause();
        for (NTAbstractGLManager manager : managers.values()) {
            manager.onPause();
        }
    }

    /**
     * 地図の表示を終了します。
     */
    public void stop() {
        // Stop follows the same handler-then-manager order and does not call the loader group.
        for (NTAbstractGLHandler handler : handlers.values()) {
            handler.onStop();
        }
        for (NTAbstractGLManager manager : managers.values()) {
            manager.onStop();
        }
    }

    /**
     * GLコンテキストの破棄を行います。
     */
    public void destroy() {
        // The flag makes the teardown run once; later calls return at once.
        if (!destroyed) {
            destroyed = true;
            for (NTAbstractGLHandler handler : handlers.values()) {
                handler.onDestroy();
            }
            // Loaders are destroyed after the handlers and before the managers, so the managers'
            // onDestroy runs with the loader group already destroyed.
            loaderGroup.destroy();
            for (NTAbstractGLManager manager : managers.values()) {
                manager.onDestroy();
            }
        }
    }

    /**
     * 地図環境を取得します。
     */
    public INTMapEnvironment getMapEnvironment() {
        return mapEnvironment;
    }

    /**
     * ハンドラのイベントを各マネージャに通知します。
     */
    public void dispatchHandlerEvent(NTGLHandlerType type, Intent intent) {
        // Only managers are notified, in registration order; handlers do not receive these events.
        // A manager that was never registered for lack of loaders gets nothing.
        for (NTAbstractGLManager manager : managers.values()) {
            manager.notifyHandlerEvent(type, intent);
        }
    }

    /**
     * {@link NTPaletteHandler} を取得します。
     */
    public NTPaletteHandler getPaletteHandler() {
        // Handler getters cast the map entry. Since all four handlers are always registered, these
        // return the instances built in the constructor.
        return (NTPaletteHandler) handlers.get(paletteHandlerTag);
    }

    /**
     * {@link NTCopyrightHandler} を取得します。
     */
    public NTCopyrightHandler getCopyrightHandler() {
        return (NTCopyrightHandler) handlers.get(copyrightHandlerTag);
    }

    /**
     * {@link NTRouteHandler} を取得します。
     */
    public NTRouteHandler getRouteHandler() {
        return (NTRouteHandler) handlers.get(routeHandlerTag);
    }

    /**
     * {@link NTMapTileManager} を取得します。
     */
    public NTMapTileManager getMapTileManager() {
        // Returns null when the map loader was missing at construction, because the tile manager
        // was then never put in the map.
        return (NTMapTileManager) managers.get(mapTileManagerTag);
    }

    /**
     * {@link NTMapAnnotationManager} を取得します。
     */
    public NTMapAnnotationManager getMapAnnotationManager() {
        // Returns null when no annotation loader was available at construction.
        return (NTMapAnnotationManager) managers.get(mapAnnotationManagerTag);
    }

    /**
     * {@link NTPaletteManager} を取得します。
     */
    public NTPaletteManager getPaletteManager() {
        // Returns null when no palette loader was available at construction.
        return (NTPaletteManager) managers.get(paletteManagerTag);
    }

    /**
     * {@link NTPreloadMapManager} を取得します。
     */
    public NTPreloadMapManager getPreloadMapManager() {
        // Non-null exactly when getMapTileManager is, since both depend on the same map loader.
        return (NTPreloadMapManager) managers.get(preloadMapManagerTag);
    }

    /**
     * 表示言語を設定します。
     *
     * @param language 表示言語
     */
    public synchronized void setLanguage(NTMapDataType.NTMapLanguage language) {
        // language must be non-null because getCode is called on it. Both managers receive the
        // resulting code string. The method is synchronized on this context, so two calls never
        // interleave.
        String languageStr = language.getCode();
        getPaletteManager().setLanguage(languageStr);
        // The annotation manager is absent when no annotation loader existed, so it is checked
        // before use.
        NTMapAnnotationManager annotationManager = getMapAnnotationManager();
        if (annotationManager != null) {
            annotationManager.setLanguage(languageStr);
        }
    }

    /**
     * 内部用に室内地図情報を取得します。
     *
     * @return 室内地図情報を取得するローダーを返します。
     */
    @Deprecated
    public INTMapIndoorLoader getIndoorLoader() {
        // Returns whatever indoor loader the loader group holds. No manager here is built from
        // this loader.
        return loaderGroup.getIndoorLoader();
    }

}
