/*
 * Builds and drives an OpenGL map view made of many stacked layers, from base tiles through
 * traffic, weather, 3D buildings and indoor floors to markers and overlays. The constructor
 * creates the loaders, managers and layers and assembles them under one root group layer. The
 * lifecycle methods (start, resume, pause, stop, destroy) forward to the GL context, managers and
 * layers. Each drawFrame call refreshes the visible tiles and mesh names, lets the loaders update,
 * sets up projection, lighting and blending, and renders the root layer. After rendering it
 * reports indoor floor changes and hands screen snapshots to waiting callbacks on the main thread.
 */
package com.sysazo.components.map3.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.helper.NTGLLayerHelper;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.internal.NTAssets3DModelHelper;
import com.sysazo.components.map3.render.internal.NTMapTileScanner;
import com.sysazo.components.map3.render.internal.NTPoolManager;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapGroupLayer;
import com.sysazo.components.map3.render.layer.accuracy.NTAccuracyCircleLayer;
import com.sysazo.components.map3.render.layer.annotation.decoration.NTOneWayAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.mark.NTMarkAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.note.NTNoteAnnotationLayer;
import com.sysazo.components.map3.render.layer.building.NTMapBuildingLayer;
import com.sysazo.components.map3.render.layer.customizedroute.NTCustomizedRouteLayer;
import com.sysazo.components.map3.render.layer.elevation.NTMapElevationLayer;
import com.sysazo.components.map3.render.layer.figure.NTFigureLayer;
import com.sysazo.components.map3.render.layer.geojsonfigure.NTGeoJsonFigureLayer;
import com.sysazo.components.map3.render.layer.guide.NTGuideArrowLayer;
import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.render.layer.indoor.NTMapIndoorLayer;
import com.sysazo.components.map3.render.layer.indoor.NTMapIndoorServer;
import com.sysazo.components.map3.render.layer.mapfilter.NTMapFilterLayer;
import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringLayer;
import com.sysazo.components.map3.render.layer.maptile.NTMapTileGridLayer;
import com.sysazo.components.map3.render.layer.maptile.NTMapTileLayer;
import com.sysazo.components.map3.render.layer.marker.NTMarkerLayer;
import com.sysazo.components.map3.render.layer.meshcluster.NTMeshClusterLayer;
import com.sysazo.components.map3.render.layer.navigator.NTMapNavigatorLayer;
import com.sysazo.components.map3.render.layer.objes.NTLandmark3DLayer;
import com.sysazo.components.map3.render.layer.pollen.NTPollenLayer;
import com.sysazo.components.map3.render.layer.rainfall.NTRainfallLayer;
import com.sysazo.components.map3.render.layer.road.NTRoadLayer;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationLayer;
import com.sysazo.components.map3.render.layer.route.NTRouteLayer;
import com.sysazo.components.map3.render.layer.scale.NTScaleIndicatorLayer;
import com.sysazo.components.map3.render.layer.scroll.NTScrollCursorLayer;
import com.sysazo.components.map3.render.layer.sky.NTMapSkyLayer;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverLayer;
import com.sysazo.components.map3.render.layer.sweptpath.NTMapSweptPathLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.render.layer.traffic.NTMapTrafficLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.fine.NTTrafficFineLayer;
import com.sysazo.components.map3.render.layer.trafficinfo.regulation.NTTrafficRegulationLayer;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoonLayer;
import com.sysazo.components.map3.render.layer.weather.NTWeatherInfoLayer;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.mapIcon.NTAbstractMapInformationManager;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotManager;
import com.sysazo.components.map3.render.mapIcon.NTTrafficManager;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.type.NTTile;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL11;

/**
 * マップOpenGLの描画を行うレンダリング
 */
public class NTMapGLRenderer extends NTAbstractGLRenderer implements INTMapEnvironment {

    /**
     * Gets frame requests from requestRender and answers the view queries made by statusHelper;
     * setRendererListener replaces it at any time.
     */
    private NTOnRendererListener rendererListener;

    private NTGLLayerHelper layerHelper;

    private NTMapStatusHelper statusHelper;

    private NTMapGLRendererHelper rendererHelper;

    private NTMapGLContext glContext;

    private boolean cameraUpdated = false;

    /**
     * Set by start and cleared by stop; drawFrame draws only while this is true.
     */
    private boolean active = false;

    /** テクスチャを保持しているハンドラ */
    private final NTTextureHandler textureHandler;

    /** 天気状況等を保持しているハンドラ */
    private final NTMapSkyModeHandler skyModeHandler;

    /** 屋内地図データを取得するサーバ */
    private final NTMapIndoorServer indoorServer;

    /** マップスポットを配置管理するマネージャ */
    private final NTMapSpotManager spotManager;

    /** 交通情報を取得・配置管理するマネージャ */
    private final NTTrafficManager trafficManager;

    /**
     * A copy-on-write list lets takeSnapshots remove each callback while looping, because the loop
     * walks the copy of the list taken when it began.
     */
    private final List<NTMap.NTSnapshotCallback> snapshotCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Shared by noteAnnotationLayer and spotLetteringLayer, cleared at the start of every drawn
     * frame and destroyed in destroy.
     */
    private final NTNvPolygonReductor polygonReductor;

    /* camera */
    private final NTMapGLCamera camera = new NTMapGLCamera();

    /**
     * Refreshed from the camera on each drawn frame; getTiles returns its current tile list.
     */
    private final NTMapTileScanner tileScanner = new NTMapTileScanner();

    /**
     * Both arrays are refilled from the camera on each drawn frame, and meshArray drives the
     * indoor, spot and traffic requests in that frame.
     */
    private String[] meshArray;
    private String[] drawRectMeshArray;

    /* layers */
    private NTAccuracyCircleLayer accuracyCircleLayer;
    private NTRouteLayer routeLayer;
    private NTGuideArrowLayer guideArrowLayer;
    private NTMeshClusterLayer meshClusterLayer;

    private NTGeoJsonFigureLayer geoJsonFigureLayer;

    private NTMapTrafficLayer probeTrafficLayer;
    private NTMapTrafficLayer vicsTrafficLayer;
    private NTTrafficCongestionLayer trafficCongestionLayer;
    private NTTrafficRegulationLayer trafficRegulationLayer;
    private NTRoadRegulationLayer roadRegulationLayer;
    private NTTrafficFineLayer trafficFineLayer;

    private NTMapSweptPathLayer sweptPathLayer;

    private NTTyphoonLayer typhoonLayer;
    private NTSnowCoverLayer snowCoverLayer;
    private NTWeatherInfoLayer weatherInfoLayer;
    private NTMapElevationLayer elevationLayer;
    private NTRainfallLayer rainfallLayer;
    private NTPollenLayer pollenLayer;
    private NTMapNavigatorLayer navigatorLayer;
    private NTMarkerLayer markerLayer;
    private NTImageLabelLayer imageLabelLayer;
    private NTFigureLayer figureLayer;
    private NTFigureLayer auxiliaryFigureLayer;
    private NTScrollCursorLayer scrollCursorLayer;
    private NTScaleIndicatorLayer scaleIndicatorLayer;
    private NTMapBuildingLayer buildingLayer;

    private NTLandmark3DLayer landmark3DLayer;

    private NTMapTileGridLayer tileGridLayer;

    private NTRoadLayer roadLayer;
    private NTCustomizedRouteLayer customizedRouteLayer;

    private NTMapIndoorLayer indoorLayer;
    private NTMapIndoorLayer indoorFloorDataLayer;
    private NTMapIndoorLayer indoorPartsLayer;

    /**
     * routeLayer belongs to both routeGroupLayer and underRouteGroupLayer, so which group draws it
     * depends on which group is enabled.
     */
    private final NTMapGroupLayer routeGroupLayer;
    private final NTMapGroupLayer underRouteGroupLayer;
    private final NTMapGroupLayer trafficGroupLayer;
    private final NTMapGroupLayer overRouteGroupLayer;

    /** 2D Layer */
    private final NTMapTileLayer mapTileLayer;

    private final NTOneWayAnnotationLayer oneWayAnnotationLayer;
    private final NTNoteAnnotationLayer noteAnnotationLayer;
    private final NTMarkAnnotationLayer markAnnotationLayer;
    private final NTMapSkyLayer skyLayer;
    private NTMapFilterLayer filterLayer;

    private NTMapSpotLetteringLayer spotLetteringLayer;

    /** ルート */
    private final NTMapGroupLayer rootLayer;

    /**
     * While this is null, notifyFloorChange returns at once and no floor lookup runs.
     */
    private NTMap.NTOnChangeFloorArrayListener snapshotFloorChangeListener;

    /**
     * Starts null, and Arrays.equals treats two nulls as equal, so a null lookup result on the
     * first frame posts nothing.
     */
    private NTFloorData[] lastFloorData;

    /**
     * Construction order matters: glContext must exist before indoorServer, buildingLayer and
     * roadLayer, which take loaders from it. trafficManager must exist before the traffic layers,
     * and glContext.initialize runs only after every layer is in the tree.
     */
    public NTMapGLRenderer(Context context, NTGLHandler handler, NTMapAccess access, boolean clearCache) {
        NTPoolManager.initialize(context);

        // A no-op listener stands in until setRendererListener is called, so helper callbacks and
        // requestRender() never reach a null listener.
        rendererListener = new NTOnRendererListener.NTEmptyRendererListener();

        layerHelper = new NTGLLayerHelper(this);
        statusHelper = createStatusHelper();
        rendererHelper = createRendererHelper();

        glContext = new NTMapGLContext(context, this, access, clearCache);

        textureHandler = new NTTextureHandler();
        skyModeHandler = createSkyModeHandler();
        // The indoor server reads through glContext's indoor loader, which is why glContext is
        // built first.
        indoorServer = createIndoorServer(context, glContext.getIndoorLoader());

        final NTAbstractMapInformationManager.NTMapIconRenderable iconRenderable = createIconRenderable();
        final NTAbstractMapInformationManager.NTMapTrafficRenderable trafficRenderable = createTrafficRenderable();
        // Both managers share one iconRenderable, so spot and traffic icons go to the same image
        // label layer and take their scale from the camera's tile zoom level.
        spotManager = new NTMapSpotManager(context, iconRenderable, access.createMapIconLoader());
        trafficManager = new NTTrafficManager(context, iconRenderable, trafficRenderable, access.createTrafficLoader());

        polygonReductor = new NTNvPolygonReductor();

        accuracyCircleLayer = new NTAccuracyCircleLayer(context, this, handler);
        routeLayer = new NTRouteLayer(context, this);
        guideArrowLayer = new NTGuideArrowLayer(handler, this);
        meshClusterLayer = new NTMeshClusterLayer(context, this);

        geoJsonFigureLayer = new NTGeoJsonFigureLayer(context, this);

        // The probe and VICS layers share trafficManager and differ only in their traffic type.
        probeTrafficLayer = createTrafficLayer(NTMapDataType.NTTrafficType.PROBE, trafficManager);
        vicsTrafficLayer = createTrafficLayer(NTMapDataType.NTTrafficType.VICS, trafficManager);
        trafficCongestionLayer = new NTTrafficCongestionLayer(context, this);
        trafficRegulationLayer = new NTTrafficRegulationLayer(context, this);
        roadRegulationLayer = new NTRoadRegulationLayer(context, this);
        trafficFineLayer = new NTTrafficFineLayer(context, this);
        sweptPathLayer = new NTMapSweptPathLayer(this, handler);
        typhoonLayer = new NTTyphoonLayer(context, this);
        snowCoverLayer = new NTSnowCoverLayer(context, this);
        weatherInfoLayer = new NTWeatherInfoLayer(context, this);
        elevationLayer = new NTMapElevationLayer(context, this);
        rainfallLayer = new NTRainfallLayer(context, this);
        pollenLayer = new NTPollenLayer(context, this);
        navigatorLayer = new NTMapNavigatorLayer(context, this, handler);
        markerLayer = new NTMarkerLayer(context, this);

        imageLabelLayer = new NTImageLabelLayer(context, this, handler);
        figureLayer = new NTFigureLayer(context, this);
        auxiliaryFigureLayer = new NTFigureLayer(context, this);
        scrollCursorLayer = new NTScrollCursorLayer(context, handler, this);
        scaleIndicatorLayer = new NTScaleIndicatorLayer(context, this);

        // buildingLayer and roadLayer read meshes through the same mesh loader of the map tile
        // manager.
        buildingLayer = new NTMapBuildingLayer(glContext.getMapTileManager().getMeshLoader(), this);
        // This is null when no 3D landmark loader is available. pause checks for that case.
        landmark3DLayer = createLandmark3DLayer(context, access.createLandmark3DLoader());

        tileGridLayer = new NTMapTileGridLayer(this);

        roadLayer = new NTRoadLayer(handler, glContext.getMapTileManager().getMeshLoader(), this);

        customizedRouteLayer = new NTCustomizedRouteLayer(context, this);

        // All three indoor layers read from the indoor server's mesh loader; the parts layer alone
        // draws parts, and the floor-data and parts layers start disabled below.
        indoorLayer = new NTMapIndoorLayer(indoorServer.getMeshLoader(), this);
        indoorFloorDataLayer = new NTMapIndoorLayer(indoorServer.getMeshLoader(), this);
        indoorPartsLayer = new NTMapIndoorLayer(indoorServer.getMeshLoader(), this);
        indoorPartsLayer.setDrawParts(true);

        routeGroupLayer = new NTMapGroupLayer();
        underRouteGroupLayer = new NTMapGroupLayer();
        trafficGroupLayer = new NTMapGroupLayer();
        overRouteGroupLayer = new NTMapGroupLayer();
        // Until something enables underRouteGroupLayer, routeLayer is drawn only through
        // routeGroupLayer.
        underRouteGroupLayer.setEnabled(false);
        indoorFloorDataLayer.setEnabled(false);
        indoorPartsLayer.setEnabled(false);

        mapTileLayer = new NTMapTileLayer(context, this);
        oneWayAnnotationLayer = new NTOneWayAnnotationLayer(context, this);
        noteAnnotationLayer = new NTNoteAnnotationLayer(context, this, polygonReductor);
        markAnnotationLayer = new NTMarkAnnotationLayer(context, this);

        skyLayer = new NTMapSkyLayer(context, this);
        filterLayer = new NTMapFilterLayer(context, this);

        spotLetteringLayer = new NTMapSpotLetteringLayer(this, polygonReductor);

        /* ルートレイヤの作成 */
        rootLayer = new NTMapGroupLayer();
        // Layers are added to the root in the sequence below. applyTrafficInfoType can later move
        // the congestion and regulation layers between overRouteGroupLayer (added before
        // geoJsonFigureLayer) and trafficGroupLayer (added after the VICS layer).
        rootLayer.addLayer(mapTileLayer);
        rootLayer.addLayer(oneWayAnnotationLayer);
        rootLayer.addLayer(skyLayer);
        rootLayer.addLayer(indoorLayer);
        rootLayer.addLayer(filterLayer);
        // 精度円
        rootLayer.addLayer(accuracyCircleLayer);
        // カスタマイズルート
        rootLayer.addLayer(customizedRouteLayer);
        // 交通規制
        rootLayer.addLayer(roadRegulationLayer);
        // こまめ
        rootLayer.addLayer(trafficFineLayer);
        // 渋滞・規制(ルート上)
        rootLayer.addLayer(overRouteGroupLayer);
        // ポリゴン
        rootLayer.addLayer(geoJsonFigureLayer);
        // アンダールート
        rootLayer.addLayer(routeGroupLayer);
        // routeLayer joins routeGroupLayer here and is added again to underRouteGroupLayer further
        // down.
        routeGroupLayer.addLayer(routeLayer);
        // メッシュクラスタ
        rootLayer.addLayer(meshClusterLayer);
        // プローブ(リアルタイム)渋滞
        rootLayer.addLayer(probeTrafficLayer);
        // VICS(リアルタイム)渋滞
        rootLayer.addLayer(vicsTrafficLayer);
        // 渋滞
        rootLayer.addLayer(trafficGroupLayer);
        // Starting the two layers in trafficGroupLayer matches the layout applyTrafficInfoType
        // sets for OVER_ROUTE_LAYER.
        trafficGroupLayer.addLayer(trafficCongestionLayer);
        trafficGroupLayer.addLayer(trafficRegulationLayer);
        // 3Dランドマーク
        rootLayer.addLayer(landmark3DLayer);
        // 3Dビル
        rootLayer.addLayer(buildingLayer);
        // 標高
        rootLayer.addLayer(elevationLayer);
        // 雨雲
        rootLayer.addLayer(rainfallLayer);
        // 花粉
        rootLayer.addLayer(pollenLayer);
        // 道路レイヤ
        rootLayer.addLayer(roadLayer);
        // その他フィグレイヤ
        rootLayer.addLayer(auxiliaryFigureLayer);
        // ノートアノテーション
        rootLayer.addLayer(noteAnnotationLayer);
        // マークアノテーション
        rootLayer.addLayer(markAnnotationLayer);
        // 屋内
        rootLayer.addLayer(indoorFloorDataLayer);
        // アンダールート(屋内)
        rootLayer.addLayer(underRouteGroupLayer);
        underRouteGroupLayer.addLayer(routeLayer);
        // 屋内(パーツ)
        rootLayer.addLayer(indoorPartsLayer);
        // チェック表示
        rootLayer.addLayer(sweptPathLayer);
        // ルート矢印
        rootLayer.addLayer(guideArrowLayer);
        // フィグレイヤ
        rootLayer.addLayer(figureLayer);
        // スポット(レタリング)
        rootLayer.addLayer(spotLetteringLayer);
        // イメージラベル
        rootLayer.addLayer(imageLabelLayer);
        // 積雪表示
        rootLayer.addLayer(snowCoverLayer);
        // 台風表示
        rootLayer.addLayer(typhoonLayer);
        // 気象情報表示
        rootLayer.addLayer(weatherInfoLayer);
        // ナビインジケータ
        rootLayer.addLayer(navigatorLayer);
        // マーカー
        rootLayer.addLayer(markerLayer);
        // カーソル
        rootLayer.addLayer(scrollCursorLayer);
        // スケールバー
        rootLayer.addLayer(scaleIndicatorLayer);
        // タイルグリッド
        rootLayer.addLayer(tileGridLayer);

        // Runs last so the context initializes with every layer already created and attached.
        glContext.initialize();
    }

    private NTMapStatusHelper createStatusHelper() {
        // Each callback reads rendererListener when it is called, so answers come from whichever
        // listener setRendererListener installed most recently.
        return new NTMapStatusHelper(this, new NTMapStatusHelper.NTMapStatusHelperListener() {
            @Override
            public NTGeoLocation getCenterLocation() {
                return rendererListener.getCenterLocation();
            }

            @Override
            public float getZoomLevel() {
                return rendererListener.getZoomLevel();
            }

            @Override
            public float getTilt() {
                return rendererListener.getTilt();
            }

            @Override
            public NTGeoLocation toGeoLocation(PointF screenPoint) {
                return rendererListener.toGeoLocation(screenPoint);
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation geoLocation) {
                return rendererListener.toScreenPoint(geoLocation);
            }

            @Override
            public PointF convertPoint(PointF point) {
                return rendererListener.adjustScreenPoint(point);
            }

            @Override
            public boolean isScreenPointVisible(float screenX, float screenY) {
                return rendererListener.isPointVisible(screenX, screenY);
            }

            @Override
            public void applyPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
                // The listener takes the day/night mode first, so the two arguments are passed in
                // the reverse order.
                rendererListener.updatePalette(dayNightMode, paletteType);
            }

            @Override
            public void startAnimation(NTAnimation animation) {
                rendererListener.startAnimation(animation);
            }
        });
    }

    private NTMapGLRendererHelper createRendererHelper() {
        return new NTMapGLRendererHelper(this, new NTMapGLRendererHelper.NTMapGLRendererHelperListener() {
            @Override
            public void applyPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
                // Of the two values, only the day/night mode reaches skyModeHandler.
                skyModeHandler.setDayNightMode(dayNightMode);
            }

            @Override
            public void applyPreloadMeshNames(LinkedHashSet<String> names) {
                // When the GL context has no preload manager, the mesh names are dropped.
                NTPreloadMapManager preloadMapManager = glContext.getPreloadMapManager();
                if (preloadMapManager != null) {
                    preloadMapManager.updatePreloadMap(names);
                }
            }

            @Override
            public void applyTrafficInfoType(NTMapDataType.NTTrafficInfoLayerType type) {
                // Locking the renderer uses the same monitor as the synchronized drawFrame and
                // initSurface, so the layer groups are never rearranged while a frame is rendering
                // or layers are being prepared.
                synchronized (NTMapGLRenderer.this) {
                    // For example, OVER_ROUTE_LAYER removes both layers from overRouteGroupLayer
                    // and places them in trafficGroupLayer; any other type moves them the opposite
                    // way.
                    if (type == NTMapDataType.NTTrafficInfoLayerType.OVER_ROUTE_LAYER) {
                        overRouteGroupLayer.removeLayer(trafficCongestionLayer);
                        overRouteGroupLayer.removeLayer(trafficRegulationLayer);

                        // The containment checks keep each layer in a group at most once, so
                        // repeating the same type leaves the tree unchanged.
                        if (!trafficGroupLayer.containsLayer(trafficCongestionLayer)) {
                            trafficGroupLayer.addLayer(trafficCongestionLayer);
                        }

                        if (!trafficGroupLayer.containsLayer(trafficRegulationLayer)) {
                            trafficGroupLayer.addLayer(trafficRegulationLayer);
                        }
                    } else {
                        trafficGroupLayer.removeLayer(trafficCongestionLayer);
                        trafficGroupLayer.removeLayer(trafficRegulationLayer);

                        if (!overRouteGroupLayer.containsLayer(trafficCongestionLayer)) {
                            overRouteGroupLayer.addLayer(trafficCongestionLayer);
                        }

                        if (!overRouteGroupLayer.containsLayer(trafficRegulationLayer)) {
                            overRouteGroupLayer.addLayer(trafficRegulationLayer);
                        }
                    }
                }
            }
        });
    }

    private NTMapSkyModeHandler createSkyModeHandler() {
        // A sky info change swaps the sky layer's resource to the new code and asks for a frame so
        // the change shows.
        return new NTMapSkyModeHandler(new NTMapSkyModeHandler.NTMapSkyModeHandlerListener() {
            @Override
            public void onSkyInfoChanged(NTSkyCondition.NTSkyInfo skyInfo) {
                skyLayer.setSkyResource(skyInfo.getCode());
                requestRender();
            }
        });
    }

    private NTMapIndoorServer createIndoorServer(Context context, final INTMapIndoorLoader loader) {
        return new NTMapIndoorServer(context, loader, new NTMapIndoorServer.NTMapIndoorServerListener() {
            @Override
            public void onMetaUpdated() {
                requestRender();
            }
        });
    }

    /**
     * Returns null only when no manager is given.
     */
    private NTMapTrafficLayer createTrafficLayer(NTMapDataType.NTTrafficType trafficType, NTTrafficManager trafficManger) {
        if (trafficManger == null) {
            return null;
        }
        return new NTMapTrafficLayer(trafficType, trafficManger, this);
    }

    /**
     * Returns null when there is no loader. When landmark bounds load, those rectangles are passed
     * to buildingLayer as excludes; buildingLayer is read at callback time and is assigned before
     * this layer is created.
     */
    private NTLandmark3DLayer createLandmark3DLayer(Context context, INTLandmark3DLoader loader) {
        if (loader == null) {
            return null;
        }
        return new NTLandmark3DLayer(context, loader, new NTLandmark3DLayer.NTMapLandmark3DOnBoundsListener() {
            @Override
            public void onBoundsLoaded(Rect[] bounds) {
                buildingLayer.setExcludes(bounds);
            }
        }, this);
    }

    private NTAbstractMapInformationManager.NTMapIconRenderable createIconRenderable() {
        return new NTAbstractMapInformationManager.NTMapIconRenderable() {
            @Override
            public NTImageLabelLayer getImageLabelLayer() {
                return NTMapGLRenderer.this.getImageLabelLayer();
            }

            @Override
            public float getIconScale() {
                // The icon scale is the camera's tile zoom level at the moment of the call.
                return camera.getTileZoomLevel();
            }
        };
    }

    private NTAbstractMapInformationManager.NTMapTrafficRenderable createTrafficRenderable() {
        return new NTAbstractMapInformationManager.NTMapTrafficRenderable() {
            // show only requests a frame. hide clears the VICS layer, and clear clears the probe
            // layer.
            @Override
            public void show() {
                requestRender();
            }

            @Override
            public void hide() {
                vicsTrafficLayer.clear();
            }

            @Override
            public void clear() {
                probeTrafficLayer.clear();
            }
        };
    }

    @Override
    protected synchronized void initSurface(GL11 gl) {
        glContext.unload();
        textureHandler.clear();

        rootLayer.load();
        rootLayer.prepare(gl);
    }

    @Override
    protected synchronized void resizeSurface(GL11 gl, int width, int height) {
        // Resizing only asks for a frame; the drawing and snapshot code takes sizes from the
        // camera.
        requestRender();
    }

    public synchronized void start() {
        // Setting active lets drawFrame draw again once a camera has been set.
        active = true;

        glContext.start();
    }

    public synchronized void resume() {
        // Resume reaches the GL context, the spot manager and the traffic manager.
        glContext.resume();

        spotManager.resume();
        trafficManager.resume();
    }

    public synchronized void pause() {
        // Pausing also calls the landmark layer only when one was created, clears the customized
        // route layer, and recycles the pool manager that the constructor initialized.
        glContext.pause();

        indoorServer.start();
        spotManager.pause();
        trafficManager.pause();
        if (landmark3DLayer != null) {
            landmark3DLayer.pause();
        }
        customizedRouteLayer.onCleared();
        NTPoolManager.recycle();
    }

    /**
     * Clearing active makes drawFrame skip every frame until start() is called.
     */
    public synchronized void stop() {
        glContext.stop();

        // Clears the shared bitmap handler singleton, which is not limited to this renderer.
        NTTexBitmapHandler.getInstance().clear();

        active = false;
    }

    public synchronized void destroy() {
        // Unloads the layer tree and releases the camera, managers, polygon reductor and the
        // shared 3D model helper.
        glContext.destroy();
        rootLayer.unload();
        textureHandler.reset();

        camera.releaseCamera();

        indoorServer.destroy();
        spotManager.destroy();
        trafficManager.destroy();

        polygonReductor.destroy();

        NTAssets3DModelHelper.getInstance().release();
    }

    /**
     * The renderer's own camera object never changes; this updates it and records that a camera
     * has been set, which drawFrame needs before it draws.
     */
    public void setCamera(NTMapCamera camera) {
        this.camera.setCamera(camera);
        cameraUpdated = true;
    }

    @Override
    protected synchronized void drawFrame(GL11 gl) {
        // Nothing is drawn until setCamera has been called at least once and start() has set
        // active. stop() clears active again. cameraUpdated is never reset here, so after the
        // first camera every frame draws while active.
        if (!(cameraUpdated && active)) {
            return;
        }

        /** 表示範囲を計算してタイルを取得する。 */
        tileScanner.updateTiles(camera);
        // These arrays are recomputed every drawn frame, before the loaders run. getMeshArray and
        // getDrawRectMeshArray return them, and they are null until the first drawn frame.
        meshArray = camera.calcMeshArray();
        drawRectMeshArray = camera.calcDrawRectMeshArray();

        /* ポリゴン最適化情報を初期化 */
        polygonReductor.clear();

        /* 描画関連更新 */
        {
            // Loader work is bracketed by startLoaders and stopLoaders, and the indoor, spot and
            // traffic requests in between use the meshArray computed above.
            glContext.startLoaders();
            glContext.update(gl, this);

            indoorServer.requestIndoor(meshArray);
            spotManager.update(this, meshArray);

            // Traffic labels are refreshed only when at least one of the two traffic layers is
            // enabled.
            if (vicsTrafficLayer.isEnabled() || probeTrafficLayer.isEnabled()) {
                trafficManager.updateLabels(this, meshArray);
            }

            glContext.stopLoaders();
        }

        /* 投影行列の設定 */
        camera.setProjectionPerspective();

        /* ライトの設定 */
        gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_AMBIENT, new float[]{
            0.8f, 0.8f, 0.8f, 1.0f}, 0);
        gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_DIFFUSE, new float[]{
            1.0f, 1.0f, 1.0f, 1.0f}, 0);
        gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_SPECULAR, new float[]{
            1.0f, 1.0f, 1.0f, 1.0f}, 0);

        // A fourth component of 0 makes LIGHT0 a directional light shining along this vector
        // rather than a point light.
        float[] lightDirection = {0.5f, 0.5f, 1.0f, 0.0f};
        gl.glLightfv(GL11.GL_LIGHT0, GL11.GL_POSITION, lightDirection, 0);

        gl.glEnable(GL11.GL_LIGHT0);

        /** 画面のクリア */
        skyModeHandler.applyClearColor(gl);
        skyModeHandler.applyFog(camera);
        gl.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        gl.glEnable(GL11.GL_TEXTURE_2D);
        gl.glEnable(GL11.GL_BLEND);
        // ONE with ONE_MINUS_SRC_ALPHA blends source colors that are already multiplied by their
        // alpha.
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);

        /* render */
        rootLayer.render(gl, this);

        /* publish callback */
        notifyFloorChange();
        takeSnapshots(gl);
    }

    /**
     * Looks up the floors at the camera's location and mesh scale and posts them to the main
     * thread only when they differ from the last posted array. The array captured for the Runnable
     * is the same one stored as lastFloorData.
     */
    private void notifyFloorChange() {
        if (snapshotFloorChangeListener == null) {
            return;
        }
        final NTFloorData[] floorData = findFloorData(camera.getLocation(), camera.getMeshScale());
        if (Arrays.equals(floorData, lastFloorData)) {
            return;
        }

        lastFloorData = floorData;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                snapshotFloorChangeListener.onChangeFloors(floorData);
            }
        });
    }

    /**
     * Reads the screen once and shares it among all waiting callbacks. Each callback is removed
     * before its result is posted, so it receives at most one snapshot.
     */
    private synchronized void takeSnapshots(GL11 gl) {
        if (snapshotCallbacks.size() <= 0) {
            return;
        }

        // The camera's client width and height are truncated to ints and give the readback size.
        final Bitmap bitmap = readScreenBitmap(gl, (int) camera.getClientWidth(), (int) camera.getClientHeight());
        int index = 0;
        final int lastIndex = snapshotCallbacks.size() - 1;
        for (final NTMap.NTSnapshotCallback callback : snapshotCallbacks) {
            snapshotCallbacks.remove(callback);

            // With three callbacks, lastIndex is 2: indices 0 and 1 get mutable copies, and index
            // 2 gets the original bitmap, so no two callbacks share one Bitmap.
            final boolean isLast = index == lastIndex;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isLast) {
                        callback.onSnapshot(bitmap);
                    } else {
                        callback.onSnapshot(bitmap.copy(bitmap.getConfig(), true));
                    }
                }
            });
            index++;
        }
    }

    private Bitmap readScreenBitmap(GL11 gl, int width, int height) {
        // Two buffers of width times height ints are used, one for the raw readback and one for
        // the row-flipped result.
        int pixelCount = width * height;
        IntBuffer rgbaBuf = IntBuffer.allocate(pixelCount);
        IntBuffer argbBuf = IntBuffer.allocate(pixelCount);

        // glReadPixels returns rows starting from the bottom of the screen, which is why the rows
        // are flipped below.
        gl.glReadPixels(0, 0, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgbaBuf);

        // 上下を反転してコピーする
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                // For width 3 and height 2, source row 0 (indices 0 to 2) goes to destination row
                // 1 (indices 3 to 5), and source row 1 goes to row 0.
                argbBuf.put((height - h - 1) * width + w, rgbaBuf.get(h * width + w));
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, NTTexBitmapHandler.BITMAP_CONFIG);
        bitmap.copyPixelsFromBuffer(argbBuf);
        return bitmap;
    }

    public NTMapGLContext getGLContext() {
        return glContext;
    }

    public NTMapTileLayer getMapTileLayer() {
        return mapTileLayer;
    }

    public NTOneWayAnnotationLayer getOneWayAnnotationLayer() {
        return oneWayAnnotationLayer;
    }

    public NTNoteAnnotationLayer getNoteAnnotationLayer() {
        return noteAnnotationLayer;
    }

    public NTMarkAnnotationLayer getMarkAnnotationLayer() {
        return markAnnotationLayer;
    }

    public NTMapIndoorLayer getIndoorLayer() {
        return indoorLayer;
    }

    public NTMapIndoorLayer getIndoorFloorDataLayer() {
        return indoorFloorDataLayer;
    }

    public NTMapIndoorLayer getIndoorPartsLayer() {
        return indoorPartsLayer;
    }

    public NTMarkerLayer getMarkerLayer() {
        return markerLayer;
    }

    public NTImageLabelLayer getImageLabelLayer() {
        return imageLabelLayer;
    }

    public NTCustomizedRouteLayer getCustomizedRouteLayer() {
        return customizedRouteLayer;
    }

    public NTMapSpotLetteringLayer getSpotLetteringLayer() {
        return spotLetteringLayer;
    }

    /**
     * Returns auxiliaryFigureLayer, not figureLayer; figureLayer has no getter in this class.
     */
    public NTFigureLayer getFigureLayer() {
        return auxiliaryFigureLayer;
    }

    public NTGeoJsonFigureLayer getGeoJsonFigureLayer() {
        return geoJsonFigureLayer;
    }

    public NTScaleIndicatorLayer getScaleIndicatorLayer() {
        return scaleIndicatorLayer;
    }

    public NTMapElevationLayer getElevationLayer() {
        return elevationLayer;
    }

    public NTRainfallLayer getRainfallLayer() {
        return rainfallLayer;
    }

    public NTPollenLayer getPollenLayer() {
        return pollenLayer;
    }

    public NTTyphoonLayer getTyphoonLayer() {
        return typhoonLayer;
    }

    public NTSnowCoverLayer getSnowCoverLayer() {
        return snowCoverLayer;
    }

    public NTWeatherInfoLayer getWeatherInfoLayer() {
        return weatherInfoLayer;
    }

    public NTRoadLayer getRoadLayer() {
        return roadLayer;
    }

    public NTMapBuildingLayer getBuildingLayer() {
        return buildingLayer;
    }

    public NTLandmark3DLayer getLandmark3DLayer() {
        return landmark3DLayer;
    }

    public NTRouteLayer getRouteLayer() {
        return routeLayer;
    }

    public NTMeshClusterLayer getMeshClusterLayer() {
        return meshClusterLayer;
    }

    public NTTrafficRegulationLayer getTrafficRegulationLayer() {
        return trafficRegulationLayer;
    }

    public NTRoadRegulationLayer getRoadRegulationLayer() {
        return roadRegulationLayer;
    }

    @Deprecated
    public NTMapTrafficLayer getProbeTrafficLayer() {
        return probeTrafficLayer;
    }

    @Deprecated
    public NTMapTrafficLayer getVicsTrafficLayer() {
        return vicsTrafficLayer;
    }

    public NTTrafficCongestionLayer getTrafficCongestionLayer() {
        return trafficCongestionLayer;
    }

    public NTTrafficFineLayer getTrafficFineLayer() {
        return trafficFineLayer;
    }

    /**
     * Touch events go to the root layer, and its boolean result is returned unchanged.
     */
    public boolean dispatchTouchEvent(NTTouchEvent event) {
        return rootLayer.onTouch(event);
    }

    public void setBlankTileResId(int resId) {
        mapTileLayer.setBlankTileResId(resId);
    }

    /**
     * Asks the floor-data layer even while that layer is disabled; notifyFloorChange calls this
     * with the camera's location and mesh scale.
     */
    public NTFloorData[] findFloorData(NTGeoLocation location, int meshScale) {
        return indoorFloorDataLayer.pickFloors(location, meshScale);
    }

    public void setRendererListener(NTOnRendererListener rendererListener) {
        this.rendererListener = rendererListener;
    }

    /**
     * A new center location moves the user marker, the scroll cursor and the accuracy circle
     * together.
     */
    public void setCenterLocation(NTGeoLocation location) {
        markerLayer.setUserLocationPosition(location);
        scrollCursorLayer.setLocation(location);
        accuracyCircleLayer.setLocation(location);
    }

    public void setHeading(float heading) {
        markerLayer.setUserLocationHeading(heading);
    }

    /**
     * The scale becomes the accuracy circle's radius directly.
     */
    public void setAccuracyScale(float scale) {
        accuracyCircleLayer.setRadius(scale);
    }

    public void setSkyCondition(NTSkyCondition condition) {
        skyModeHandler.setSkyCondition(condition);
    }

    /**
     * The level-to-resource map is handed to the snow cover layer as given.
     */
    public void setSnowCoverLevels(Map<NTMapDataType.NTSnowCoverLevel, Integer> snowCoverLevels) {
        snowCoverLayer.setResourceIds(snowCoverLevels);
    }

    @Override
    public NTGLLayerHelper getGLLayerHelper() {
        return layerHelper;
    }

    @Override
    public NTMapStatusHelper getMapStatusHelper() {
        return statusHelper;
    }

    @Override
    public NTMapGLRendererHelper getMapGLRendererHelper() {
        return rendererHelper;
    }

    @Override
    public NTMapGLCamera getMapGLCamera() {
        return camera;
    }

    /**
     * The list comes from the last updateTiles call, which happens only in a drawn frame.
     */
    @Override
    public List<NTTile> getTiles() {
        return tileScanner.getTileList();
    }

    @Override
    public NTTextureHandler getTextureHandler() {
        return textureHandler;
    }

    @Override
    public NTFloorData getFloorData() {
        // Reads the floor from the floor-data layer, the same layer findFloorData queries.
        return indoorFloorDataLayer.getFloor();
    }

    @Override
    public String[] getMeshArray() {
        return meshArray;
    }

    @Override
    public String[] getDrawRectMeshArray() {
        return drawRectMeshArray;
    }

    /**
     * Only asks the listener to render a frame.
     */
    @Override
    public void requestRender() {
        rendererListener.onRenderFrame();
    }

}
