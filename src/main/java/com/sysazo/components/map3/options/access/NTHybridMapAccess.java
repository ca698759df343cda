/*
 * Sets up the loaders a map draws its data from. Base map, palette and annotation loaders need an
 * archive path; the loaders for extra layers such as traffic, weather, boundaries and icons need
 * only their URLs. A caller gets a Builder from the static builder method, sets the URLs, archive
 * path, cache settings and result listener it needs, then calls build, which copies every setting
 * into a new access object. Each create method checks that the inputs its loader needs are
 * non-null and returns null if any is missing. Otherwise it builds the loader with the context,
 * the web listeners and one of two request handlers made once per access object. Each loader it
 * creates gets its own result listener, which tags success or failure with a request type and
 * passes it on to the optional access listener.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapConfig;
import com.sysazo.components.map3.net.NTMapRequestFuncType;
import com.sysazo.components.map3.net.NTMapRequestHandler;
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
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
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
import com.sysazo.components.map3.options.access.loader.hybrid.annotation.NTHybridMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.hybrid.map.NTHybridMapLoader;
import com.sysazo.components.map3.options.access.loader.hybrid.palette.NTHybridPaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnMapRequestResultListener;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.NTOnlineAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.NTOnlineAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.capture.NTMapOnlineCaptureLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.NTOnlineCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.NTOnlineCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.online.elevation.NTOnlineElevationLoader;
import com.sysazo.components.map3.options.access.loader.online.indoor.NTMapOnlineIndoorLoader;
import com.sysazo.components.map3.options.access.loader.online.landmark3d.NTOnlineLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.online.mapicon.NTOnlineMapIconLoader;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.NTOnlineMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.online.pollen.NTOnlinePollenLoader;
import com.sysazo.components.map3.options.access.loader.online.rainfall.NTOnlineRainfallLoader;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.NTOnlineRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.satellite.NTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.online.snowcover.NTOnlineSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.online.traffic.NTOnlineTrafficLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.NTOnlineTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficfine.NTOnlineTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficregulation.NTOnlineTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.typhoon.NTOnlineTyphoonLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 地図データアクセスクラス。
 * <p>
 * InnerClassで定義されたBuilderクラスで設定されたURL・アーカイブパスに応じて各ローダーを生成します。
 * </p>
 */
public class NTHybridMapAccess extends NTMapAccess {

    // WebAPI関連情報
    private final NTWebQueryListener mWebQueryListener;
    /**
     * Both web listeners are required by Builder.build. Most loaders get both. The satellite,
     * elevation, rainfall, 3D landmark, customized route and mesh cluster loaders get only the
     * header listener. The map icon loader gets the header listener plus a query listener of its
     * own.
     */
    private final NTWebHeaderListener mWebHeaderListener;

    // 地図データ関連情報
    private final String mCacheDirectory;
    /**
     * The cache directory goes to the base map, indoor, 3D landmark and capture loaders. The cache
     * size goes only to the base map and capture loaders. Unless overridden, the size is 100 *
     * 1024 * 1024 = 104,857,600.
     */
    private final int mCacheSize;

    /**
     * The map meta URL and map URL together gate both the base map loader and the capture loader.
     * The palette URL is needed by the palette and capture loaders.
     */
    private final String mMapMetaUrl;
    private final String mMapUrl;
    private final String mPaletteUrl;
    private final String mAnnotationMetaUrl;
    private final String mAnnotationUrl;

    /**
     * The base map, palette and annotation loaders each require this archive path along with their
     * URLs and return null without it. No online loader here takes it.
     */
    private String mMapArchivePath;

    // 追加コンテンツ関連地図データ
    private final String mIndoorMetaUrl;
    private final String mIndoorMapUrl;
    @Deprecated
    private final String mTrafficUrl;
    private final String mTrafficCongestionUrl;
    private final String mTrafficRegulationUrl;
    private String mTrafficFineMetaUrl;
    private String mTrafficFineMainUrl;
    private String mRoadRegulationUrl;
    /**
     * One meta URL serves both administrative loaders. Builder.administrativeCode and
     * Builder.administrativePolygon each overwrite it, so both loaders get the value from
     * whichever of those was called last.
     */
    private String mAdministrativeMetaUrl;
    private String mAdministrativeCodeUrl;
    private String mAdministrativePolygonUrl;
    private final String mLandmark3DUrl;
    private final String mSatelliteUrl;
    private final String mElevationUrl;
    private final String mRainfallUrl;
    private final String mPollenMetaUrl;
    private final String mPollenUrl;
    private final String mTyphoonUrl;
    private final String mSnowCoverUrl;
    /**
     * Filled together by Builder.customizedRoute, taking its meta, info and shape parameters in
     * that order.
     */
    private final String mTouringMetaUrl;
    private final String mTouringListUrl;
    private final String mTouringShapeUrl;
    private final String mMeshClusterMetaUrl;
    private final String mMeshClusterUrl;
    private final String mMapIconUrl;
    /**
     * The map icon loader's own query listener sends this as the product query value. The loader
     * is not created when this is null.
     */
    private final String mMapIconProduct;

    /**
     * Optional. When it is null, loader results are not reported anywhere. It is final, so it
     * stays fixed from build onward.
     */
    private final NTOnAccessRequestListener mAccessRequestListener;

    /**
     * Two handlers, made once per access object and shared by every loader it creates. The base
     * map and palette loaders use MAIN and all others use SUB. Calling a create method twice
     * therefore gives two loaders on the same handler.
     */
    private NTMapRequestHandler mMainRequestHandler;
    private NTMapRequestHandler mSubRequestHandler;

    //-------------------------------------------------
    // コンストラクタ
    //-------------------------------------------------
    private NTHybridMapAccess(Builder builder) {
        // Private, so instances come only from Builder.build, which has already rejected a null
        // context or web listener. Every setting is copied out of the builder here, so changing
        // the builder later does not affect this object.
        super(builder.mContext);

        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;

        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;

        mMapMetaUrl = builder.mMapMetaUrl;
        mMapUrl = builder.mMapMapUrl;
        mPaletteUrl = builder.mPaletteUrl;
        mAnnotationMetaUrl = builder.mAnnotationMetaUrl;
        mAnnotationUrl = builder.mAnnotationUrl;

        mMapArchivePath = builder.mMapArchivePath;

        mIndoorMetaUrl = builder.mIndoorMetaUrl;
        mIndoorMapUrl = builder.mIndoorMapUrl;
        mTrafficUrl = builder.mTrafficUrl;
        mTrafficCongestionUrl = builder.mTrafficCongestionUrl;
        mTrafficRegulationUrl = builder.mTrafficRegulationUrl;
        mTrafficFineMetaUrl = builder.mTrafficFineMetaUrl;
        mTrafficFineMainUrl = builder.mTrafficFineMainUrl;
        mRoadRegulationUrl = builder.mRoadRegulationUrl;
        mAdministrativeMetaUrl = builder.mAdministrativeMetaUrl;
        mAdministrativeCodeUrl = builder.mAdministrativeCodeUrl;
        mAdministrativePolygonUrl = builder.mAdministrativePolygonUrl;
        mLandmark3DUrl = builder.mLandmark3DUrl;
        mSatelliteUrl = builder.mSatelliteUrl;
        mElevationUrl = builder.mElevationUrl;
        mRainfallUrl = builder.mRainfallUrl;
        mPollenMetaUrl = builder.mPollenMetaUrl;
        mPollenUrl = builder.mPollenUrl;
        mTyphoonUrl = builder.mTyphoonUrl;
        mSnowCoverUrl = builder.mSnowCoverUrl;
        mTouringMetaUrl = builder.mTouringMetaUrl;
        mTouringListUrl = builder.mTouringListUrl;
        mTouringShapeUrl = builder.mTouringShapeUrl;
        mMeshClusterMetaUrl = builder.mMeshClusterMetaUrl;
        mMeshClusterUrl = builder.mMeshClusterUrl;
        mMapIconUrl = builder.mMapIconUrl;
        mMapIconProduct = builder.mMapIconProduct;
        mAccessRequestListener = builder.mAccessRequestListener;

        // mContext is not declared in this class; it is inherited from NTMapAccess, whose
        // constructor received the builder's context. Each constructed access object gets a fresh
        // MAIN/SUB pair.
        mMainRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.MAIN);
        mSubRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.SUB);
    }

    //-------------------------------------------------
    // 制御系メソッド
    //-------------------------------------------------
    @Override
    public INTMapLoader createMapLoader() {
        // All three inputs must be non-null, or the method returns null, so callers must
        // null-check the result. For example, calling map(meta, url) without archivePath gives
        // null here, even though the URLs are set.
        if (mMapMetaUrl != null && mMapUrl != null && mMapArchivePath != null) {
            NTHybridMapLoader mapLoader = new NTHybridMapLoader(mContext, mMapMetaUrl, mMapUrl,
                    mCacheDirectory, mCacheSize, mMapArchivePath, mMainRequestHandler, mWebHeaderListener, mWebQueryListener);
            // Success and failure from this loader reach the access listener tagged as MAP.
            mapLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP));
            return mapLoader;
        }
        return null;
    }

    @Override
    public INTPaletteLoader createPaletteLoader() {
        // Needs only the palette URL and the archive path. Like the base map loader, it runs on
        // the MAIN handler.
        if (mPaletteUrl != null && mMapArchivePath != null) {
            NTHybridPaletteLoader paletteLoader = new NTHybridPaletteLoader(mContext, mPaletteUrl, mMapArchivePath,
                    mMainRequestHandler, mWebHeaderListener, mWebQueryListener);
            paletteLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.PALETTE));
            return paletteLoader;
        }
        return null;
    }

    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        // Annotation data also needs the archive path, but unlike map and palette this loader runs
        // on the SUB handler.
        if (mAnnotationMetaUrl != null && mAnnotationUrl != null && mMapArchivePath != null) {
            NTHybridMapAnnotationLoader mapAnnotationLoader = new NTHybridMapAnnotationLoader(
                    mContext, mAnnotationMetaUrl, mAnnotationUrl, mMapArchivePath,
                    mSubRequestHandler, mWebHeaderListener, mWebQueryListener
            );
            mapAnnotationLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION));
            return mapAnnotationLoader;
        }
        return null;
    }

    //-------------------------------------------------
    // コンテンツ系ローダー生成
    //-------------------------------------------------
    /**
     * 屋内地図のローダー生成
     */
    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        // Both indoor URLs are required. The indoor loader needs no archive path but does receive
        // the cache directory.
        if (mIndoorMetaUrl != null && mIndoorMapUrl != null) {
            NTMapOnlineIndoorLoader indoorLoader = new NTMapOnlineIndoorLoader(mContext,
                    mIndoorMetaUrl, mIndoorMapUrl, mCacheDirectory, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
            indoorLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.INDOOR));
            return indoorLoader;
        }
        return null;
    }

    /**
     * 衛星写真のローダー生成
     */
    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        // A single URL is enough. The satellite loader gets the header listener but no query
        // listener.
        if (mSatelliteUrl == null) {
            return null;
        }
        NTMapSatelliteLoader satelliteLoader = new NTMapSatelliteLoader(mContext, mSatelliteUrl, mSubRequestHandler, mWebHeaderListener);
        satelliteLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SATELLITE));
        return satelliteLoader;
    }

    /**
     * 地図混雑情報のローダー生成
     */
    @Override
    public INTTrafficLoader createTrafficLoader() {
        // Created only when the deprecated traffic URL was set. A caller using only trafficInfo
        // gets null here.
        if (mTrafficUrl == null) {
            return null;
        }
        NTOnlineTrafficLoader trafficLoader = new NTOnlineTrafficLoader(mContext, mTrafficUrl,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        trafficLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC));
        return trafficLoader;
    }

    /**
     * 地図混雑情報（道路混雑情報）のローダー生成
     */
    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        // Congestion and regulation come from the same trafficInfo call but are checked on their
        // own. If either URL is null, that one loader is not created while the other still can be.
        if (mTrafficCongestionUrl == null) {
            return null;
        }
        NTOnlineTrafficCongestionLoader trafficLoader = new NTOnlineTrafficCongestionLoader(mContext,
                mTrafficCongestionUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        trafficLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return trafficLoader;
    }

    /**
     * 地図混雑情報（Fineのローダー生成）
     */
    @Override
    public INTTrafficFineLoader createTrafficFineLoader() {
        // Both the Fine meta and Fine main URLs are required. If either is null, the method
        // returns null.
        if (mTrafficFineMetaUrl == null || mTrafficFineMainUrl == null) {
            return null;
        }
        NTOnlineTrafficFineLoader trafficLoader = new NTOnlineTrafficFineLoader(mContext,
                mTrafficFineMetaUrl, mTrafficFineMainUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        trafficLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION));
        return trafficLoader;
    }

    /**
     * 地図混雑情報（交通規制）のローダー生成
     */
    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        if (mTrafficRegulationUrl == null) {
            return null;
        }
        NTOnlineTrafficRegulationLoader trafficLoader = new NTOnlineTrafficRegulationLoader(mContext,
                mTrafficRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        trafficLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION));
        return trafficLoader;
    }

    /**
     * 道路規制情報のローダー生成
     */
    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        if (mRoadRegulationUrl == null) {
            return null;
        }
        NTOnlineRoadRegulationLoader roadRegulationLoader = new NTOnlineRoadRegulationLoader(
                mContext, mRoadRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener
        );
        roadRegulationLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION));
        return roadRegulationLoader;
    }

    /**
     * 行政界形状コードのローダー生成
     */
    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        // Uses the shared administrative meta URL. If administrativePolygon was called after
        // administrativeCode, this loader gets the polygon call's meta URL.
        if (mAdministrativeMetaUrl == null || mAdministrativeCodeUrl == null) {
            return null;
        }
        NTOnlineAdministrativeCodeLoader administrativeCodeLoader = new NTOnlineAdministrativeCodeLoader(mContext,
                mAdministrativeMetaUrl, mAdministrativeCodeUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        administrativeCodeLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE));
        return administrativeCodeLoader;
    }

    /**
     * 行政界形状ポリゴンのローダー生成
     */
    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        // Needs the shared meta URL plus the polygon URL. Setting only administrativeCode leaves
        // the polygon URL null, so this returns null.
        if (mAdministrativeMetaUrl == null || mAdministrativePolygonUrl == null) {
            return null;
        }
        NTOnlineAdministrativePolygonLoader administrativePolygonLoader = new NTOnlineAdministrativePolygonLoader(mContext,
                mAdministrativeMetaUrl, mAdministrativePolygonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        administrativePolygonLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON));
        return administrativePolygonLoader;
    }

    /**
     * 3D ランドマークのローダー生成
     */
    @Override
    public INTLandmark3DLoader createLandmark3DLoader() {
        if (mLandmark3DUrl == null) {
            return null;
        }
        // The 3D landmark loader gets the cache directory but neither the cache size nor the query
        // listener.
        NTOnlineLandmark3DLoader landmark3DLoader = new NTOnlineLandmark3DLoader(mContext, mLandmark3DUrl, mCacheDirectory, mSubRequestHandler, mWebHeaderListener);
        landmark3DLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.LANDMARK3D));
        return landmark3DLoader;
    }

    /**
     * 標高のローダー生成
     */
    @Override
    public INTElevationLoader createElevationLoader() {
        // A single URL gates the elevation loader, which also gets only the header listener.
        if (mElevationUrl == null) {
            return null;
        }
        NTOnlineElevationLoader elevationLoader = new NTOnlineElevationLoader(mContext, mElevationUrl, mSubRequestHandler, mWebHeaderListener);
        elevationLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.ELEVATION));
        return elevationLoader;
    }

    /**
     * 雨雲のローダー生成
     */
    @Override
    public INTRainfallLoader createRainfallLoader() {
        // A single URL gates the rainfall loader. As with elevation, no query listener is passed.
        if (mRainfallUrl == null) {
            return null;
        }
        NTOnlineRainfallLoader rainfallLoader = new NTOnlineRainfallLoader(mContext, mRainfallUrl, mSubRequestHandler, mWebHeaderListener);
        rainfallLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.RAINFALL));
        return rainfallLoader;
    }

    /**
     * 花粉のローダー生成
     */
    @Override
    public INTPollenLoader createPollenLoader() {
        if(mPollenUrl == null) {
            return null;
        }
        NTOnlinePollenLoader pollenLoader = new NTOnlinePollenLoader(mContext, mPollenMetaUrl, mPollenUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        pollenLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.POLLEN));
        return pollenLoader;
    }

    /**
     * 台風のローダー生成
     */
    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        // A single URL gates the typhoon loader, which, unlike elevation and rainfall, gets both
        // web listeners.
        if (mTyphoonUrl == null) {
            return null;
        }
        NTOnlineTyphoonLoader typhoonLoader = new NTOnlineTyphoonLoader(mContext, mTyphoonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        typhoonLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.TYPHOON));
        return typhoonLoader;
    }

    /**
     * 積雪深のローダー生成
     */
    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        // A single URL gates the snow cover loader, which gets both web listeners.
        if (mSnowCoverUrl == null) {
            return null;
        }
        NTOnlineSnowCoverLoader snowCoverLoader = new NTOnlineSnowCoverLoader(mContext, mSnowCoverUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        snowCoverLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER));
        return snowCoverLoader;
    }

    /**
     * 地図アイコンのローダー生成
     */
    @Override
    public INTMapIconLoader createMapIconLoader() {
        // Both the icon URL and the product value must be set. Passing null for either in mapIcon
        // leaves this method returning null.
        if (mMapIconUrl == null || mMapIconProduct == null) {
            return null;
        }
        // The builder's query listener is not passed here. An anonymous listener takes its place,
        // so this loader sees only the product query, not whatever the shared listener returns.
        NTOnlineMapIconLoader mapIconLoader = new NTOnlineMapIconLoader(mContext, mMapIconUrl, mSubRequestHandler, mWebHeaderListener, new NTWebQueryListener() {
            @Override
            public Map<String, String> getQueries() {
                // Each call builds a new single-entry map with key "product". The value is read
                // from a final field, so it is the same on every call for this access object.
                Map<String, String> queries = new HashMap<>();
                queries.put("product", mMapIconProduct);
                return queries;
            }
        });
        mapIconLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_ICON));
        return mapIconLoader;
    }

    /**
     * カスタマイズルート：コースデータ情報のローダー生成
     */
    @Override
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        // Only the info URL, the second customizedRoute argument, is needed for this loader.
        if (mTouringListUrl == null) {
            return null;
        }
        NTOnlineCustomizedRouteInfoLoader customizedRouteInfoLoader = new NTOnlineCustomizedRouteInfoLoader(mContext, mTouringListUrl, mSubRequestHandler, mWebHeaderListener);
        customizedRouteInfoLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_INFO));
        return customizedRouteInfoLoader;
    }

    /**
     * カスタマイズルート：コースデータ形状のローダー生成
     */
    @Override
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        // All three customizedRoute URLs must be non-null before the shape loader is created. The
        // loader itself receives the meta and shape URLs.
        if (mTouringMetaUrl == null || mTouringListUrl == null || mTouringShapeUrl == null) {
            return null;
        }
        NTOnlineCustomizedRouteShapeLoader customizedRouteShapeLoader = new NTOnlineCustomizedRouteShapeLoader(mContext, mTouringMetaUrl, mTouringShapeUrl, mSubRequestHandler, mWebHeaderListener);
        customizedRouteShapeLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_SHAPE));
        return customizedRouteShapeLoader;
    }

    /**
     * メッシュクラスターのローダー生成
     */
    @Override
    public INTMeshClusterLoader createMeshClusterLoader() {
        // Both mesh cluster URLs are required, and the loader gets only the header listener.
        if (mMeshClusterMetaUrl == null || mMeshClusterUrl == null) {
            return null;
        }
        NTOnlineMeshClusterLoader meshClusterLoader = new NTOnlineMeshClusterLoader(mContext, mMeshClusterMetaUrl, mMeshClusterUrl, mSubRequestHandler, mWebHeaderListener);
        meshClusterLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MESH_CLUSTER));
        return meshClusterLoader;
    }

    /**
     * 地図キャプチャローダー生成
     */
    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        // Capture needs no archive path. It needs the map meta, map and palette URLs and runs on
        // the SUB handler, so setting map and palette alone is enough to enable it.
        if (mMapMetaUrl == null || mMapUrl == null || mPaletteUrl == null) {
            return null;
        }
        // Unlike the other constructors here, this one takes the cache directory and size before
        // the listeners and puts the request handler last.
        NTMapOnlineCaptureLoader mapCaptureLoader = new NTMapOnlineCaptureLoader(mContext, mMapMetaUrl, mMapUrl, mPaletteUrl, mCacheDirectory, mCacheSize, mWebHeaderListener, mWebQueryListener, mSubRequestHandler);
        mapCaptureLoader.setOnMapRequestResultListener(createMapRequestResultListener(NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE));
        return mapCaptureLoader;
    }

    //-------------------------------------------------
    // 非公開メソッド
    //-------------------------------------------------
    /**
     * コールバックを生成する。
     *
     * @return インスタンス生成されたリスナ
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTOnAccessRequestListener.NTMapRequestType type) {
        // Each call makes a new listener that captures the given type, so a single access listener
        // can tell which loader reported. The access listener is checked on every callback, so
        // without one both callbacks do nothing.
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestSuccess() {
                if (mAccessRequestListener != null) {
                    mAccessRequestListener.onAccessSuccess(type);
                }
            }

            @Override
            public void onRequestFailure() {
                if (mAccessRequestListener != null) {
                    mAccessRequestListener.onAccessFailure(type);
                }
            }
        };
    }

    //-------------------------------------------------
    // インナークラス
    //-------------------------------------------------
    /**
     * アクセスクラスをビルドするクラス。
     */
    public static final class Builder {

        /**
         * Required by build. The constructor also uses it at once to resolve the default cache
         * directory.
         */
        private Context mContext;

        /**
         * Both listeners arrive through the static builder method and are checked for null only in
         * build.
         */
        private NTWebQueryListener mWebQueryListener;
        private NTWebHeaderListener mWebHeaderListener;

        /** キャッシュ系 */
        private String mCacheDirectory;
        private int mCacheSize;

        /** 地図データ系 */
        private String mMapMetaUrl;
        private String mMapMapUrl;
        private String mPaletteUrl;
        private String mAnnotationMetaUrl;
        private String mAnnotationUrl;
        /**
         * Not reset in the constructor, so it starts as the Java default null, like every other
         * URL field.
         */
        private String mMapArchivePath;

        /** 追加コンテンツ系 */
        private String mIndoorMetaUrl;
        private String mIndoorMapUrl;
        @Deprecated
        private String mTrafficUrl;
        private String mTrafficCongestionUrl;
        private String mTrafficRegulationUrl;
        private String mTrafficFineMetaUrl;
        private String mTrafficFineMainUrl;
        private String mRoadRegulationUrl;
        private String mAdministrativeMetaUrl;
        private String mAdministrativeCodeUrl;
        private String mAdministrativePolygonUrl;
        private String mLandmark3DUrl;
        private String mSatelliteUrl;
        private String mElevationUrl;
        private String mRainfallUrl;
        private String mPollenMetaUrl;
        private String mPollenUrl;
        private String mTyphoonUrl;
        private String mSnowCoverUrl;
        private String mTouringMetaUrl;
        private String mTouringListUrl;
        private String mTouringShapeUrl;
        private String mMeshClusterMetaUrl;
        private String mMeshClusterUrl;
        private String mMapIconUrl;
        private String mMapIconProduct;

        /**
         * Stays null unless accessRequestListener is called, in which case loader results are not
         * reported.
         */
        private NTOnAccessRequestListener mAccessRequestListener;

        //-------------------------------------------------
        // コンストラクタ
        //-------------------------------------------------
        private Builder(Context context, NTWebQueryListener queryListener, NTWebHeaderListener headerListener) {
            mContext = context;
            mWebQueryListener = queryListener;
            mWebHeaderListener = headerListener;

            // The default cache directory is the "loader" map directory for this context,
            // converted to a string. cacheDirectory can replace it.
            mCacheDirectory = NTMapConfig.getMapDirectory(mContext, "loader").toString();
            // 100 * 1024 * 1024 = 104,857,600, which stays well below Integer.MAX_VALUE, so the
            // int product does not overflow.
            mCacheSize = 100 * 1024 * 1024;

            // Every URL starts null, so each loader stays disabled until its setter supplies a
            // value.
            mMapMetaUrl = null;
            mMapMapUrl = null;
            mPaletteUrl = null;
            mAnnotationMetaUrl = null;
            mAnnotationUrl = null;
            mIndoorMetaUrl = null;
            mIndoorMapUrl = null;
            mTrafficUrl = null;
            mTrafficCongestionUrl = null;
            mTrafficRegulationUrl = null;
            mTrafficFineMetaUrl = null;
            mTrafficFineMainUrl = null;
            mRoadRegulationUrl = null;
            mAdministrativeMetaUrl = null;
            mAdministrativeCodeUrl = null;
            mAdministrativePolygonUrl = null;
            mLandmark3DUrl = null;
            mSatelliteUrl = null;
            mElevationUrl = null;
            mRainfallUrl = null;
            mPollenMetaUrl = null;
            mPollenUrl = null;
            mTyphoonUrl = null;
            mSnowCoverUrl = null;
            mTouringMetaUrl = null;
            mTouringListUrl = null;
            mTouringShapeUrl = null;
            mMeshClusterMetaUrl = null;
            mMeshClusterUrl = null;
            mMapIconUrl = null;
            mMapIconProduct = null;

            mAccessRequestListener = null;
        }

        //-------------------------------------------------
        // Builderメソッド群
        //-------------------------------------------------
        public Builder cacheDirectory(String mapCacheDir) {
            // Takes any value, including null. Neither this method nor build checks it.
            mCacheDirectory = mapCacheDir;
            return this;
        }

        /**
         * Not checked; zero or negative values pass unchanged to the base map and capture loaders.
         */
        public Builder cacheSize(int mapCacheSize) {
            mCacheSize = mapCacheSize;
            return this;
        }

        /**
         * 地図データ（地図／パレット）アーカイブファイルパスをセット
         *
         * @param archivePath アーカイブファイルパス
         * @return ビルダー
         */
        public Builder archivePath(String archivePath) {
            // Without this call, the base map, palette and annotation loaders are never created,
            // even when their URLs are set.
            mMapArchivePath = archivePath;
            return this;
        }

        /**
         * パレット取得URL情報をセット
         *
         * @param paletteUrl パレット取得URL
         * @return ビルダー
         */
        public Builder palette(String paletteUrl) {
            // Besides the palette loader, this URL is one of the three the capture loader
            // requires.
            mPaletteUrl = paletteUrl;
            return this;
        }

        /**
         * 地図データ情報をセット
         *
         * @param mapMetaUrl 地図データメタ情報取得URL
         * @param mapUrl     地図データ取得URL
         * @return ビルダー
         */
        public Builder map(String mapMetaUrl, String mapUrl) {
            // Stored as mMapMapUrl and copied into mMapUrl when build runs. Both values are needed
            // together by the base map and capture loaders.
            mMapMetaUrl = mapMetaUrl;
            mMapMapUrl = mapUrl;
            return this;
        }

        /**
         * 注釈データ取得情報をセット
         *
         * @param mapAnnotationMetaUrl 注釈メタ情報取得先URL
         * @param mapAnnotationUrl 注釈データ取得先URL
         * @return ビルダー
         */
        public Builder annotation(String mapAnnotationMetaUrl, String mapAnnotationUrl) {
            // The base map, palette and annotation loaders all need archivePath as well; without
            // it, these URLs alone create nothing.
            mAnnotationMetaUrl = mapAnnotationMetaUrl;
            mAnnotationUrl = mapAnnotationUrl;
            return this;
        }

        /**
         * 屋内情報取得情報をセット
         *
         * @param indoorMetaUrl 屋内地図メタ情報取得URL
         * @param indoorUrl     屋内地図取得URL
         * @return ビルダー
         */
        public Builder indoor(String indoorMetaUrl, String indoorUrl) {
            // Both values are checked by createIndoorLoader. Passing null for either disables the
            // indoor loader.
            mIndoorMetaUrl = indoorMetaUrl;
            mIndoorMapUrl = indoorUrl;
            return this;
        }

        /**
         * 地図混雑情報取得URLをセット
         *
         * @param trafficUrl 地図混雑情報
         * @return ビルダー
         * @deprecated 道路混雑情報、交通規制の個別のURLを指定した {@link #trafficInfo(String, String)} を使用して下さい。
         */
        @Deprecated
        public Builder traffic(String trafficUrl) {
            // Fills only the field behind createTrafficLoader. It does not set the congestion or
            // regulation URLs.
            mTrafficUrl = trafficUrl;
            return this;
        }

        /**
         * 地図混雑情報取得URLをセット
         *
         * @param trafficCongestionUrl 道路混雑情報取得先URL
         * @param trafficRegulationUrl 交通規制取得先URL
         * @return ビルダー
         */
        public Builder trafficInfo(String trafficCongestionUrl, String trafficRegulationUrl) {
            // Each URL gates its own loader, so passing null for one still allows the other loader
            // to be created.
            mTrafficCongestionUrl = trafficCongestionUrl;
            mTrafficRegulationUrl = trafficRegulationUrl;
            return this;
        }

        /**
         * 道路混雑情報（Fineの混雑情報）取得をセット
         *
         * @param trafficFineMetaUrl  Fine Meta情報取得先URL
         * @param trafficFineMainUrl Fine本体取得先URL
         * @return ビルダー
         */
        public Builder trafficFine(String trafficFineMetaUrl, String trafficFineMainUrl) {
            // Both are needed; createTrafficFineLoader returns null if either is null.
            mTrafficFineMetaUrl = trafficFineMetaUrl;
            mTrafficFineMainUrl = trafficFineMainUrl;
            return this;
        }

        /**
         * 道路規制情報取得情報をセット
         *
         * @param roadRegulationUrl 道路規制情報取得先URL
         * @return ビルダー
         */
        public Builder roadRegulation(String roadRegulationUrl) {
            mRoadRegulationUrl = roadRegulationUrl;
            return this;
        }

        /**
         * 行政界形状（コード）取得URLをセット
         *
         * @param administrativeMetaUrl  行政界形状（コード）メタ情報取得先URL
         * @param administrativeCodeUrl 行政界形状（コード）本体取得先URL
         * @return ビルダー
         */
        public Builder administrativeCode(String administrativeMetaUrl, String administrativeCodeUrl) {
            // Overwrites the meta URL that administrativePolygon also sets. For example,
            // administrativeCode(a, c) followed by administrativePolygon(b, p) leaves both loaders
            // using meta b.
            mAdministrativeMetaUrl = administrativeMetaUrl;
            mAdministrativeCodeUrl = administrativeCodeUrl;
            return this;
        }

        /**
         * 行政界形状取得（ポリゴン）URLをセット
         *
         * @param administrativeMetaUrl     行政界形状（ポリゴン）メタ情報取得先URL
         * @param administrativePolygonUrl 行政界形状（ポリゴン）本体取得先URL
         * @return ビルダー
         */
        public Builder administrativePolygon(String administrativeMetaUrl, String administrativePolygonUrl) {
            // Also overwrites the shared meta URL, so calling it after administrativeCode replaces
            // the meta URL the code loader will use.
            mAdministrativeMetaUrl = administrativeMetaUrl;
            mAdministrativePolygonUrl = administrativePolygonUrl;
            return this;
        }

        /**
         * 3Dランドマーク取得URLをセット
         *
         * @param url 3Dランドマーク取得URL
         * @return ビルダー
         */
        public Builder landmark3D(String url) {
            mLandmark3DUrl = url;
            return this;
        }

        /**
         * 衛星写真取得URLをセット
         *
         * @param satelliteUrl 衛星写真取得先URL
         * @return ビルダー
         */
        public Builder satellite(String satelliteUrl) {
            mSatelliteUrl = satelliteUrl;
            return this;
        }

        /**
         * 標高情報取得URLをセット
         *
         * @param elevationUrl 標高情報取得先URL
         * @return ビルダー
         */
        public Builder elevation(String elevationUrl) {
            mElevationUrl = elevationUrl;
            return this;
        }

        /**
         * 雨雲情報取得URLをセット
         *
         * @param rainfallUrl 雨雲情報取得先URL
         * @return ビルダー
         */
        public Builder rainfall(String rainfallUrl) {
            mRainfallUrl = rainfallUrl;
            return this;
        }

        /**
         * 花粉情報取得URLをセット
         *
         * @param pollenMetaUrl 花粉メタ情報取得先URL
         * @param pollenUrl 花粉情報取得先URL
         * @return ビルダー
         */
        public Builder pollen(String pollenMetaUrl, String pollenUrl) {
            // Only the second argument decides whether the pollen loader is created. The first is
            // passed along with it.
            mPollenMetaUrl = pollenMetaUrl;
            mPollenUrl = pollenUrl;
            return this;
        }

        /**
         * 台風情報取得先URLをセット
         *
         * @param typhoonUrl 台風情報取得先URL
         * @return ビルダー
         */
        public Builder typhoon(String typhoonUrl) {
            mTyphoonUrl = typhoonUrl;
            return this;
        }

        /**
         * 積雪深情報取得先URLをセット
         *
         * @param snowCoverUrl 積雪深情報取得先URL
         * @return ビルダー
         */
        public Builder snowcover(String snowCoverUrl) {
            mSnowCoverUrl = snowCoverUrl;
            return this;
        }

        /**
         * カスタマイズルート情報取得先URLをセット
         *
         * @param customizedRouteMetaUrl      カスタマイズルートメタ情報取得先URL
         * @param customizedRouteInfoUrl      カスタマイズルート情報取得先URL
         * @param customizedRouteShapeUrl 　カスタマイズルート本体取得先URL
         * @return ビルダー
         */
        public Builder customizedRoute(String customizedRouteMetaUrl, String customizedRouteInfoUrl, String customizedRouteShapeUrl) {
            // The info loader needs only the second argument. The shape loader requires all three
            // to be non-null.
            mTouringMetaUrl = customizedRouteMetaUrl;
            mTouringListUrl = customizedRouteInfoUrl;
            mTouringShapeUrl = customizedRouteShapeUrl;
            return this;
        }

        /**
         * メッシュクラスター取得URLをセット
         *
         * @param meshClusterMetaUrl メッシュクラスターメタ情報取得先URL
         * @param meshClusterUrl メッシュクラスター情報取得先URL
         * @return ビルダー
         */
        public Builder meshCluster(String meshClusterMetaUrl, String meshClusterUrl) {
            // Both must be non-null for the mesh cluster loader to be created.
            mMeshClusterMetaUrl = meshClusterMetaUrl;
            mMeshClusterUrl = meshClusterUrl;
            return this;
        }

        /**
         * 地図アイコン取得URLをセット
         *
         * @param mapIconUrl 地図アイコン情報取得先URL
         * @param mapIconProduct 地図アイコン情報取得時の商品名
         * @return ビルダー
         */
        public Builder mapIcon(String mapIconUrl, String mapIconProduct) {
            // The product value is not sent through the shared query listener. It reaches requests
            // only through the map icon loader's own listener.
            mMapIconUrl = mapIconUrl;
            mMapIconProduct = mapIconProduct;
            return this;
        }

        /**
         * リクエスト結果通知用のリスナを登録
         *
         * @param listener リスナ
         * @return ビルダー
         */
        public Builder accessRequestListener(NTOnAccessRequestListener listener) {
            // A later call replaces the earlier listener; only one is kept and passed to the
            // access object.
            mAccessRequestListener = listener;
            return this;
        }

        /**
         * マップアクセスクラスの実体を生成
         *
         * @return マップアクセスクラスの実体
         */
        public NTHybridMapAccess build() {
            // Only the context and the two web listeners are checked. Every URL may still be null,
            // which just turns off the matching loaders. The exception carries no message.
            if (mContext == null || mWebQueryListener == null || mWebHeaderListener == null) {
                throw new NullPointerException();
            }
            // The builder can be reused. Each build call makes a separate access object with its
            // own pair of request handlers.
            return new NTHybridMapAccess(this);
        }
    }

    /**
     * Builderを生成する。
     *
     * @param context コンテキスト
     * @return Builder
     */
    public static Builder builder(Context context, NTWebQueryListener queryListener, NTWebHeaderListener headerListener) {
        // Does not check its arguments; build does the null checks later. The context, however, is
        // used at once by the Builder constructor to find the default cache directory.
        return new Builder(context, queryListener, headerListener);
    }

}
