/*
 * Builds online data loaders for a map view from server URLs gathered by the nested Builder. The
 * Builder holds URLs, disk cache settings, the web query and header listeners and an optional
 * access result listener. build() rejects a missing context or listener and passes itself to the
 * private constructor, which copies every value and creates one main and one sub request handler.
 * Each create...Loader method returns null when a URL it needs was never set; otherwise it returns
 * a new online loader bound to one of the shared handlers and the header listener. Every loader
 * also gets a result listener that reports success or failure, tagged with a request type, to the
 * access result listener.
 */
package com.sysazo.components.map3.options.access;

import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_CODE;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.ADMINISTRATIVE_POLYGON;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.ANNOTATION;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_INFO;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.CUSTOMIZED_ROUTE_SHAPE;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.ELEVATION;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.INDOOR;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.LANDMARK3D;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.MAP;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.MAP_CAPTURE;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.MAP_ICON;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.MAP_SPOT;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.MESH_CLUSTER;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.PALETTE;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.POLLEN;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.RAINFALL;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.ROAD_REGULATION;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.SATELLITE;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.SNOWCOVER;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.TRAFFIC;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_CONGESTION;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_REGULATION;
import static com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType.TYPHOON;

import android.content.Context;

import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapConfig;
import com.sysazo.components.map3.net.NTMapRequestFuncType;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType;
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
import com.sysazo.components.map3.options.access.loader.online.NTOnMapRequestResultListener;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.NTOnlineAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.NTOnlineAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.annotation.NTOnlineMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.online.capture.NTMapOnlineCaptureLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.NTOnlineCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.NTOnlineCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.online.elevation.NTOnlineElevationLoader;
import com.sysazo.components.map3.options.access.loader.online.indoor.NTMapOnlineIndoorLoader;
import com.sysazo.components.map3.options.access.loader.online.landmark3d.NTOnlineLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.online.map.NTOnlineMapLoader;
import com.sysazo.components.map3.options.access.loader.online.mapicon.NTOnlineMapIconLoader;
import com.sysazo.components.map3.options.access.loader.online.mapspot.NTOnlineMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.online.meshcluster.NTOnlineMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.online.palette.NTOnlinePaletteLoader;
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
 * オンライン地図アクセス.
 */
public class NTOnlineMapAccess extends NTMapAccess {

    /**
     * Subdirectory name that the Builder constructor passes to NTMapConfig.getMapDirectory to form
     * the default disk cache path. It applies only while cacheDirectory() has not replaced that
     * path.
     */
    public static final String DEFAULT_CACHE_DIRECTORY = "loader";

    /**
     * ディスクキャッシュ最大サイズ既定値
     */
    public static final int DEFAULT_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * マップアイコンのプロダクトの固定クエリキー.
     */
    public static final String MAP_ICON_QUERY_KEY_PRODUCT = "product";

    /**
     * クエリリスナー.
     */
    private final NTWebQueryListener mWebQueryListener;

    /**
     * ヘッダーリスナー.
     */
    private final NTWebHeaderListener mWebHeaderListener;

    /**
     * ディスクキャッシュディレクトリパス.
     */
    private final String mCacheDirectory;

    /**
     * ディスクキャッシュ最大サイズ.
     */
    private final int mCacheSize;

    /**
     * 地図のメタファイルのURL
     */
    private final String mMapMetaUrl;

    /**
     * 地図のマップファイルのURL
     */
    private final String mMapMapUrl;

    /**
     * パレットのURL
     */
    private final String mPaletteUrl;

    /**
     * アノテーション.
     * <p>アノテーションのメタデータのURL.
     */
    private final String mAnnotationMetaUrl;

    /**
     * アノテーション.
     * <p>アノテーションのマップデータのURL.
     */
    private final String mAnnotationUrl;

    /**
     * 屋内地図のメタファイルのURL.
     */
    private final String mIndoorMetaUrl;

    /**
     * 屋内地図のマップファイルのURL.
     */
    private final String mIndoorMapUrl;

    /**
     * 渋滞規制.
     * <p>渋滞規制のメタデータURL.
     */
    @Deprecated
    private final String mTrafficUrl;

    /**
     * 渋滞情報.
     * <p>渋滞のメタデータURL.
     */
    private final String mTrafficCongestionUrl;

    /**
     * 渋滞情報.
     * <p>規制のメタデータURL.
     */
    private final String mTrafficRegulationUrl;

    /**
     * 高精度渋滞.
     * <p>渋滞のメタデータURL.
     */
    private final String mTrafficFineMetaUrl;

    /**
     * 高精度渋滞.
     * <p>渋滞情報URL.
     */
    private final String mTrafficFineMainUrl;

    /**
     * 高精度規制.
     * <p>規制のメタファイルURL.
     */
    private String mRoadRegulationUrl;

    /**
     *  行政域メタファイルのURL.
     */
     private String mAdministrativeMetaUrl;

    /**
     *  行政域コードデータのURL.
     */
    private String mAdministrativeCodeUrl;

    /**
     *  行政域ポリゴンデータのURL.
     */
    private String mAdministrativePolygonUrl;

    /**
     * 3D地物のURL
     */
    private final String mLandmark3DUrl;

    /**
     * 衛星画像のURL
     */
    private final String mSatelliteUrl;

    /**
     * 標高レイヤーのURL
     */
    private final String mElevationUrl;

    /**
     * 雨雲レーダーのURL
     */
    private final String mRainfallUrl;

    /**
     * 花粉レーダーのメタファイルのURL
     */
    private final String mPollenMetaUrl;

    /**
     * 花粉レーダーのURL
     */
    private final String mPollenUrl;

    /**
     * 台風レーダーのURL
     */
    private final String mTyphoonUrl;

    /**
     * 積雪レイヤーのURL
     */
    private final String mSnowCoverUrl;

    /**
     * ツーリングのメタファイルURL.
     */
    private final String mTouringMetaUrl;

    /**
     * ツーリング一覧データURL.
     */
    private final String mTouringListUrl;

    /**
     * ツーリングShapeデータURL.
     */
    private final String mTouringShapeUrl;

    /**
     * メッシュ付きタイルのメタファイルのURL
     */
    private final String mMeshClusterMetaUrl;

    /**
     * メッシュ付きタイルデータURL
     */
    private final String mMeshClusterUrl;

    /**
     * マップアイコンのURL.
     */
    private final String mMapIconUrl;

    /**
     * マップアイコンのプロダクトクエリ値.
     */
    private final String mMapIconProduct;

    /**
     * マップスポットのURL.
     */
    private final String mMapSpotUrl;

    /**
     * リクエスト実行のメインハンドラー.
     */
    private NTMapRequestHandler mMainRequestHandler;

    /**
     * リクエスト実行のサブハンドラー.
     */
    private NTMapRequestHandler mSubRequestHandler;

    /**
     * 結果リスナー.
     */
    private final NTOnAccessRequestListener mAccessResultListener;

    /**
     * Private, so instances come only from Builder.build(), which has already rejected a null
     * context, query listener or header listener. Every value is copied once. Strings are
     * immutable, so later setter calls on the same Builder do not reach an instance that is
     * already built.
     */
    private NTOnlineMapAccess(Builder builder) {
        // Java requires the superclass constructor to run first. The handlers and loaders below
        // read the context back through the inherited mContext field.
        super(builder.mContext);
        mWebQueryListener = builder.mWebQueryListener;
        mWebHeaderListener = builder.mWebHeaderListener;
        mCacheDirectory = builder.mCacheDirectory;
        mCacheSize = builder.mCacheSize;
        // The Builder names this field mMetaUrl, not mMapMetaUrl; map() fills it together with
        // mMapMapUrl.
        mMapMetaUrl = builder.mMetaUrl;
        mMapMapUrl = builder.mMapMapUrl;
        mPaletteUrl = builder.mPaletteUrl;
        mAnnotationMetaUrl = builder.mAnnotationMetaUrl;
        mAnnotationUrl = builder.mAnnotationUrl;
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
        mMapSpotUrl = builder.mMapSpotUrl;

        // May be null when accessRequestListener() was never called. The result listeners made by
        // createMapRequestResultListener check for that before forwarding.
        mAccessResultListener = builder.mAccessRequestListener;

        // リクエストを実行するハンドラーを作成.
        mMainRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.MAIN);
        // The two handlers live as long as this access object and are shared by every loader it
        // creates, including repeat calls for the same type. Only the map and palette loaders
        // receive the main handler; every other loader type, including map capture, receives the
        // sub handler.
        mSubRequestHandler = new NTMapRequestHandler(mContext, NTMapRequestFuncType.SUB);
    }

    /**
     * Each call builds a fresh loader, so callers that need a single instance must keep the one
     * they get. It returns null unless both URLs from map() were set; a meta URL alone is not
     * enough.
     */
    @Override
    public INTMapLoader createMapLoader() {
        if (mMapMetaUrl == null || mMapMapUrl == null) {
            return null;
        }
        // Apart from the capture loader, this is the only loader that gets both the cache
        // directory and the cache size. A default Builder gives it the "loader" map directory and
        // 100 MiB.
        NTOnlineMapLoader onlineLoader = new NTOnlineMapLoader(mContext, mMapMetaUrl, mMapMapUrl,
                mCacheDirectory, mCacheSize, mMainRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(MAP));
        return onlineLoader;
    }

    /**
     * Needs only the palette() URL and uses the main handler, like the map loader. The same URL is
     * also one of the three that the capture loader requires.
     */
    @Override
    public INTPaletteLoader createPaletteLoader() {
        if (mPaletteUrl == null) {
            return null;
        }
        NTOnlinePaletteLoader onlineLoader = new NTOnlinePaletteLoader(mContext,
                mPaletteUrl, mMainRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(PALETTE));
        return onlineLoader;
    }

    /**
     * Returns null unless annotation() supplied both the meta and the data URL. The loader gets no
     * cache settings and runs on the sub handler with both listeners.
     */
    @Override
    public INTMapAnnotationLoader createMapAnnotationLoader() {
        if (mAnnotationMetaUrl == null || mAnnotationUrl == null) {
            return null;
        }
        NTOnlineMapAnnotationLoader onlineLoader = new NTOnlineMapAnnotationLoader(mContext, mAnnotationMetaUrl, mAnnotationUrl,
                mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(ANNOTATION));
        return onlineLoader;
    }

    /**
     * Needs both URLs from indoor(). It is given the cache directory but not the cache size,
     * unlike the map loader.
     */
    @Override
    public INTMapIndoorLoader createIndoorLoader() {
        if (mIndoorMetaUrl == null || mIndoorMapUrl == null) {
            return null;
        }
        NTMapOnlineIndoorLoader onlineLoader = new NTMapOnlineIndoorLoader(mContext,
                mIndoorMetaUrl, mIndoorMapUrl, mCacheDirectory, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(INDOOR));
        return onlineLoader;
    }

    /**
     * Needs only the satellite() URL. This loader receives the header listener but no query
     * listener, so the shared query values are not handed to it by this code.
     */
    @Override
    public INTMapSatelliteLoader createSatelliteLoader() {
        if (mSatelliteUrl == null) {
            return null;
        }
        NTMapSatelliteLoader onlineLoader = new NTMapSatelliteLoader(mContext,
                mSatelliteUrl, mSubRequestHandler, mWebHeaderListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(SATELLITE));
        return onlineLoader;
    }

    /**
     * The URL comes only from the deprecated traffic() setter and is independent of trafficInfo().
     * Setting trafficInfo() alone leaves this method returning null.
     */
    @Override
    public INTTrafficLoader createTrafficLoader() {
        if (mTrafficUrl == null) {
            return null;
        }
        NTOnlineTrafficLoader onlineLoader = new NTOnlineTrafficLoader(mContext,
                mTrafficUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(TRAFFIC));
        return onlineLoader;
    }

    /**
     * Gated only on the congestion URL. trafficInfo() sets the congestion and regulation URLs
     * together but checks neither, so trafficInfo("c", null) yields a congestion loader while
     * createTrafficRegulationLoader returns null.
     */
    @Override
    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        if (mTrafficCongestionUrl == null) {
            return null;
        }
        NTOnlineTrafficCongestionLoader onlineLoader = new NTOnlineTrafficCongestionLoader(mContext,
                mTrafficCongestionUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(TRAFFIC_CONGESTION));
        return onlineLoader;
    }

    /**
     * Requires both URLs from trafficFine(); either one being null returns null. It runs on the
     * sub handler with both listeners.
     */
    @Override
    public INTTrafficFineLoader createTrafficFineLoader() {
        if (mTrafficFineMetaUrl == null || mTrafficFineMainUrl == null) {
            return null;
        }
        NTOnlineTrafficFineLoader onlineLoader = new NTOnlineTrafficFineLoader(mContext,
                mTrafficFineMetaUrl, mTrafficFineMainUrl, mSubRequestHandler, mWebHeaderListener,
                mWebQueryListener);

        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(TRAFFIC_CONGESTION));
        return onlineLoader;
    }

    /**
     * Reads the second argument of trafficInfo(); a null there makes this method return null while
     * the congestion loader may still be created.
     */
    @Override
    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        if (mTrafficRegulationUrl == null) {
            return null;
        }
        NTOnlineTrafficRegulationLoader onlineLoader = new NTOnlineTrafficRegulationLoader(mContext,
                mTrafficRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(TRAFFIC_REGULATION));
        return onlineLoader;
    }

    /**
     * Uses the single meta URL from roadRegulation(). It is separate from the trafficInfo()
     * regulation URL, so each loader can exist without the other.
     */
    @Override
    public INTRoadRegulationLoader createRoadRegulationLoader() {
        if (mRoadRegulationUrl == null) {
            return null;
        }
        NTOnlineRoadRegulationLoader onlineLoader = new NTOnlineRoadRegulationLoader(mContext,
                mRoadRegulationUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(ROAD_REGULATION));
        return onlineLoader;
    }

    /**
     * The meta URL is shared with the polygon loader. If administrativeCode("a", "c") is followed
     * by administrativePolygon("b", "p"), both loaders use "b" as their meta URL, because the
     * later setter overwrites it.
     */
    @Override
    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        if (mAdministrativeMetaUrl == null || mAdministrativeCodeUrl == null) {
            return null;
        }

        NTOnlineAdministrativeCodeLoader loader =
                new NTOnlineAdministrativeCodeLoader(mContext, mAdministrativeMetaUrl, mAdministrativeCodeUrl,
                        mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(ADMINISTRATIVE_CODE));

        return loader;
    }

    /**
     * Requires the shared administrative meta URL plus the polygon URL. Calling only
     * administrativeCode() sets the meta URL but leaves this method returning null, because the
     * polygon URL stays null.
     */
    @Override
    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        if (mAdministrativeMetaUrl == null || mAdministrativePolygonUrl == null) {
            return null;
        }

        NTOnlineAdministrativePolygonLoader onlineLoader = new NTOnlineAdministrativePolygonLoader(mContext, mAdministrativeMetaUrl,
                mAdministrativePolygonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);
        onlineLoader.setOnMapRequestResultListener(createMapRequestResultListener(ADMINISTRATIVE_POLYGON));

        return onlineLoader;
    }

    /**
     * Needs only the landmark3D() URL. It receives the cache directory but no cache size and no
     * query listener.
     */
    @Override
    public INTLandmark3DLoader createLandmark3DLoader() {
        if (mLandmark3DUrl == null) {
            return null;
        }
        NTOnlineLandmark3DLoader onlineLoader = new NTOnlineLandmark3DLoader(mContext,
                mLandmark3DUrl, mCacheDirectory, mSubRequestHandler, mWebHeaderListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(LANDMARK3D));
        return onlineLoader;
    }

    /**
     * Needs only the elevation() URL and passes the header listener without the query listener.
     */
    @Override
    public INTElevationLoader createElevationLoader() {
        if (mElevationUrl == null) {
            return null;
        }
        NTOnlineElevationLoader onlineLoader = new NTOnlineElevationLoader(mContext,
                mElevationUrl, mSubRequestHandler, mWebHeaderListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(ELEVATION));
        return onlineLoader;
    }

    /**
     * Needs only the rainfall() URL. Like elevation, it is given no query listener.
     */
    @Override
    public INTRainfallLoader createRainfallLoader() {
        if (mRainfallUrl == null) {
            return null;
        }
        NTOnlineRainfallLoader onlineLoader = new NTOnlineRainfallLoader(mContext,
                mRainfallUrl, mSubRequestHandler, mWebHeaderListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(RAINFALL));
        return onlineLoader;
    }

    /**
     * pollen() sets the meta and data URLs in one call. The null check here reads the data URL,
     * and both values are passed on with the sub handler and both listeners.
     */
    @Override
    public INTPollenLoader createPollenLoader() {
        if (mPollenUrl == null) {
            return null;
        }
        NTOnlinePollenLoader onlineLoader = new NTOnlinePollenLoader(mContext,
                mPollenMetaUrl, mPollenUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(POLLEN));
        return onlineLoader;
    }

    /**
     * Needs only the typhoon() URL. It is built like the other single-URL overlays that take both
     * listeners.
     */
    @Override
    public INTTyphoonLoader createTyphoonLoader() {
        if (mTyphoonUrl == null) {
            return null;
        }
        NTOnlineTyphoonLoader onlineLoader = new NTOnlineTyphoonLoader(mContext,
                mTyphoonUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(TYPHOON));
        return onlineLoader;
    }

    /**
     * Needs only the snowcover() URL and runs on the sub handler with both listeners.
     */
    @Override
    public INTSnowCoverLoader createSnowCoverLoader() {
        if (mSnowCoverUrl == null) {
            return null;
        }
        NTOnlineSnowCoverLoader onlineLoader = new NTOnlineSnowCoverLoader(mContext,
                mSnowCoverUrl, mSubRequestHandler, mWebHeaderListener, mWebQueryListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(SNOWCOVER));
        return onlineLoader;
    }

    /**
     * Both values come from the deprecated mapIcon() setter. A URL without a product value, or the
     * reverse, returns null.
     */
    @Override
    public INTMapIconLoader createMapIconLoader() {
        if (mMapIconUrl == null || mMapIconProduct == null) {
            return null;
        }

        // Instead of the shared mWebQueryListener, this loader gets its own query listener. Any
        // queries the shared listener supplies are therefore not passed to map icon requests by
        // this code.
        NTOnlineMapIconLoader loader = new NTOnlineMapIconLoader(
                mContext,
                mMapIconUrl,
                mSubRequestHandler,
                mWebHeaderListener,
                new NTWebQueryListener() {
                    @Override
                    public Map<String, String> getQueries() {
                        // A new map is built on every getQueries() call and holds only the product
                        // entry. For example, mapIcon(url, "abc") produces {"product": "abc"} each
                        // time.
                        Map<String, String> queries = new HashMap<>();
                        // mMapIconProduct is final and was checked non-null before the loader was
                        // built, so this entry never carries a null value.
                        queries.put(MAP_ICON_QUERY_KEY_PRODUCT, mMapIconProduct);
                        return queries;
                    }
                });

        loader.setOnMapRequestResultListener(createMapRequestResultListener(MAP_ICON));
        return loader;
    }

    /**
     * mMapSpotUrl is not listed in the Builder constructor, but as a Java field it starts as null.
     * Without a mapSpot() call, this method returns null.
     */
    @Override
    public INTMapSpotLoader createMapSpotLoader() {
        if (mMapSpotUrl == null) {
            return null;
        }

        NTOnlineMapSpotLoader loader = new NTOnlineMapSpotLoader(mContext, mMapSpotUrl, mSubRequestHandler, mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(MAP_SPOT));
        return loader;
    }

    /**
     * Only the list URL from customizedRoute() is needed. The loader gets the header listener but
     * no query listener.
     */
    @Override
    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        if (mTouringListUrl == null) {
            return null;
        }
        NTOnlineCustomizedRouteInfoLoader onlineLoader = new NTOnlineCustomizedRouteInfoLoader(mContext,
                mTouringListUrl, mSubRequestHandler, mWebHeaderListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(CUSTOMIZED_ROUTE_INFO));
        return onlineLoader;
    }

    /**
     * All three customizedRoute() URLs must be set, although only the meta and shape URLs are
     * passed on. Because the list URL is part of the check, a non-null shape loader means
     * createCustomizedRouteInfoLoader would also return a loader.
     */
    @Override
    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        if (mTouringMetaUrl == null || mTouringListUrl == null || mTouringShapeUrl == null) {
            return null;
        }
        NTOnlineCustomizedRouteShapeLoader onlineLoader = new NTOnlineCustomizedRouteShapeLoader(mContext,
                mTouringMetaUrl, mTouringShapeUrl, mSubRequestHandler, mWebHeaderListener);

        // リクエストの結果を受け取るリスナーを設定.
        onlineLoader.setOnMapRequestResultListener(
                createMapRequestResultListener(CUSTOMIZED_ROUTE_SHAPE));
        return onlineLoader;
    }

    /**
     * Needs both URLs from meshCluster(). This loader takes the header listener only.
     */
    @Override
    public INTMeshClusterLoader createMeshClusterLoader() {
        if (mMeshClusterMetaUrl == null || mMeshClusterUrl == null) {
            return null;
        }

        NTOnlineMeshClusterLoader loader = new NTOnlineMeshClusterLoader(mContext, mMeshClusterMetaUrl,
                mMeshClusterUrl, mSubRequestHandler, mWebHeaderListener);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(MESH_CLUSTER));
        return loader;
    }

    /**
     * Requires the same three URLs as the map and palette loaders together. Unlike those two, it
     * runs on the sub handler, and it takes the cache directory and cache size like the map
     * loader.
     */
    @Override
    public INTMapCaptureLoader createMapCaptureLoader() {
        if (mMapMetaUrl == null || mMapMapUrl == null || mPaletteUrl == null) {
            return null;
        }
        // The argument order differs from the other loaders: the listeners come before the request
        // handler.
        NTMapOnlineCaptureLoader loader = new NTMapOnlineCaptureLoader(mContext,
                mMapMetaUrl, mMapMapUrl, mPaletteUrl, mCacheDirectory, mCacheSize,
                mWebHeaderListener, mWebQueryListener, mSubRequestHandler);

        loader.setOnMapRequestResultListener(createMapRequestResultListener(MAP_CAPTURE));
        return loader;
    }

    /**
     * リクエスト結果リスナーを作成する.
     * @param type リクエストタイプ
     * @return リクエストリスナー
     */
    private NTOnMapRequestResultListener createMapRequestResultListener(final NTMapRequestType type) {
        // A new listener is created for each loader and captures the request type given here. The
        // same NTOnAccessRequestListener can then tell which kind of data a success or failure
        // belongs to.
        return new NTOnMapRequestResultListener() {
            @Override
            public void onRequestSuccess() {
                // mAccessResultListener is final, so for one instance it is either always null or
                // always set. When it is null, results are simply dropped.
                if (mAccessResultListener != null) {
                    mAccessResultListener.onAccessSuccess(type);
                }
            }

            @Override
            public void onRequestFailure() {
                if (mAccessResultListener != null) {
                    mAccessResultListener.onAccessFailure(type);
                }
            }
        };
    }

    /**
     * ビルダー.
     */
    public static final class Builder {

        /**
         * コンテキスト.
         */
        private Context mContext;

        /**
         * クエリリスナー.
         */
        private NTWebQueryListener mWebQueryListener;

        /**
         * ヘッダーリスナー.
         */
        private NTWebHeaderListener mWebHeaderListener;

        /**
         * ディスクキャッシュディレクトリ.
         */
        private String mCacheDirectory;

        /**
         * ディスクキャッシュ最大サイズ.
         */
        private int mCacheSize;

        /**
         * 地図のメタファイルURL.
         */
        private String mMetaUrl;

        /**
         * 地図のマップファイルURL.
         */
        private String mMapMapUrl;

        /**
         * パレットのURL.
         */
        private String mPaletteUrl;

        /**
         * アノテーションのメタファイルURL.
         */
        private String mAnnotationMetaUrl;

        /**
         * アノテーションのマップファイルURL.
         */
        private String mAnnotationUrl;

        /**
         * 屋内地図のメタファイルURL.
         */
        private String mIndoorMetaUrl;

        /**
         * 屋内地図のマップファイルURL.
         */
        private String mIndoorMapUrl;

        /**
         * 渋滞規制のメタファイルURL.
         */
        @Deprecated
        private String mTrafficUrl;

        /**
         * 渋滞情報のメタファイルURL.
         */
        private String mTrafficCongestionUrl;

        /**
         * 規制情報のメタファイルURL.
         */
        private String mTrafficRegulationUrl;

        /**
         * 高精度渋滞のメタファイルURL.
         */
        private String mTrafficFineMetaUrl;

        /**
         * 高精度渋滞情報URL.
         */
        private String mTrafficFineMainUrl;

        /**
         * 高精度規制のメタファイルURL.
         */
        private String mRoadRegulationUrl;

        /**
         *  行政域メタファイルURL.
         */
        private String mAdministrativeMetaUrl;

        /**
         *  行政域コードURL.
         */
        private String mAdministrativeCodeUrl;

        /**
         *  行政域ポリゴンURL.
         */
        private String mAdministrativePolygonUrl;

        /**
         * 3D地物のメタファイルURL.
         */
        private String mLandmark3DUrl;

        /**
         * 衛星画像のメタファイルURL.
         */
        private String mSatelliteUrl;

        /**
         * 標高レイヤーのメタファイルURL
         */
        private String mElevationUrl;

        /**
         * 雨雲レーダーのメタファイルURL
         */
        private String mRainfallUrl;

        /**
         * 花粉レーダーのメタファイルURL
         */
        private String mPollenMetaUrl;

        /**
         * 花粉レーダーのURL
         */
        private String mPollenUrl;

        /**
         * 台風レーダーのメタファイルURL
         */
        private String mTyphoonUrl;

        /**
         * 積雪レイヤーのメタファイルURL
         */
        private String mSnowCoverUrl;

        /**
         * ツーリングのメタファイルURL.
         */
        private String mTouringMetaUrl;

        /**
         * ツーリング一覧データURL.
         */
        private String mTouringListUrl;

        /**
         * ツーリングShapeデータURL.
         */
        private String mTouringShapeUrl;

        /**
         * メッシュ付きタイルのメタファイルURL.
         */
        private String mMeshClusterMetaUrl;

        /**
         * メッシュ付きタイルデータURL.
         */
        private String mMeshClusterUrl;

        /**
         * マップアイコンのURL.
         */
        private String mMapIconUrl;

        /**
         * マップアイコンのプロダクトクエリ値.
         */
        private String mMapIconProduct;

        /**
         * マップスポットのURL.
         */
        private String mMapSpotUrl;

        /**
         * リクエスト処理リスナー.
         */
        private NTOnAccessRequestListener mAccessRequestListener;

        /**
         * Reachable only through the static builder() method. The three arguments are kept as
         * given here; they are checked for null only when build() is called.
         */
        private Builder(Context context, NTWebQueryListener queryListener, NTWebHeaderListener headerListener) {
            mContext = context;
            mWebQueryListener = queryListener;
            mWebHeaderListener = headerListener;
            // The default cache path is worked out right away from the context and the "loader"
            // subdirectory name, before any setter runs. cacheDirectory() can still replace it.
            mCacheDirectory = NTMapConfig.getMapDirectory(context, DEFAULT_CACHE_DIRECTORY).toString();
            // 100 * 1024 * 1024 gives 104,857,600 bytes, well inside the int range. Only the map
            // and capture loaders receive this value.
            mCacheSize = DEFAULT_CACHE_SIZE;
            // Every URL starts as null, so each create...Loader method returns null for any
            // feature whose setter was never called.
            mMetaUrl = null;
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
            // mMapSpotUrl is not reset here, but as a Java field it already starts as null.
            mAccessRequestListener = null;
        }

        /**
         * {@link #builder builder}にキャッシュディレクトリを設定する.
         *
         * @param cacheDirectory キャッシュディレクトリパス
         * @return {@link Builder builder}
         */
        public Builder cacheDirectory(String cacheDirectory) {
            // Replaces the default path without checking it. A null passed here reaches the map,
            // indoor, 3D landmark and capture loaders unchanged.
            mCacheDirectory = cacheDirectory;
            return this;
        }

        /**
         * {@link #builder builder}にキャッシュファイルの最大サイズを設定する.
         *
         * @param cacheSize キャッシュ最大サイズ(Byte)
         * @return {@link Builder builder}
         */
        public Builder cacheSize(int cacheSize) {
            // No range check is applied. The value reaches only the map and capture loaders, and a
            // zero or negative size is passed through as given.
            mCacheSize = cacheSize;
            return this;
        }

        /**
         * {@link #builder builder}にパレットのURLを設定する.
         *
         * @param url パレットのURL
         * @return {@link Builder builder}
         */
        public Builder palette(String url) {
            // Calling palette() with a null URL disables both the palette loader and the capture
            // loader, because the capture loader also requires this URL.
            mPaletteUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に地図のURLを設定する.
         *
         * @param metaUrl 地図のメタファイルURL
         * @param url 地図のマップデータURL
         * @return {@link Builder builder}
         */
        public Builder map(String metaUrl, String url) {
            // Both URLs are needed for a map loader. Together with palette(), they are also the
            // three URLs the capture loader needs.
            mMetaUrl = metaUrl;
            mMapMapUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}にアノテーションのURLを設定する.
         *
         * @param metaUrl アノテーションのメタファイルURL
         * @param url アノテーションのマップデータURL
         * @return {@link Builder builder}
         */
        public Builder annotation(String metaUrl, String url) {
            // Each setter overwrites earlier values, so calling annotation() twice keeps only the
            // second pair.
            mAnnotationMetaUrl = metaUrl;
            mAnnotationUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に屋内地図のURLを設定する.
         *
         * @param metaUrl 屋内地図のメタファイルURL
         * @param url 屋内地図のマップデータURL
         * @return {@link Builder builder}
         */
        public Builder indoor(String metaUrl, String url) {
            // Both values are needed by createIndoorLoader; setting only one of them still makes
            // that method return null.
            mIndoorMetaUrl = metaUrl;
            mIndoorMapUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に渋滞規制データのURLを設定する. 詳細渋滞情報の利用時は、{@link #trafficInfo}を利用すること
         *
         * @param url 渋滞規制データのメタファイルURL
         * @return {@link Builder builder}
         */
        @Deprecated
        public Builder traffic(String url) {
            // Kept separate from trafficInfo(), so both kinds of traffic loader can be configured
            // at the same time.
            mTrafficUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に渋滞情報データのURLを設定する.
         *
         * @param trafficCongestionUrl 渋滞情報データのメタファイルURL
         * @param trafficRegulationUrl 規制情報データのメタファイルURL.
         * @return {@link Builder builder}
         */
        public Builder trafficInfo(String trafficCongestionUrl, String trafficRegulationUrl) {
            // The two URLs are stored independently. Passing null for one of them disables only
            // that loader type.
            mTrafficCongestionUrl = trafficCongestionUrl;
            mTrafficRegulationUrl = trafficRegulationUrl;
            return this;
        }

        /**
         * {@link #builder builder}に高精度渋滞データのURLを設定する.
         *
         * @param metaUrl 高精度渋滞データのメタファイルURL
         * @param url 高精度渋滞データのデータURL
         * @return {@link Builder builder}
         */
        public Builder trafficFine(String metaUrl, String url) {
            // Both URLs are needed together; the fine traffic loader is not created with only one
            // of them.
            mTrafficFineMetaUrl = metaUrl;
            mTrafficFineMainUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に高精度規制データのURLを設定する.
         *
         * @param metaUrl 高精度規制データのメタファイルURL
         * @return {@link Builder builder}
         */
        public Builder roadRegulation(String metaUrl) {
            // The only source of the road regulation URL. It has no separate meta and data pair.
            mRoadRegulationUrl = metaUrl;
            return this;
        }

        /**
         * {@link #builder builder}に行政域コードデータのURLを設定する.
         *
         * @param metaUrl 行政域データのメタファイルURL
         * @param codeUrl 行政域コードデータのURL
         * @return {@link Builder builder}
         */
        public Builder administrativeCode(String metaUrl, String codeUrl) {
            // Writes the shared administrative meta URL, which the polygon loader also reads. A
            // later administrativePolygon() call with a different meta URL replaces it for both
            // loaders.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativeCodeUrl = codeUrl;
            return this;
        }

        /**
         * {@link #builder builder}に行政域ポリゴンデータのURLを設定する.
         *
         * @param metaUrl 行政域データのメタファイルURL
         * @param polygonUrl 行政域ポリゴンデータのURL
         * @return {@link Builder builder}
         */
        public Builder administrativePolygon(String metaUrl, String polygonUrl) {
            // Overwrites the same meta field as administrativeCode(). Whichever of the two setters
            // runs last decides the meta URL for both administrative loaders.
            mAdministrativeMetaUrl = metaUrl;
            mAdministrativePolygonUrl = polygonUrl;
            return this;
        }

        /**
         * {@link #builder builder}に3D地物のURLを設定する.
         *
         * @param url 3D地物のメタファイルURL
         * @return {@link Builder builder}
         */
        public Builder landmark3D(String url) {
            // The 3D landmark loader built from this URL also receives the cache directory.
            mLandmark3DUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に衛星画像のURLを設定する.
         *
         * @param url 衛星画像のメタファイルURL
         * @return {@link Builder builder}
         */
        public Builder satellite(String url) {
            // Satellite loaders built from this URL receive no query listener.
            mSatelliteUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に標高レイヤーのURLを設定する.
         *
         * @param url 標高レイヤーのメタファイルURL
         * @return {@link Builder builder}
         */
        public Builder elevation(String url) {
            // A single URL is enough for the elevation loader.
            mElevationUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に雨雲レーダーのURLを設定する.
         *
         * @param url 雨雲レーダーのメタファイルURL
         * @return {@link Builder builder}
         */
        public Builder rainfall(String url) {
            // A single URL is enough for the rainfall loader.
            mRainfallUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に花粉レーダーのURLを設定する.
         *
         * @param metaUrl 花粉レーダーのメタファイルURL
         * @param dataUrl 花粉レーダーのデータURL
         * @return {@link Builder builder}
         */
        public Builder pollen(String metaUrl, String dataUrl) {
            // Both URLs are stored in one call; createPollenLoader checks only the data URL before
            // passing both.
            mPollenMetaUrl = metaUrl;
            mPollenUrl = dataUrl;
            return this;
        }

        /**
         * {@link #builder builder}に台風レーダーのURLを設定する.
         *
         * @param url 台風レーダーのメタファイルURL
         * @return {@link Builder builder}
         */
        public Builder typhoon(String url) {
            // A single URL is enough for the typhoon loader.
            mTyphoonUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}に積雪レイヤーのURLを設定する.
         *
         * @param url 積雪レイヤーのメタファイルURL
         * @return {@link Builder builder}
         */
        public Builder snowcover(String url) {
            // A single URL is enough for the snow cover loader.
            mSnowCoverUrl = url;
            return this;
        }

        /**
         * {@link #builder builder}にツーリングのURLを設定する.
         *
         * @param metaUrl ツーリングのメタファイルURL
         * @param listUrl ツーリングの一覧データURL
         * @param shapeUrl ツーリングの形状データURL
         * @return {@link Builder builder}
         */
        public Builder customizedRoute(String metaUrl, String listUrl, String shapeUrl) {
            // The route info loader needs the list URL only. The route shape loader checks all
            // three URLs and uses the meta and shape URLs.
            mTouringMetaUrl = metaUrl;
            mTouringListUrl = listUrl;
            mTouringShapeUrl = shapeUrl;
            return this;
        }

        /**
         * {@link #builder builder}にメッシュ付きクラスタデータのURLを設定する.
         *
         * @param meshClusterMetaUrl メッシュ付きクラスタデータのメタファイルURL
         * @param meshClusterUrl メッシュ付きクラスタデータのデータURL
         * @return {@link Builder builder}
         */
        public Builder meshCluster(String meshClusterMetaUrl, String meshClusterUrl) {
            // Both URLs are needed before createMeshClusterLoader returns a loader.
            mMeshClusterMetaUrl = meshClusterMetaUrl;
            mMeshClusterUrl = meshClusterUrl;
            return this;
        }

        /**
         * {@link #builder builder}にマップアイコンのURLを設定する.
         *
         * @param url マップアイコンのURL
         * @param product マップアイコンのプロダクトクエリ値
         * @return {@link Builder builder}
         */
        @Deprecated
        public Builder mapIcon(String url, String product) {
            // The product value becomes the "product" query entry on map icon requests and must be
            // non-null together with the URL.
            mMapIconUrl = url;
            mMapIconProduct = product;
            return this;
        }

        /**
         * {@link #builder builder}にマップスポットのURLを設定する.
         *
         * @param mapSpotUrl マップスポットのURL
         * @return {@link Builder builder}
         */
        public Builder mapSpot(String mapSpotUrl) {
            // A null URL here leaves createMapSpotLoader returning null.
            mMapSpotUrl = mapSpotUrl;
            return this;
        }

        /**
         * {@link #builder builder}にリクエスト結果リスナーインターフェースを設定する.
         *
         * <p>各リクエストの通信状態を受け取ることができる.
         *
         * @param listener 通信状態リスナーインターフェース
         * @return {@link Builder builder}
         */
        public Builder accessRequestListener(NTOnAccessRequestListener listener) {
            // Optional. When left null, loaders still run, but no success or failure is forwarded
            // anywhere.
            mAccessRequestListener = listener;
            return this;
        }

        /**
         * {@link #builder builder}から{@link NTOnlineMapAccess}を構築する.
         *
         * @return {@link NTOnlineMapAccess}
         */
        public NTOnlineMapAccess build() {
            // Only these three values are required, and a missing one raises an exception with no
            // message. No URL is checked, so a Builder with no URLs builds fine and every create
            // method then returns null.
            if (mContext == null || mWebQueryListener == null || mWebHeaderListener == null) {
                throw new NullPointerException();
            }

            // Each build() call makes a new instance with its own pair of request handlers.
            // Building twice from one Builder gives two objects that share no handlers.
            return new NTOnlineMapAccess(this);
        }
    }

    /**
     * {@link Builder builder}を生成する.
     *
     * @param context コンテキスト
     * @param queryListener クエリリスナー
     * @param headerListener ヘッダーリスナー
     * @return {@link Builder builder}
     */
    public static Builder builder(Context context, NTWebQueryListener queryListener, NTWebHeaderListener headerListener) {
        // The only entry point for creating a Builder. The defaults for cache directory and cache
        // size are set inside the Builder constructor.
        return new Builder(context, queryListener, headerListener);
    }
}
