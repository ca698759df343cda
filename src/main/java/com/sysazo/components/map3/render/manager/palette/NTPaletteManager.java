/*
 * Keeps the map's palettes in step with a key made of density, language and custom palette name,
 * and with the day/night and palette-type mode. Each camera update first frees palettes and
 * textures queued by the last swap. It then sets the current palette's layer when the tile zoom
 * level changes, builds the icon and mark textures once, and checks the loader for newer main
 * data. A cached result whose key or serial differs from the last one triggers replacePalette,
 * which loads three palettes from the same data and hands them to the managers and layers.
 * replacePalette uses the tile manager and layers collected by init, so init has to run before the
 * first palette arrives.
 */
package com.sysazo.components.map3.render.manager.palette;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTPaletteHandler;
import com.sysazo.components.map3.render.layer.annotation.decoration.NTOneWayAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.mark.NTMarkAnnotationLayer;
import com.sysazo.components.map3.render.layer.annotation.note.NTNoteAnnotationLayer;
import com.sysazo.components.map3.render.layer.building.NTMapBuildingLayer;
import com.sysazo.components.map3.render.layer.indoor.NTMapIndoorLayer;
import com.sysazo.components.map3.render.layer.road.NTRoadLayer;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.render.layer.traffic.NTMapTrafficLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.palette.NTNvConcatImage;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * {@link com.sysazo.components.map3.render.ndk.palette.NTNvPalette}の管理.
 */
public class NTPaletteManager extends NTAbstractGLManager {

    /**
     * Palettes and textures replaced by replacePalette wait here and are freed at the start of the
     * next updatePalette, where the GL handle that texture release needs is available.
     */
    private final List<NTNvPalette> mRemovedPaletteList = new LinkedList<>();
    private final List<NTConcatTexture2D> mRemovedTextureList = new LinkedList<>();

    /**
     * The loader is used for three things: checking whether a serial is the latest for a key,
     * reading cached main data, and queueing requests when the cache misses.
     */
    private final INTPaletteLoader mPaletteLoader;

    // レイヤー検索用のカメラ.
    private final NTNvCamera mUpdateLayerCamera;

    /**
     * The current palette is the one given to every layer and the only one whose layer follows the
     * zoom level; the tile and annotation palettes are separate copies used only by their
     * managers.
     */
    private NTNvPalette mCurrentPalette;
    private NTNvPalette mMapTilePalette;
    private NTNvPalette mMapAnnotationPalette;

    // 前フレームのズームレベル
    private int mLatestZoomLevel = Integer.MIN_VALUE;
    // 最後に更新したパレットデータの情報
    private NTPaletteMainRequestResult mMainResult;
    // パレットキー
    private NTPaletteKey mPaletteKey;

    // 最後に設定したパレットのモード
    private int mLatestPaletteMode;

    // アイコン
    private NTConcatTexture2D mIconConcatTexture;
    // マーク
    private NTConcatTexture2D mMarkConcatTexture;

    // Layer.
    private NTMapTileManager mMapTileManager;
    private NTMapAnnotationManager mMapAnnotationManager;
    private NTNoteAnnotationLayer mNoteAnnotationLayer;
    private NTOneWayAnnotationLayer mOneWayAnnotationLayer;
    private NTMarkAnnotationLayer mMarkAnnotationLayer;
    private NTMapIndoorLayer mIndoorAreaLayer;
    private NTMapIndoorLayer mIndoorShapeLayer;
    private NTMapIndoorLayer mIndoorPartsLayer;
    private NTMapBuildingLayer mBuildingLayer;
    private NTRoadLayer mRoadLayer;
    private NTMapTrafficLayer mVicsTrafficLayer;
    private NTMapTrafficLayer mProbeTrafficLayer;

    public NTPaletteManager(NTMapGLContext context, INTPaletteLoader loader) {
        super(context);
        mPaletteLoader = loader;
        mUpdateLayerCamera = new NTNvCamera();
        // The default key has to be set first, because setDensity below builds the new key from
        // mPaletteKey's language and name.
        mPaletteKey = NTPaletteKey.createDefaultKey();

        // デンシティを設定.
        setDensity(context.getResources().getDisplayMetrics().density);

        NTNvPalette.deletePalette(mMapGLContext);
    }

    @Override
    public void init() {
        // These are the managers and layers that replacePalette and updateTexture write to. The
        // mode set just below only changes the stored value here, because no palette has been
        // loaded yet.
        mMapTileManager = mMapGLContext.getMapTileManager();
        mMapAnnotationManager = mMapGLContext.getMapAnnotationManager();

        NTPaletteHandler paletteHandler = mMapGLContext.getPaletteHandler();
        setPaletteTypeMode(paletteHandler.getPaletteType(), paletteHandler.getDayNightMode());

        //アノテーションレイヤー用.
        mNoteAnnotationLayer = getGLLayerHelper().getNoteAnnotationLayer();
        mOneWayAnnotationLayer = getGLLayerHelper().getOneWayAnnotationLayer();
        mMarkAnnotationLayer = getGLLayerHelper().getMarkAnnotationLayer();

        // 屋内地図レイヤー用.
        mIndoorAreaLayer = getGLLayerHelper().getIndoorLayer();
        mIndoorShapeLayer = getGLLayerHelper().getIndoorFloorDataLayer();
        mIndoorPartsLayer = getGLLayerHelper().getIndoorPartsLayer();

        // 建物レイヤー.
        mBuildingLayer = getGLLayerHelper().getBuildingLayer();

        // 道路レイヤー.
        mRoadLayer = getGLLayerHelper().getRoadLayer();

        // VICS交通情報レイヤー.
        mVicsTrafficLayer = getGLLayerHelper().getVicsTrafficLayer();

        // プローブ交通情報レイヤー.
        mProbeTrafficLayer = getGLLayerHelper().getProbeTrafficLayer();
    }

    @Override
    public synchronized void onUnload() {
        // The texture references are only dropped here, so updateTexture builds new ones from the
        // current palette on the next camera update.
        mIconConcatTexture = null;
        mMarkConcatTexture = null;
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        // Both managers are detached before their palettes are destroyed, so neither keeps a
        // destroyed palette. The current palette and any palettes still queued are destroyed
        // afterwards.
        if (mMapTileManager != null) {
            mMapTileManager.setPalette(null, null);
        }
        if (mMapTilePalette != null) {
            mMapTilePalette.destroy();
        }
        if (mMapAnnotationManager != null) {
            mMapAnnotationManager.setPalette(null, null);
        }
        if (mMapAnnotationPalette != null) {
            mMapAnnotationPalette.destroy();
        }
        if (mCurrentPalette != null) {
            mCurrentPalette.destroy();
        }
        for (NTNvPalette palette : mRemovedPaletteList) {
            if (palette != null) {
                palette.destroy();
            }
        }
        mRemovedPaletteList.clear();
        mUpdateLayerCamera.destroy();
        super.onDestroy();
    }

    /**
     * デンシティを設定.
     *
     * @param density デンシティ
     */
    public synchronized void setDensity(float density) {
        // Each setter rebuilds the whole key with one part replaced. updatePaletteKey ignores a
        // key equal to the current one, so setting the same density again does nothing.
        NTPaletteKey key = new NTPaletteKey(density, mPaletteKey.getLang(), mPaletteKey.getName());
        updatePaletteKey(key);
    }

    /**
     * 言語を設定.
     *
     * @param lang 言語
     */
    public synchronized void setLanguage(String lang) {
        NTPaletteKey key = new NTPaletteKey(mPaletteKey.getDensity(), lang, mPaletteKey.getName());
        updatePaletteKey(key);
    }

    /**
     * カスタムパレットのパレット名を設定.
     *
     * @param paletteName カスタムパレットのパレット名
     */
    public synchronized void setCustomPaletteName(String paletteName) {
        NTPaletteKey key = new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), paletteName);
        updatePaletteKey(key);
    }

    /**
     * カスタムパレットの設定を解除する.
     */
    public void clearCustomPalette() {
        setCustomPaletteName("");
    }

    /**
     * 現在のパレット解像度を取得します.
     *
     * @return パレット解像度, パレットが無い場合は-1
     */
    public synchronized int getPaletteLevel() {
        return mCurrentPalette != null ? mCurrentPalette.getLayer() : -1;
    }

    /**
     * パレットのキー情報を更新.
     *
     * @param paletteKey キー情報
     */
    private void updatePaletteKey(NTPaletteKey paletteKey) {
        if (mPaletteKey.equals(paletteKey)) {
            return;
        }
        // Dropping the last result makes fetchPaletteIfNeeded request data for the new key, with
        // no serial, on the next camera update.
        mPaletteKey = paletteKey;
        // メインが一致していないのでnullで初期化.
        mMainResult = null;

        invalidate();
    }

    /**
     * パレットを差し替えます.
     *
     * @param result データ
     */
    private synchronized void replacePalette(NTPaletteMainRequestResult result) {
        // 古いPaletteを破棄リストに積む.
        mRemovedPaletteList.add(mCurrentPalette);
        // On the first swap these slots can be null; both cleanup loops skip null entries.
        mRemovedPaletteList.add(mMapTilePalette);
        mRemovedPaletteList.add(mMapAnnotationPalette);
        mRemovedTextureList.add(mIconConcatTexture);
        mRemovedTextureList.add(mMarkConcatTexture);
        // Clearing the texture fields makes updateTexture rebuild both textures from the new
        // palette's images on the next update.
        mIconConcatTexture = null;
        mMarkConcatTexture = null;

        // All three palettes are parsed from the same zip data at the density in the result's key;
        // the tile and annotation copies are loaded with an extra false argument.
        mCurrentPalette = NTNvPalette.loadFromZipData(result.getRequestParam().getKey().getDensity(),
                result.getMainInfo().getPaletteData());
        mMapTilePalette = NTNvPalette.loadFromZipData(result.getRequestParam().getKey().getDensity(),
                result.getMainInfo().getPaletteData(), false);
        mMapAnnotationPalette = NTNvPalette.loadFromZipData(result.getRequestParam().getKey().getDensity(),
                result.getMainInfo().getPaletteData(), false);

        // New palettes get the last mode stored by setPaletteTypeMode, so a mode chosen before any
        // data arrived still takes effect.
        setModeToPalette(mCurrentPalette, mLatestPaletteMode);
        setModeToPalette(mMapTilePalette, mLatestPaletteMode);
        setModeToPalette(mMapAnnotationPalette, mLatestPaletteMode);

        // Managerに設定.
        mMapTileManager.setPalette(mCurrentPalette, mMapTilePalette);
        if (mMapAnnotationManager != null) {
            mMapAnnotationManager.setPalette(mCurrentPalette, mMapAnnotationPalette);
        }
        // 各レイヤーに設定.
        mIndoorAreaLayer.setPalette(mCurrentPalette);
        mIndoorShapeLayer.setPalette(mCurrentPalette);
        mIndoorPartsLayer.setPalette(mCurrentPalette);
        mBuildingLayer.setPalette(mCurrentPalette);
        mRoadLayer.setPalette(mCurrentPalette);
        // 交通情報レイヤーに設定.
        mVicsTrafficLayer.setPalette(mCurrentPalette);
        mProbeTrafficLayer.setPalette(mCurrentPalette);

        // 次のループでレイヤータイプを切り替えられるように調整.
        mLatestZoomLevel = Integer.MIN_VALUE;
        // 自身を再描画.
        invalidate();
    }

    /**
     * パレットのモードを設定.
     *
     * @param type          パレットタイプ
     * @param dayNightMode  昼夜モード
     */
    public synchronized void setPaletteTypeMode(NTMapDataType.NTPaletteType type,
            NTMapDataType.NTDayNightMode dayNightMode) {
        // The mode is the bitwise OR of the day/night and type values; for example, values 0x10
        // and 0x02 give 0x12. Palettes not yet loaded pick it up in replacePalette.
        mLatestPaletteMode = dayNightMode.getValue() | type.getValue();

        setModeToPalette(mCurrentPalette, mLatestPaletteMode);
        setModeToPalette(mMapTilePalette, mLatestPaletteMode);
        setModeToPalette(mMapAnnotationPalette, mLatestPaletteMode);

        // 自身を再描画.
        invalidate();
    }

    /**
     * palette にタイプを設定します(値が異なる場合のみ).
     *
     * @param palette パレット
     * @param mode タイプ
     */
    private void setModeToPalette(final NTNvPalette palette, final int mode) {
        if (palette == null) {
            return;
        }
        if (palette.getMode() == mode) {
            return;
        }
        palette.setMode(mode);
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment env) {
        updatePalette(gl, env);
    }

    /**
     * カメラ情報を用いてパレットを更新.
     *
     * @param gl    gl
     * @param env   環境情報
     */
    private void updatePalette(GL11 gl, INTMapEnvironment env) {
        // Freeing the queued palettes and textures here means a replaced palette stays valid until
        // the next camera update has begun.
        NTNvCamera camera = env.getMapGLCamera();
        // 前回まで使用していたパレットを破棄.
        if (!mRemovedPaletteList.isEmpty()) {
            for (NTNvPalette palette : mRemovedPaletteList) {
                if (palette != null) {
                    palette.destroy();
                }
            }
            mRemovedPaletteList.clear();
        }
        // 使用していたテクスチャを破棄.
        if (!mRemovedTextureList.isEmpty()) {
            for (NTConcatTexture2D texture : mRemovedTextureList) {
                if (texture != null) {
                    texture.release(gl);
                }
            }
            mRemovedTextureList.clear();
        }
        // パレットのレイヤを更新.
        int zoomLevel = (int) camera.getTileZoomLevel();
        // 前フレームとズームレベルが変わっているかチェック.
        if (mLatestZoomLevel != zoomLevel && mCurrentPalette != null) {
            // mLatestZoomLevel starts at Integer.MIN_VALUE and replacePalette resets it there, so
            // the first update after a swap always sets the layer. Because of the int cast, a tile
            // zoom of 14.7 counts as 14 and changes nothing until it reaches 15. The rescaling is
            // done on the separate mUpdateLayerCamera, not on the environment's camera.
            mLatestZoomLevel = zoomLevel;

            // レイヤ取得用カメラに現在のカメラの情報を設定.
            mUpdateLayerCamera.set(camera);
            // タイルズームレベルを指定して、スケール情報を設定しなおす.
            mUpdateLayerCamera.setScaleInfoByTileZoomLevel(zoomLevel, camera.getMeshScale());

            // レイヤの設定.
            mCurrentPalette.updateLayer(mUpdateLayerCamera.getMeshScale(), mUpdateLayerCamera.getMeshZoom());
        }

        // テクスチャの更新.
        updateTexture(gl);

        // Mainデータを取得します.
        fetchPaletteIfNeeded();
    }

    /**
     * パレットの再取得を行います.
     */
    private void fetchPaletteIfNeeded() {
        // メインのデータが無い場合もしくはシリアル値が一致していない場合.
        if (mMainResult == null || !mPaletteLoader.isLatestSerial(mPaletteKey, mMainResult.getMainInfo().getSerial())) {
            // A fetch happens when there is no result yet or the loader says the stored serial is
            // no longer the latest for the key. The first request carries only the key; later ones
            // also carry the current serial.
            NTPaletteMainRequestParam reqParam;
            if (mMainResult == null) {
                reqParam = new NTPaletteMainRequestParam(mPaletteKey);
            } else {
                reqParam = new NTPaletteMainRequestParam(mPaletteKey, mMainResult.getMainInfo().getSerial());
            }
            // キャッシュチェック.
            NTPaletteMainRequestResult stored = mPaletteLoader.getMainCacheData(reqParam);
            if (stored != null) {
                // A cache hit replaces the palettes only when its key or serial differs from the
                // last applied result, so repeated hits for the same data do not reload them. On a
                // miss a request is queued, and the check runs again on later updates.
                if (mMainResult == null ||
                        !mMainResult.getRequestParam().getKey().equals(stored.getRequestParam().getKey()) ||
                        !mMainResult.getMainInfo().getSerial().equals(stored.getMainInfo().getSerial())) {
                    mMainResult = stored;
                    replacePalette(stored);
                }
            } else {
                // リクエストキューに追加.
                mPaletteLoader.addMainRequestQueue(reqParam);
            }
        }
    }

    /**
     * シンボルテクスチャ、マークテクスチャの作成.
     *
     * @param gl gl
     */
    private void updateTexture(GL11 gl) {
        if (mCurrentPalette == null) {
            return;
        }
        // Work stops once both textures exist. If the palette has no symbol or mark image, this
        // part is retried on every update.
        if (mIconConcatTexture != null && mMarkConcatTexture != null) {
            return;
        }
        final NTNvConcatImage concatImage = mCurrentPalette.getSymbolImage();
        if (mIconConcatTexture == null && concatImage != null) {
            // The one icon texture is shared by the one-way and indoor parts layers, while the
            // note layer receives the raw bitmap instead.
            mIconConcatTexture = new NTConcatTexture2D(gl, concatImage.getBitmap(),
                    concatImage.getXNum(), concatImage.getYNum(), concatImage.getOneWidth(), concatImage.getOneHeight());
            mNoteAnnotationLayer.setBitmap(concatImage.getBitmap());
            mOneWayAnnotationLayer.setTexture(mIconConcatTexture);
            mIndoorPartsLayer.setTexture(mIconConcatTexture);
        }
        final NTNvConcatImage markImage = mCurrentPalette.getMarkImage();
        if (mMarkConcatTexture == null && markImage != null) {
            mMarkConcatTexture = new NTConcatTexture2D(gl, markImage.getBitmap(),
                    markImage.getXNum(), markImage.getYNum(), markImage.getOneWidth(), markImage.getOneHeight());
            mMarkAnnotationLayer.setTexture(mMarkConcatTexture);
        }
    }

}
