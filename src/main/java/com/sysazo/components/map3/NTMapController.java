/*
 * Turns map API calls into camera state changes, renderer layer settings and animations, and
 * drives them from a per-frame update loop. Immediate calls write through NTMapStatusManager and
 * set the dirty flag. Animated calls build animations whose listeners call the same setters
 * without animation, under the rendering lock, on each step. Camera animations go to
 * mapAnimationManager, while user-location, max-tilt and center-offset animations go to
 * animationManager. updateFrame advances both managers and, only when dirty was set, pushes the
 * camera to the renderer and posts the new position to the main-thread Handler, which carries
 * every listener notification in this class.
 */
package com.sysazo.components.map3;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.annimation.NTAnimationManager;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.annimation.NTAnimationSet;
import com.sysazo.components.map3.annimation.NTAnimationType;
import com.sysazo.components.map3.annimation.NTLocationAnimation;
import com.sysazo.components.map3.annimation.NTMapAnimationManager;
import com.sysazo.components.map3.annimation.NTPixelsAnimation;
import com.sysazo.components.map3.annimation.NTPointAnimation;
import com.sysazo.components.map3.annimation.NTSimpleAnimation;
import com.sysazo.components.map3.annimation.internal.NTAnimationUtils;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.model.NTMapStatusManager;
import com.sysazo.components.map3.model.NTUserLocationManager;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTMapCamera;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.NTOnRendererListener;
import com.sysazo.components.map3.render.handler.NTCopyrightHandler;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.render.layer.route.NTAbstractRoute;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.type.NTTouchCenterInfo;
import com.sysazo.components.map3.type.NTUserLocationData;
import com.sysazo.components.map3.view.INTViewSettings;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 地図に関する設定を行うクラス<br>
 */
public final class NTMapController {

    // Context
    private Context context;

    /**
     * Bound to the main looper, so posted listener callbacks run on the main thread whatever
     * thread raised them; release() removes any that are still pending.
     */
    private final Handler handler;

    // グラフィック描画関連

    /**
     * ビュー設定
     */
    private final INTViewSettings viewSettings;
    /**
     * 地図の描画を管理するレンダラー
     */
    private final NTMapGLRenderer renderer;

    // モデル
    /**
     * マップステータス管理
     */
    private final NTMapStatusManager statusManager;
    /**
     * ユーザーロケーション管理
     */
    private final NTUserLocationManager userLocationManager;

    // 地図アニメーション
    /**
     * 地図に対するアニメーションマネージャ
     */
    private final NTMapAnimationManager mapAnimationManager;
    /**
     * ユーザーロケーションに対するアニメーションマネージャ
     */
    private final NTAnimationManager animationManager;

    // ロック
    private Lock lock = new ReentrantLock();

    // リスナ
    /**
     * マップの表示位置を監視するリスナ
     */
    private NTMap.NTOnChangeMapPositionListener mapPositionListener;
    /**
     * マップ追従状態を監視するリスナ
     */
    private NTMap.NTOnChangeTrackingModeListener trackingModeListener;
    /**
     * マップの著作権を監視するリスナ
     */
    private NTMap.NTOnChangeMapCopyrightListener copyrightListener;
    /**
     * 地図のパレットが変わった際に呼ばれるリスナ
     */
    private NTMap.NTOnChangePaletteListener paletteListener;

    /**
     * 地図描画フラグ<br>
     */
    private boolean dirty;

    /**
     * コンストラクタ
     *
     * @param context      コンテキスト
     * @param options      地図描画に関するオプション
     * @param viewSettings ビュー設定クラス
     * @param renderer     地図の描画を担うレンダラー
     */
    public NTMapController(Context context, NTMapOptions options, INTViewSettings viewSettings, NTMapGLRenderer renderer) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.viewSettings = viewSettings;
        this.renderer = renderer;
        // The blank tile resource is forwarded only when the options carry a real id; UNDEFINE_ID
        // leaves the renderer as it is.
        if (options.getBlankTileResId() != NTMapOptions.UNDEFINE_ID) {
            this.renderer.setBlankTileResId(options.getBlankTileResId());
        }
        // Bridges renderer queries back to this controller: visibility, coordinate conversions and
        // the current zoom and tilt come from the camera state, and animations started by the
        // renderer join animationManager.
        this.renderer.setRendererListener(new NTOnRendererListener() {

            // Each rendered frame sets dirty, so the following updateFrame pushes the camera again
            // and notifies the position listener.
            @Override
            public void onRenderFrame() {
                // 描画フラグを立てる.
                NTMapController.this.dirty = true;
            }

            @Override
            public void updatePalette(final NTMapDataType.NTDayNightMode dayNightMode,
                                      final NTMapDataType.NTPaletteType paletteType) {
                // Palette changes arrive on the renderer's side and are posted to the main thread;
                // paletteListener is read when the runnable runs, so a listener set or cleared in
                // between is honoured.
                NTMapController.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (NTMapController.this.paletteListener != null) {
                            NTMapController.this.paletteListener.onChangePalette(dayNightMode, paletteType);
                        }
                    }
                });
            }

            @Override
            public boolean isPointVisible(float x, float y) {
                // Visible means 0 <= x < width and 0 <= y < height, outside the sky area; with
                // width 1080, x = 1080 is already outside.
                if (x < 0 || NTMapController.this.getViewWidth() <= x) {
                    return false;
                }
                if (y < 0 || NTMapController.this.getViewHeight() <= y) {
                    return false;
                }
                return !NTMapController.this.isInSkyRect(x, y);
            }

            @Override
            public NTGeoLocation toGeoLocation(PointF position) {
                return pointToWorld(position);
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation location) {
                return worldToClient(location);
            }

            @Override
            public PointF adjustScreenPoint(PointF position) {
                return clientToGround(position);
            }

            @Override
            public void startAnimation(NTAnimation animation) {
                NTMapController.this.animationManager.add(animation);
            }

            @Override
            public NTGeoLocation getCenterLocation() {
                // The renderer's center is the user location held by userLocationManager, not the
                // camera center that this class's getCenterLocation() returns.
                return NTMapController.this.userLocationManager.getLocationData().getLocation();
            }

            @Override
            public float getZoomLevel() {
                return NTMapController.this.statusManager.getZoomLevel();
            }

            @Override
            public float getTilt() {
                return NTMapController.this.statusManager.getTilt();
            }
        });
        // マップの状態情報の管理
        statusManager = new NTMapStatusManager(context, options);
        // ユーザロケーション情報の管理
        userLocationManager = new NTUserLocationManager(context);
        // 地図に対するアニメーション管理
        mapAnimationManager = new NTMapAnimationManager();
        // ユーザロケーションに対するアニメーション管理
        animationManager = new NTAnimationManager();
        // マップオプション
        // 地図ローカルモードの設定
        setMapLocalMode(options.getMapLocalMode());
        // アノテーション(文字)ローカルモードの設定
        setAnnotationLocalMode(options.getAnnotationLocalMode());
        // 地図描画優先度の設定
        setMapDrawPriority(options.getMapDrawPriority());
        // デバイスフォントの設定
        setExternalCharTypeface(options.getExternalCharTypeface());
        // パレット種別の設定
        setPalette(options.getPaletteType(), options.getDayNightMode());
        // 天気の設定
        setSkyCondition(options.getSkyCondition());
        // 積雪の設定
        setSnowCoverResources(options.getSnowCoverResources());
        // スケールの設定
        setScaleVisible(options.isScaleVisible());
        // 建物の設定
        setBuildingVisible(options.isBuildingVisible());
        // ランドマーク3Dの設定
        setLandmark3DVisible(options.isLandmark3DVisible());
        // 建物内図の設定
        setIndoorVisible(options.isIndoorVisible());
        // Options are applied through the same public setters used at run time, so each has its
        // usual side effects here; for example setRoadVisible(true) refreshes the tile cache.
        setRoadVisible(options.isRoadVisible());
        // スケール描画位置の設定
        setScaleGravity(options.getScaleGravity());
        setScaleOffset(options.getScaleOffset());
        // カスタムパレットIDの設定
        if (!TextUtils.isEmpty(options.getCustomPaletteName())) {
            // Skipped for null or empty names, so the palette manager keeps its current palette.
            setCustomPaletteName(options.getCustomPaletteName());
        }
        // マップ追従状態の設定
        userLocationManager.setTrackingMode(options.getTrackingMode());
        // 地図の中心座標設定
        userLocationManager.setLocationData(NTUserLocationData.builder().setLocation(options.getCenterLocation()).build());
        // マップ描画フラグを立てる
        dirty = true;
    }

    /**
     * Forces the next updateFrame to push the camera to the renderer and report the position, even
     * when nothing else changed.
     */
    public void markDirty() {
        dirty = true;
    }

    /**
     * 地図のローカルモードを設定します。<br>
     *
     * @param mapLocalMode 地図ローカルモードを使用する場合
     */
    public void setMapLocalMode(boolean mapLocalMode) {
        // The tile manager and the preload manager get the same flag so the two stay in step;
        // setting only one would leave them in different modes.
        renderer.getGLContext().getMapTileManager().setMapLocalMode(mapLocalMode);
        renderer.getGLContext().getPreloadMapManager().setLocalMode(mapLocalMode);
    }

    /**
     * マップを破棄します。<br>
     */
    public void release() {
        statusManager.resetCamera();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 現在の表示中心位置
     *
     * @return 制御中心位置
     */
    public NTGeoLocation getCenterLocation() {
        // Camera center from the status manager, which can differ from the user location that the
        // renderer listener reports.
        return statusManager.getLocation();
    }

    /**
     * 指定した位置に地図を移動し、アニメーションを有効/無効にします。<br>
     *
     * @param location  移動先のロケーション
     * @param animation アニメーション
     * @param listener  リスナ
     */
    public void moveToLocation(NTGeoLocation location, boolean animation, NTMap.NTAnimationCallback listener) {
        // The immediate path writes the location straight into the status manager; the location
        // animation listeners also land here on every step with animation false.
        if (!animation) {
            statusManager.setLocation(location);
            dirty = true;
        } else {
            NTMapCamera camera = statusManager.getCamera();
            PointF center = new PointF(camera.getCenterPixelX(), camera.getCenterPixelY());
            PointF destination = camera.worldToClient(location);
            // Straight-line pixel distance from the camera's center pixel to the target's client
            // position.
            float distancePixels = (float) Math.sqrt((center.x - destination.x) * (center.x - destination.x) + (center.y - destination.y) * (center.y - destination.y));
            float distanceScreen = (float) Math.sqrt(Math.pow(camera.getClientWidth(), 2) + Math.pow(camera.getClientHeight(), 2));
            int durationMs;
            // 画面対角線に対する移動距離の比率で時間を決める
            int ratio = (int) (distancePixels / distanceScreen);
            // ratio is the whole number of screen diagonals to travel, mapped to five duration
            // bands. Example: a 1080x1920 view has a diagonal of about 2203 px, so a 5000 px move
            // gives ratio 2 and 667 ms, and a 1000 px move gives 0 and 367 ms. Ratio exactly 1
            // also gets 367 ms because the tests are strict.
            if (ratio >= 200) {
                durationMs = 3000;
            } else if (ratio > 100) {
                durationMs = 1500;
            } else if (ratio > 10) {
                durationMs = 1200;
            } else if (ratio > 1) {
                durationMs = 667;
            } else {
                durationMs = 367;
            }
            NTAnimationOption option = new NTAnimationOption(durationMs, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            // Starts from the current camera center; each step calls locationAnimationListener,
            // which moves the camera without animation under the lock. The MAP_LOCATION type lets
            // follow tracking cancel it.
            NTAnimation anim = NTAnimationUtils.createLocationAnimation(statusManager.getLocation(), location, option, locationAnimationListener, listener);
            anim.setType(NTAnimationType.MAP_LOCATION);
            mapAnimationManager.add(anim);
        }
    }

    /**
     * 地図表示領域のサイズを設定します。<br>
     *
     * @param width  幅
     * @param height 高さ
     */
    public void setClientSize(int width, int height) {
        // The size becomes the camera's client width and height, which getViewWidth,
        // getViewHeight, isPointVisible and the moveToLocation duration rule read.
        statusManager.setClientSize(width, height);
    }

    /**
     * 地図の最小ズームレベルを取得します。<br>
     *
     * @return 最小ズームレベル
     */
    public float getMinZoomIndex() {
        return statusManager.getMinZoomIndex();
    }

    /**
     * 地図の現在のズームレベルを取得します。<br>
     *
     * @return ズームレベル
     */
    public float getZoomLevel() {
        return statusManager.getZoomLevel();
    }

    /**
     * 地図の描画優先度の設定を行います。<br>
     *
     * @param priority 描画優先度種別
     */
    public void setMapDrawPriority(NTMapDataType.NTMapDrawPriority priority) {
        // The tile manager always gets the priority; the annotation manager gets it only when
        // present.
        renderer.getGLContext().getMapTileManager().setMapDrawPriority(priority);
        NTMapAnnotationManager annotationManager = renderer.getGLContext().getMapAnnotationManager();
        if (annotationManager != null) {
            annotationManager.setMapDrawPriority(priority);
        }
    }

    /**
     * The language is stored on the GL context; unlike most setters here, this one does not set
     * dirty.
     */
    public void setMapLanguage(NTMapDataType.NTMapLanguage language) {
        renderer.getGLContext().setLanguage(language);
    }

    /**
     * 地図の著作権表記の変更通知リスナの設定を行います。<br>
     *
     * @param listener 地図の著作権の変更通知リスナ
     */
    public void setCopyrightListener(NTMap.NTOnChangeMapCopyrightListener listener) {
        copyrightListener = listener;
        renderer.getGLContext().getCopyrightHandler().setEventListener(new NTCopyrightHandler.NTCopyrightEventListener() {
            @Override
            public void onCopyrightChanged(final Set<String> copyrights) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (copyrightListener != null) {
                            copyrightListener.onCopyrightChanged(copyrights);
                        }
                    }
                });
            }
        });
    }

    /**
     * 地図のパレットの設定を行います。<br>
     *
     * @param paletteType  変更するパレットの種別
     * @param dayNightMode 時間帯が変わった際の地図色指定モード
     */
    public void setPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
        renderer.getGLContext().getPaletteHandler().setPalette(paletteType, dayNightMode);
    }

    /**
     * 地図上の天候を設定します。<br>
     *
     * @param skyCondition 天候
     */
    public void setSkyCondition(NTSkyCondition skyCondition) {
        renderer.setSkyCondition(skyCondition);
    }

    /**
     * 地図上の積雪の変化リソースID設定を設定します。<br>
     *
     * @param levels 積雪レベルに対するリソースID
     */
    public void setSnowCoverResources(Map<NTMapDataType.NTSnowCoverLevel, Integer> levels) {
        renderer.setSnowCoverLevels(levels);
    }

    /**
     * カスタムパレットの設定をします。<br>
     *
     * @param customPaletteName カスタムパレット名
     */
    public void setCustomPaletteName(String customPaletteName) {
        renderer.getGLContext().getPaletteManager().setCustomPaletteName(customPaletteName);
    }

    /**
     * 文字描画時に使用するデバイスフォントの設定を行います。<br>
     *
     * @param typeface 設定するフォント
     */
    public void setExternalCharTypeface(Typeface typeface) {
        NTMapAnnotationManager annotationLayer = renderer.getGLContext().getMapAnnotationManager();
        if (annotationLayer != null) {
            // The typeface is applied only when the annotation manager exists; otherwise the call
            // has no effect.
            annotationLayer.setExternalCharTypeface(typeface);
        }
    }

    /**
     * タッチ座標を中心に計算された位置にズームイン。<br>
     *
     * @param info     中心位置
     * @param animating アニメーション
     * @param listener リスナ
     */
    public void zoomInAt(NTTouchCenterInfo info, boolean animating, NTMap.NTAnimationCallback listener) {
        float index = statusManager.getZoomIndex();
        int zoom = (int) index + 1;
        // Rounds up to the next whole zoom index and skips one more when already within a quarter
        // of it. Example: index 3.5 gives 4, and index 3.8 gives 5, so each step is more than a
        // quarter index.
        if (index % 1 >= 0.75) {
            zoom++;
        }
        // Converts the index into the zoom level unit that setZoomAt works in.
        float level = statusManager.indexToZoom(zoom);
        setZoomAt(level, info, animating, listener);
    }

    /**
     * タッチ座標を中心に計算された位置にズームアウト。<br>
     *
     * @param info     中心位置
     * @param animating アニメーション
     * @param listener リスナ
     */
    public void zoomOutAt(NTTouchCenterInfo info, boolean animating, NTMap.NTAnimationCallback listener) {
        float index = statusManager.getZoomIndex();
        int zoom = (int) index;
        // Rounds down to the previous whole index and drops one more when within a quarter above
        // it. Example: 3.5 gives 3, 3.2 gives 2, and an exact 3.0 gives 2 because its fraction of
        // 0 passes the test.
        if (index % 1 <= 0.25) {
            zoom--;
        }
        float level = statusManager.indexToZoom(zoom);
        setZoomAt(level, info, animating, listener);
    }

    /**
     * 指定座標を中心に次の整数値のズームまで拡大します。<br>
     *
     * @param info     中心位置情報
     * @param animating アニメーション
     * @param listener リスナ
     */
    public void zoomToIntegerAt(NTTouchCenterInfo info, boolean animating, NTMap.NTAnimationCallback listener) {
        float index = statusManager.getZoomIndex();
        int zoom = (int) index + 1;
        if (index % 1 >= 0.75) {
            zoom++;
        }
        NTAnimationOption option = null;
        // A null option makes moveToPosition apply the change at once.
        if (animating) {
            option = new NTAnimationOption(500L, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
        }
        // The target zoom is passed as an index, which moveToPosition converts with indexToZoom.
        // The center becomes the touch location itself, so the map recenters on the touch point
        // instead of keeping it fixed on screen.
        NTMapPosition position = NTMapPosition.builder().setLocation(info.getLocation()).setZoom(zoom).build();
        moveToPosition(position, option, listener);
    }

    /**
     * 地図のズームを指定した値に設定します。<br>
     *
     * @param index       設定するズームインデックス
     * @param animation   アニメーション
     * @param animationCB リスナ
     */
    public void setZoom(float index, boolean animation, NTMap.NTAnimationCallback animationCB) {
        // The index is converted to a level because setZoomAt works in levels; no touch anchor is
        // used.
        setZoomAt(statusManager.indexToZoom(index), null, animation, animationCB);
    }

    /**
     * 現在のズームレベルに指定値を加算します。<br>
     *
     * @param factor ズーム調整用ファクター
     */
    public void zoomBy(float factor) {
        // factor is added to the level, not the index, and is always applied at once around the
        // current center.
        setZoomAt(statusManager.getZoomLevel() + factor, null, false, null);
    }

    /**
     * 地図の縮小率を指定座標を中心に変更。<br>
     *
     * @param info  中心位置
     * @param scale スケール
     */
    public void zoomByScaleAt(NTTouchCenterInfo info, float scale) {
        float level = statusManager.getZoomLevel();
        // log2(2^level * scale) equals level + log2(scale), so scale 2 zooms in one level and 0.5
        // zooms out one. A scale of 0 gives negative infinity, and a negative scale gives NaN.
        setZoomAt((float) (Math.log(Math.pow(2, level) * scale) / Math.log(2)), info, false, null);
    }

    /**
     * 地図の縮小率を指定座標を中心に変更。
     *
     * @param level       ズームレベル
     * @param info        中心位置、nullの場合は位置を補正しない
     * @param animation   アニメーションの表示
     * @param animationCB リスナ
     */
    public void setZoomAt(float level, final NTTouchCenterInfo info, boolean animation, NTMap.NTAnimationCallback animationCB) {
        if (!animation) {
            if (info == null) {
                this.statusManager.setZoom(level);
            } else {
                // ズーム位置を指定する場合、タッチ位置から計算
                NTMapCamera camera = statusManager.getCamera();
                // Anchored zoom: record the ground pixel of the touch location, change the zoom,
                // find which world location now sits under that pixel, and shift the center by the
                // difference so the touched place stays under the finger.
                NTGeoLocation touchMercator = info.getLocation();
                PointF geoPoint = camera.worldToGround(touchMercator);
                // ズーム処理後のタッチ座標地理情報を取得、中心座標の変化量を求める
                statusManager.setZoom(level);
                // The ground coordinates are truncated to whole pixels before mapping back, so the
                // anchor can drift by less than one pixel.
                NTGeoLocation touchLocation = camera.groundToWorld((int) geoPoint.x, (int) geoPoint.y);
                NTGeoLocation centerMercator = camera.getLocation();
                // The constructor takes y, then x. Example: touch at (y 20, x 10), after the zoom
                // the pixel shows (y 22, x 11), and the center (y 5, x 5) becomes (y 3, x 4).
                NTGeoLocation location = new NTGeoLocation(centerMercator.y - touchLocation.y + touchMercator.y, centerMercator.x - touchLocation.x + touchMercator.x);
                this.statusManager.setLocation(location);
            }
            dirty = true;
        } else {
            float current = getZoomLevel();
            float diff = Math.abs(current - level);// 差分を取る
            // 60 ms per zoom level of change, with a 367 ms floor: a 10-level change gives 600 ms,
            // and a 2-level change gives 120 ms, which is raised to 367.
            int interval = (int) (diff * 60.0F); // 差分に応じてアニメーション時間を決める
            if (interval < 367) {
                interval = 367;
            }
            NTAnimationOption option = new NTAnimationOption(interval, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            // Each animated value re-enters setZoomAt without animation but with the same info, so
            // every step keeps the touch anchor.
            NTSimpleAnimation.NTSimpleAnimationListener listener = new NTSimpleAnimation.NTSimpleAnimationListener() {

                @Override
                public void onValueChanged(double value) {
                    lockRendering();
                    setZoomAt((float) value, info, false, null);
                    unlockRendering();
                }
            };
            // Starts from the current level; the MAP_ZOOM type sets it apart from the location and
            // direction animations on the same manager.
            NTAnimation newAnim = NTAnimationUtils.createRawSimpleAnimation(statusManager.getZoomLevel(), level, option,
                    listener, animationCB);
            newAnim.setType(NTAnimationType.MAP_ZOOM);
            mapAnimationManager.add(newAnim);
        }
    }

    /**
     * 画面中心位置をピクセル単位でずらします。<br>
     *
     * @param px              マイナス:左方向<br>プラス:右方向
     * @param py              マイナス:上方向<br>プラス:下方向
     * @param isAnimation     アニメーション
     * @param animationCallback リスナ
     */
    public void setCenterPixel(float px, float py, boolean isAnimation,
                               NTMap.NTAnimationCallback animationCallback) {
        if (!isAnimation) {
            // px and py are pixel deltas handed to the status manager's scroll; negative x moves
            // left and negative y moves up.
            statusManager.scrollBy(new PointF(px, py));
            dirty = true;
        } else {
            // The animated shift runs 500 ms linearly, and each step calls back into
            // setCenterPixel without animation. It is typed MAP_LOCATION, so follow tracking
            // cancels it like a location move.
            NTAnimation anim = NTAnimationUtils.createPixelsAnimation(px, py,
                    new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.LINEAR),
                    pixelsAnimationListener, animationCallback);
            anim.setType(NTAnimationType.MAP_LOCATION);
            mapAnimationManager.add(anim);
        }
    }

    /**
     * 指定の範囲を自動的にズームして表示します。<br>
     *
     * @param region    座標範囲
     * @param regionOption 範囲移動時のオプション設定
     * @param isAnimation アニメーション
     * @param listener  リスナ
     */
    public void moveToRegion(NTCoordinateRegion region, NTRegionOption regionOption, boolean isAnimation,
                             NTMap.NTAnimationCallback listener) {
        // The status manager computes the camera position that fits the region, taking the region
        // option into account.
        NTMapPosition nextCameraPosition = statusManager.getPositionForRegion(region, regionOption);
        // If fitting the region would reach or go below the minimum zoom, the position given in
        // the region option is used instead. This happens only when the region option and its
        // position are both non-null.
        if ((nextCameraPosition.getZoom() <= getMinZoomIndex()) && regionOption != null
                && regionOption.getPosition() != null) {
            nextCameraPosition = regionOption.getPosition();
        }
        // Animated region moves use a fixed 500 ms IN_OUT option; null means the move is
        // immediate.
        NTAnimationOption option = null;
        if (isAnimation) {
            option = new NTAnimationOption(500,
                    NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
        }
        moveToPosition(nextCameraPosition, option, listener);
    }

    /**
     * 指定マップ位置へ移動します。<br>
     *
     * @param position  マップ位置
     * @param option   アニメーションオプション
     * @param listener リスナ
     */
    public void moveToPosition(NTMapPosition position, NTAnimationOption option,
                               NTMap.NTAnimationCallback listener) {
        // option is the animate switch: null applies every set field at once, otherwise all fields
        // share one option inside a single NTAnimationSet.
        if (option == null) {
            // Immediate order is location, zoom, tilt, polar angle, then bearing; zoom and bearing
            // are applied around the current center, not a touch point.
            if (position.getLocation() != null) {
                moveToLocation(position.getLocation(), false, null);
            }
            // Float.MIN_VALUE marks an unset field, so only the fields given to the builder
            // change. Zoom is an index and is converted with indexToZoom in both branches.
            if (position.getZoom() != Float.MIN_VALUE) {
                setZoom(position.getZoom(), false, null);
            }
            if (position.getTilt() != Float.MIN_VALUE) {
                setTilt(position.getTilt(), false, null);
            }
            if (position.getAngle() != Float.MIN_VALUE) {
                setPolar(position.getAngle(), false, null);
            }
            if (position.getBearing() != Float.MIN_VALUE) {
                setDirectionAt(position.getBearing(), null, false, null);
            }
        } else {
            // The individual animations get no callback; the caller's listener is attached only to
            // the set.
            NTAnimationSet animationSet = new NTAnimationSet();
            if (position.getLocation() != null) {
                NTLocationAnimation anim = NTAnimationUtils.createLocationAnimation(
                        statusManager.getLocation(), position.getLocation(), option, locationAnimationListener, null);
                animationSet.add(anim);
            }
            if (position.getZoom() != Float.MIN_VALUE) {
                float start = statusManager.getZoomLevel();
                float end = statusManager.indexToZoom(position.getZoom());
                NTSimpleAnimation anim = NTAnimationUtils.createRawSimpleAnimation(start, end, option, zoomAnimationListener, null);
                animationSet.add(anim);
            }
            if (position.getTilt() != Float.MIN_VALUE) {
                float start = statusManager.getTilt();
                float end = position.getTilt();
                NTSimpleAnimation anim = NTAnimationUtils.createRawSimpleAnimation(start, end, option, tiltAnimationListener, null);
                animationSet.add(anim);
            }
            if (position.getAngle() != Float.MIN_VALUE) {
                float start = statusManager.getPolar();
                float end = position.getAngle();
                // 近い方向へ回転するように補正
                if (start > end) {
                    if (start - end > 180.0F) {
                        end += 360.0F;
                    }
                } else {
                    if (end - start > 180.0F) {
                        start += 360.0F;
                    }
                }
                NTSimpleAnimation anim = NTAnimationUtils.createRawSimpleAnimation(start, end, option, polarAnimationListener, null);
                animationSet.add(anim);
            }
            if (position.getBearing() != Float.MIN_VALUE) {
                float start = statusManager.getDirection();
                float end = position.getBearing();
                // Bearing uses createSimpleAnimation, while zoom, tilt and polar use the raw
                // variant.
                NTSimpleAnimation anim = NTAnimationUtils.createSimpleAnimation(start, end, option, directionAnimationListener, null);
                animationSet.add(anim);
            }
            animationSet.setCallback(listener);
            mapAnimationManager.add(animationSet);
        }
    }

    /**
     * 地図の北方向を取得します。<br>
     *
     * @return 地図の北方向
     */
    public float getDirection() {
        return statusManager.getDirection();
    }

    /**
     * 指定座標を中心に地図を回転させます。
     *
     * @param info       中心位置
     * @param directionX 回転量
     */
    public void rotateBy(NTTouchCenterInfo info, float directionX) {
        // directionX is added to the current direction and applied at once around the touch point.
        setDirectionAt(statusManager.getDirection() + directionX, info, false, null);
    }

    /**
     * 指定座標を中心に地図の回転を設定します。<br>
     * animatedがtrueの場合は現在から設定値までの間のアニメーションを行います。<br>
     *
     * @param degree        地図の北方向の角度
     * @param info          中心座標（mercator）
     * @param animation     アニメーション
     * @param animationCB コールバック
     */
    public void setDirectionAt(float degree, NTTouchCenterInfo info, boolean animation,
                               NTMap.NTAnimationCallback animationCB) {
        // Same anchoring as setZoomAt: record the touch's ground pixel, change the direction, then
        // shift the center by how far the world location under that pixel moved, so the map turns
        // around the finger.
        if (!animation) {
            if (info == null) {
                this.statusManager.setDirection(degree);
            } else {
                // 回転位置を指定する場合、タッチ位置から計算
                NTMapCamera camera = statusManager.getCamera();
                NTGeoLocation mercator = info.getLocation();
                PointF geoPoint = camera.worldToGround(mercator);
                // 回転処理後のタッチ座標地理情報を取得、中心座標の変化量を求める
                this.statusManager.setDirection(degree);
                NTGeoLocation center = camera.groundToWorld((int) geoPoint.x, (int) geoPoint.y);
                NTGeoLocation location = camera.getLocation();
                NTGeoLocation goal =
                        new NTGeoLocation(location.y - center.y + mercator.y, location.x - center.x + mercator.x);
                statusManager.setLocation(goal);
            }
            dirty = true;
        } else {
            // Fixed 500 ms. It is typed MAP_DIRECTION, which heading-up and north-up follow
            // updates cancel.
            NTAnimationOption option =
                    new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            NTAnimation anim = NTAnimationUtils.createSimpleAnimation(statusManager.getDirection(), degree, option,
                    directionAnimationListener, animationCB);
            anim.setType(NTAnimationType.MAP_DIRECTION);
            mapAnimationManager.add(anim);
        }
    }

    /**
     * マップの傾斜角を取得します。<br>
     *
     * @return マップの傾斜角
     */
    public float getTilt() {
        return statusManager.getTilt();
    }

    /**
     * 傾斜角を指定量だけ変更します。
     *
     * @param radianX 傾斜角の変化量
     */
    public void tiltBy(float radianX) {
        // The delta is added to the current tilt and applied at once, without animation.
        setTilt(statusManager.getTilt() + radianX, false, null);
    }

    /**
     * 地図の傾斜角を設定します。
     *
     * @param tilt      傾き
     * @param animation アニメーション
     * @param listener  コールバック
     */
    public void setTilt(float tilt, boolean animation, NTMap.NTAnimationCallback listener) {
        if (!animation) {
            statusManager.setTilt(tilt);
            dirty = true;
        } else {
            NTAnimationOption option =
                    new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            // Runs on mapAnimationManager as MAP_TILT, and each step calls setTilt without
            // animation.
            NTAnimation anim = NTAnimationUtils.createRawSimpleAnimation(statusManager.getTilt(), tilt, option,
                    tiltAnimationListener, listener);
            anim.setType(NTAnimationType.MAP_TILT);
            mapAnimationManager.add(anim);
        }
    }

    /**
     * 最大傾斜角を設定します。<br>
     *
     * @param tilt      最大傾斜角
     * @param animation アニメーション
     * @param listener  コールバック
     */
    public void setMaxTilt(float tilt, boolean animation, NTMap.NTAnimationCallback listener) {
        if (!animation) {
            statusManager.setMaxTilt(tilt);
            dirty = true;
        } else {
            NTAnimationOption option =
                    new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            NTAnimation anim = NTAnimationUtils.createRawSimpleAnimation(statusManager.getTilt(), tilt, option,
                    maxTiltAnimationListener, listener);
            anim.setType(NTAnimationType.NORMAL_MAX_TILT);
            // Unlike the other camera animations, this one goes to animationManager, so
            // cancelAnimations does not stop it but cancelAnimationsOfType(NORMAL_MAX_TILT) does.
            animationManager.add(anim);
        }
    }

    /**
     * 地図の極角を設定します。<br>
     *
     * @param polar     極角
     * @param animation アニメーション
     * @param listener  コールバック
     */
    public void setPolar(float polar, boolean animation, NTMap.NTAnimationCallback listener) {
        if (!animation) {
            statusManager.setPolar(polar);
            dirty = true;
        } else {
            NTAnimationOption option =
                    new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            float start = statusManager.getPolar();
            float end = polar;
            // 近い方向へ回転するように補正
            if (start > end) {
                if (start - end > 180.0F) {
                    end += 360.0F;
                }
            } else {
                if (end - start > 180.0F) {
                    start += 360.0F;
                }
            }
            NTAnimation anim =
                    NTAnimationUtils.createRawSimpleAnimation(start, end, option, polarAnimationListener, listener);
            anim.setType(NTAnimationType.MAP_POLAR);
            mapAnimationManager.add(anim);
        }
    }

    /**
     * 地図の中心位置のオフセット率を設定します。<br>
     *
     * @param x         中心位置のオフセット率X
     * @param y         中心位置のオフセット率Y
     * @param animation アニメーション
     * @param listener  コールバック
     */
    public void animateCenterOffset(int x, int y, boolean animation, NTMap.NTAnimationCallback listener) {
        if (!animation) {
            // The immediate path passes x as the left value and y as the bottom value of
            // setViewPadding, with top and right at 0.
            setViewPadding(x, 0, 0, y);
        } else {
            NTAnimationOption option =
                    new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            // Interpolates from getCenterX/getCenterY to (x, y) over 500 ms; each step is
            // truncated to int and sent back here without animation. It is typed
            // NORMAL_CENTER_OFFSET on animationManager, so setTrackingMode can cancel it.
            NTAnimation anim =
                    NTAnimationUtils.createPointAnimation(new PointF(this.getCenterX(), this.getCenterY()),
                            new PointF(x, y), option, pointAnimationListener, listener);
            anim.setType(NTAnimationType.NORMAL_CENTER_OFFSET);
            animationManager.add(anim);
        }
    }

    /**
     * 地図表示エリアのマージンを指定します。<br>
     *
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 下
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        // The four values go to the status manager as offset ratios, and dirty makes the next
        // frame push the camera.
        statusManager.setOffsetRatio(left, top, right, bottom);
        dirty = true;
    }

    /**
     * 中心固定率を取得します。<br>
     *
     * @return 中心固定率X
     */
    public int getCenterX() {
        return statusManager.getFixationRatioX();
    }

    /**
     * 中心固定率を取得します。<br>
     *
     * @return 中心固定率Y
     */
    public int getCenterY() {
        return statusManager.getOffsetRatioY();
    }

    /**
     * スクロール時の計算更新。
     *
     * @param dx X座標のオフセット
     * @param dy Y座標のオフセット
     */
    public void panByPercent(int dx, int dy) {
        // The call to setTrackingMode(NONE) below may call back into panByPercent(0, 0); that
        // nested call finds the mode already NONE and returns, so the recursion ends after one
        // level.
        float wView = getViewWidth();
        float hView = getViewHeight();

        // dx and dy are percentages of half the view. With width 1000, dx 50 gives 500 + 250 =
        // 750, dx -100 gives 0 at the left edge, and 0 gives the center.
        float offsetX = (1.0f * wView / 2) + dx * (wView / 2) / 100.0f;
        float offsetY = (1.0f * hView / 2) + dy * (hView / 2) / 100.0f;
        // The world location is read from the camera before the offset is changed below, so it
        // reflects the current view; the center then moves to that location.
        NTGeoLocation scrollMercator =
                statusManager.getCamera().groundToWorld((int) offsetX, (int) offsetY);
        // 地図の追従解除
        setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        // 指定座標へ移動
        animateCenterOffset(dx, dy, false, null);
        // 地図の位置を移動
        moveToLocation(scrollMercator, false, null);
    }

    /**
     * 現在のマップ位置を取得します。
     *
     * @return マップ位置
     */
    public NTMapPosition getMapPosition() {
        // Zoom is reported as an index, the unit that moveToPosition and setZoom accept, so a
        // returned position can be passed back to restore the view.
        return NTMapPosition.builder()
                .setLocation(statusManager.getLocation())
                .setZoom(statusManager.getZoomIndex())
                .setBearing(statusManager.getDirection())
                .setTilt(statusManager.getTilt())
                .setAngle(statusManager.getPolar())
                .build();
    }

    /**
     * 動作中の地図アニメーションを全てキャンセルします。
     */
    public void cancelAnimations() {
        // Clears only mapAnimationManager; user-location, max-tilt and center-offset animations in
        // animationManager keep running.
        mapAnimationManager.cancelAll();
    }

    /**
     * 実行中のアニメーションをタイプごとにキャンセルします。
     * @param type アニメーション種別
     */
    public void cancelAnimationsOfType(NTAnimationType type) {
        // Acts on animationManager only, so map camera types such as MAP_ZOOM are not reached
        // here.
        animationManager.cancelType(type);
    }

    /**
     * 地図表示領域の幅を取得します。
     *
     * @return 地図表示領域の幅
     */
    public float getViewWidth() {
        return statusManager.getCamera().getClientWidth();
    }

    /**
     * 地図表示領域の高さを取得します。
     *
     * @return 地図表示領域の高さ
     */
    public float getViewHeight() {
        return statusManager.getCamera().getClientHeight();
    }

    /**
     * 世界座標系の位置からView上の座標を計算します。
     *
     * @param geoPoint 世界座標系の位置
     * @return View上の座標
     */
    public PointF worldToClient(NTGeoLocation geoPoint) {
        return statusManager.getCamera().worldToClient(geoPoint);
    }

    /**
     * View上の座標から地面上の座標を計算します。
     *
     * @param geoPoint View上の座標
     * @return 地面上の座標
     */
    public PointF clientToGround(PointF geoPoint) {
        return statusManager.getCamera().clientToGround(geoPoint);
    }

    /**
     * View上の座標を世界座標系に変換します。
     *
     * @param px View上の座標x
     * @param py View上の座標y
     * @return 世界座標系
     */
    public NTGeoLocation clientToWorld(float px, float py) {
        return statusManager.getCamera().clientToWorld(px, py);
    }

    /**
     * View上の座標を世界座標系に変換します。<br>
     *
     * @param point View上の座標
     * @return 世界座標系
     */
    public NTGeoLocation pointToWorld(PointF point) {
        return statusManager.getCamera().clientToWorld(point);
    }

    /**
     * 空領域内のタッチ判定
     *
     * @param x ビュー上の座標X
     * @param y ビュー上の座標Y
     * @return 領域内か否か
     */
    public boolean isInSkyRect(float x, float y) {
        // isPointVisible uses this to treat points in the sky area as not visible.
        return statusManager.getCamera().getSkyRect().contains(x, y);
    }

    /**
     * 近接表示領域内のタッチ判定
     *
     * @param x ビュー上の座標X
     * @param y ビュー上の座標Y
     * @return 領域内か否か
     */
    public boolean isInOutrangeRect(float x, float y) {
        return statusManager.getCamera().getOutrangeRect().contains(x, y);
    }

    /**
     * ランドマーク3D表示設定を設定します。<br>
     *
     * @param visible 3Dランドマークの表示 / 非表示
     */
    public void setLandmark3DVisible(boolean visible) {
        // The layer may be absent; in that case the call returns without setting dirty.
        if (renderer.getLandmark3DLayer() == null) {
            return;
        }
        renderer.getLandmark3DLayer().setEnabled(visible);
        dirty = true;
    }

    /**
     * マーカーレイヤーにマーカーを追加します。
     *
     * @param marker 追加するマーカー
     */
    public void addMarker(NTMarker marker) {
        // Markers go straight to the renderer's marker layer; this controller's dirty flag is not
        // set here.
        renderer.getMarkerLayer().addMarker(marker);
    }

    /**
     * マーカーレイヤーから指定マーカーを削除します。
     *
     * @param marker 削除するマーカー
     */
    public void removeMarker(NTMarker marker) {
        renderer.getMarkerLayer().removeMarker(marker);
    }

    /**
     * ルートを地図に追加します。<br>
     *
     * @param route ルート情報
     */
    public void addRoute(NTAbstractRoute route) {
        renderer.getGLContext().getRouteHandler().addRoute(route);
    }

    /**
     * ルートを地図から削除します。<br>
     *
     * @param route ルート情報
     */
    public void removeRoute(NTAbstractRoute route) {
        renderer.getGLContext().getRouteHandler().removeRoute(route);
    }

    /**
     * スケールインジケーターの表示を変更します。
     *
     * @param visible スケール表示/非表示の切替
     */
    public void setScaleVisible(boolean visible) {
        renderer.getScaleIndicatorLayer().setEnabled(visible);
    }

    /**
     * スケールバーの表示位置を設定します。<br>
     *
     * @param gravity 位置の指定
     */
    public void setScaleGravity(NTMapDataType.NTGravity gravity) {
        renderer.getScaleIndicatorLayer().setGravity(gravity);
    }

    /**
     * スケールバーの表示微調整を行います。<br>
     *
     * @param offset ずらすスケールの微調整ピクセル(x,y)
     */
    public void setScaleOffset(PointF offset) {
        renderer.getScaleIndicatorLayer().setOffset(offset);
    }

    /**
     * アノテーションのローカルモード設定を行います。<br>
     *
     * @param mode アノテーションローカルモードを使用する場合
     */
    public void setAnnotationLocalMode(boolean mode) {
        renderer.getGLContext().getMapAnnotationManager().setAnnotationLocalMode(mode);
    }

    /**
     * 道路の表示・非表示の設定を行います。
     * true(表示)の場合はタイルキャッシュを更新します。<br>
     *
     * @param visible 表示・非表示の設定
     */
    public void setRoadVisible(boolean visible) {
        // The tile cache is refreshed only when roads are switched on, before the layer is
        // enabled; switching off only disables the layer.
        if (visible) {
            NTMapTileManager tileManager = renderer.getGLContext().getMapTileManager();
            if (tileManager != null) {
                tileManager.refreshCache();
            }
        }
        renderer.getRoadLayer().setEnabled(visible);
        dirty = true;
    }

    /**
     * ビルの表示・非表示の設定を行います。
     *
     * @param visible ビルの表示・非表示の設定
     */
    public void setBuildingVisible(boolean visible) {
        renderer.getBuildingLayer().setEnabled(visible);
        dirty = true;
    }

    /**
     * 建物内地図の表示設定を設定します。<br>
     *
     * @param visible 屋内地図の表示 / 非表示
     */
    public void setIndoorVisible(boolean visible) {}

    /**
     * ユーザーロケーションを設定します。<br>
     *
     * @param location 描画するインスタンス
     */
    public void setUserLocation(NTUserLocation location) {
        // After the marker is swapped, the stored location data is replayed without animation, so
        // the new marker starts at the current position and heading.
        renderer.getMarkerLayer().setUserLocation(location);
        updateUserLocation(userLocationManager.getLocationData(), false);
    }

    /**
     * ユーザロケーションの追従モードを設定します。<br>
     *
     * @param mode      追従モード
     * @param animation アニメーション
     */
    public void setTrackingMode(final NTMapDataType.NTTrackingMode mode, boolean animation) {
        // A call with the current mode returns early, so the listener is notified only on a real
        // change.
        if (userLocationManager.getTrackingMode() == mode) {
            return;
        } else {
            // Every follow mode resets touch state through cancelViewSettings before switching.
            if (mode == NTMapDataType.NTTrackingMode.FOLLOW || mode == NTMapDataType.NTTrackingMode.FOLLOW_HEADINGUP
                    || mode == NTMapDataType.NTTrackingMode.FOLLOW_NORTHING) {
                cancelViewSettings();
            }
            userLocationManager.setTrackingMode(mode);
            if (mode == NTMapDataType.NTTrackingMode.NONE) {
                // When tracking is turned off and the status manager asks for it, the running
                // center-offset animation is cancelled and panByPercent(0, 0) returns the offset
                // to the center.
                if (statusManager.isClearScrollOffset()) {
                    // 追従モードが解除された際はオフセットを解除
                    cancelAnimationsOfType(NTAnimationType.NORMAL_CENTER_OFFSET);
                    panByPercent(0, 0);
                }
            }
            // Replays the last location data so the camera follows the new mode right away,
            // animated if requested.
            updateUserLocation(userLocationManager.getLocationData(), animation);
            // mode is final, so the posted runnable reports the value from this call even if
            // another change is queued after it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (trackingModeListener != null) {
                        trackingModeListener.onChangeTrackingMode(mode);
                    }
                }
            });
        }
    }

    /**
     * ユーザロケーションを変更します。
     *
     * @param userLocationData 変更するロケーションの座標
     * @param animation        アニメーション
     */
    public void updateUserLocation(NTUserLocationData userLocationData, boolean animation) {
        // 座標更新、追従
        userLocationManager.stopAnimations();
        // ユーザーロケーション系のアニメーションをキャンセル
        animationManager.cancelType(NTAnimationType.NORMAL_USERLOCATION);
        // With animation, the movement lasts the manager's update interval; 0 makes the animations
        // reach their end values at once.
        int duration = animation ? userLocationManager.getUpdateInterval() : 0;
        NTAnimationOption option = new NTAnimationOption(duration, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
        NTAnimationSet animationSet = new NTAnimationSet();
        // EMPTY_LOCATION and Float.MIN_VALUE mark fields the caller did not supply, and only
        // supplied fields are animated.
        boolean validateLocation =
                !userLocationData.getLocation().equals(NTUserLocationData.EMPTY_LOCATION);
        boolean validateHeading =
                userLocationData.getHeading() != Float.MIN_VALUE;
        boolean validateAccuracy =
                userLocationData.getAccuracy() != Float.MIN_VALUE;
        // The first set moves the camera according to the tracking mode; for NONE it stays empty
        // but is still stored and registered.
        switch (userLocationManager.getTrackingMode()) {
            case FOLLOW:
                if (validateLocation) {
                    NTLocationAnimation mapAnim =
                            NTAnimationUtils.createLocationAnimation(getCenterLocation(), userLocationData.getLocation(),
                                    option, locationAnimationListener, null);
                    // 地図の移動があればそのアニメーションを削除
                    mapAnimationManager.cancelType(NTAnimationType.MAP_LOCATION);
                    animationSet.add(mapAnim);
                }
                break;
            case FOLLOW_HEADINGUP:
                if (validateLocation) {
                    NTLocationAnimation mapAnim =
                            NTAnimationUtils.createLocationAnimation(getCenterLocation(), userLocationData.getLocation(),
                                    option, locationAnimationListener, null);
                    // 地図の移動があればそのアニメーションを削除
                    mapAnimationManager.cancelType(NTAnimationType.MAP_LOCATION);
                    animationSet.add(mapAnim);
                }
                if (validateHeading) {
                    float start = getDirection();
                    float end = userLocationData.getHeading();
                    NTSimpleAnimation mapAnim =
                            NTAnimationUtils.createSimpleAnimation(start, end, option, directionAnimationListener, null);
                    mapAnimationManager.cancelType(NTAnimationType.MAP_DIRECTION);
                    animationSet.add(mapAnim);
                }
                break;
            case FOLLOW_NORTHING:
                if (validateLocation) {
                    NTLocationAnimation mapAnim =
                            NTAnimationUtils.createLocationAnimation(getCenterLocation(), userLocationData.getLocation(),
                                    option, locationAnimationListener, null);
                    // 地図の移動があればそのアニメーションを削除
                    mapAnimationManager.cancelType(NTAnimationType.MAP_LOCATION);
                    animationSet.add(mapAnim);
                }
                if (validateHeading) {
                    float start = getDirection();
                    // North-up turns the map to 0 instead of to the heading, and only when a
                    // heading was supplied.
                    float end = 0;
                    NTSimpleAnimation mapAnim =
                            NTAnimationUtils.createSimpleAnimation(start, end, option, directionAnimationListener, null);
                    mapAnimationManager.cancelType(NTAnimationType.MAP_DIRECTION);
                    animationSet.add(mapAnim);
                }
                break;
            default:
                break;
        }
        // NORMAL_USERLOCATION matches the cancel at the top, so each update replaces the previous
        // follow set.
        animationSet.setType(NTAnimationType.NORMAL_USERLOCATION);
        userLocationManager.setLocationAnimation(animationSet);
        animationManager.add(animationSet);

        // ユーザーロケーション描画の変化をアニメーション補間する
        NTAnimationSet directionAnimation =
                new NTAnimationSet();
        // lastLocation is read before setLocationData below, so heading and accuracy interpolate
        // from the previous update; storing first would make start equal end.
        NTUserLocationData lastLocation = userLocationManager.getLocationData();
        // The marker animates only when both the previous and the new locations are real, and it
        // starts from where the marker layer currently draws the user, not from the stored
        // previous location.
        if (!lastLocation.getLocation().equals(NTUserLocationData.EMPTY_LOCATION) && validateLocation) {
            NTAnimation locationAnimation =
                    NTAnimationUtils.createLocationAnimation(renderer.getMarkerLayer().getUserGeoLocation(),
                            userLocationData.getLocation(), option, rendererLocationListener, null);
            directionAnimation.add(locationAnimation);
        }
        if (lastLocation.getHeading() != Float.MIN_VALUE && validateHeading) {
            float start = lastLocation.getHeading();
            float end = userLocationData.getHeading();
            NTAnimation headingAnimation =
                    NTAnimationUtils.createSimpleAnimation(start, end, option, rendererHeadingListener, null);
            directionAnimation.add(headingAnimation);
        }
        if (lastLocation.getAccuracy() != Float.MIN_VALUE && validateAccuracy) {
            float start = lastLocation.getAccuracy();
            float end = userLocationData.getAccuracy();
            NTSimpleAnimation accuracyAnimation =
                    NTAnimationUtils.createRawSimpleAnimation(start, end, option, rendererAccuracyListener, null);
            directionAnimation.add(accuracyAnimation);
        }
        // Typed USER_USERLOCATION and registered on animationManager next to the follow set.
        directionAnimation.setType(NTAnimationType.USER_USERLOCATION);
        userLocationManager.setDirectionAnimation(directionAnimation);
        animationManager.add(directionAnimation);
        // The new data is stored last and becomes the starting point for the next update's
        // interpolation.
        userLocationManager.setLocationData(userLocationData);
        dirty = true;
    }

    /**
     * 追従モードを取得します。<br>
     *
     * @return 追従モード
     */
    public NTMapDataType.NTTrackingMode getTrackingMode() {
        return userLocationManager.getTrackingMode();
    }

    /**
     * 地図の変形を解除します。
     */
    public void cancelViewSettings() {
        viewSettings.resetTouch();
    }

    /**
     * フレーム更新処理。
     *
     * @param currentTimeMillis 時刻
     */
    public boolean updateFrame(long currentTimeMillis) {
        // Per frame: the view settings tick, then map animations, then user-location animations;
        // any of them may set dirty before it is read below.
        viewSettings.onTick(currentTimeMillis);
        mapAnimationManager.update(currentTimeMillis);
        animationManager.update(currentTimeMillis);
        // dirty is captured and then cleared, so changes from this frame's animations are pushed
        // now and the flag starts false for the next frame.
        boolean updated = dirty;
        if (updated) {
            renderer.setCamera(statusManager.getCamera());
            if (mapPositionListener != null) {
                // The position is built on the calling thread, and the posted runnable only
                // delivers it on the main thread.
                final NTMapPosition position = getMapPosition();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mapPositionListener.onChangePosition(position);
                    }
                });
            }
        }
        dirty = false;
        return updated;
    }

    /**
     * 描画用のロックを取得します。
     */
    public void lockRendering() {
        // ReentrantLock: a thread that holds it can lock again, and each lockRendering must be
        // matched by unlockRendering on the same thread.
        lock.lock();
    }

    /**
     * 描画用のロックを解放します。
     */
    public void unlockRendering() {
        lock.unlock();
    }

    /**
     * 追従モード変更リスナを設定します。
     *
     * @param listener 追従モード変更リスナ
     */
    public void setTrackingModeListener(NTMap.NTOnChangeTrackingModeListener listener) {
        trackingModeListener = listener;
    }

    /**
     * 地図タッチリスナを設定します。
     *
     * @param listener 地図タッチリスナ
     */
    public void setMapTouchListener(NTMap.NTOnMapTouchListener listener) {
        // The touch listener is kept by the view settings, not by this controller.
        viewSettings.setOnMapTouchListener(listener);
    }

    /**
     * Shared by every location animation; each step moves the camera immediately under the
     * rendering lock. Field initializers run before the constructor body, so this listener already
     * exists for any animation created there.
     */
    private final NTLocationAnimation.NTLocationAnimationListener locationAnimationListener = new NTLocationAnimation.NTLocationAnimationListener() {

        @Override
        public void onLocationUpdate(NTGeoLocation worldCoordinate) {
            lockRendering();
            moveToLocation(worldCoordinate, false, null);
            unlockRendering();
        }
    };

    /**
     * Used by moveToPosition, so these zoom steps have no touch anchor; the animated setZoomAt
     * builds its own listener that keeps one.
     */
    private final NTSimpleAnimation.NTSimpleAnimationListener zoomAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {

        @Override
        public void onValueChanged(double value) {
            lockRendering();
            setZoomAt((float) value, null, false, null);
            unlockRendering();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener tiltAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {

        @Override
        public void onValueChanged(double value) {
            lockRendering();
            setTilt((float) value, false, null);
            unlockRendering();
        }
    };

    /**
     * Each step changes the maximum tilt through setMaxTilt, not the current tilt.
     */
    private final NTSimpleAnimation.NTSimpleAnimationListener maxTiltAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {

        @Override
        public void onValueChanged(double value) {
            lockRendering();
            setMaxTilt((float) value, false, null);
            unlockRendering();
        }
    };

    /**
     * Receives the values produced by the shortest-way correction, for example 350 up to 370.
     */
    private final NTSimpleAnimation.NTSimpleAnimationListener polarAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {

        @Override
        public void onValueChanged(double value) {
            lockRendering();
            setPolar((float) value, false, null);
            unlockRendering();
        }
    };

    /**
     * Also drives heading-up and north-up following; each step is applied at once around the
     * current center.
     */
    private final NTSimpleAnimation.NTSimpleAnimationListener directionAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {

        @Override
        public void onValueChanged(double value) {
            lockRendering();
            setDirectionAt((float) value, null, false, null);
            unlockRendering();
        }
    };

    /**
     * The values from NTPixelsAnimation are passed to setCenterPixel as scroll amounts.
     */
    private final NTPixelsAnimation.NTPixelsAnimationListener pixelsAnimationListener = new NTPixelsAnimation.NTPixelsAnimationListener() {
        @Override
        public void onPixelsChanged(float x, float y) {
            lockRendering();
            setCenterPixel(x, y, false, null);
            unlockRendering();
        }
    };

    /**
     * Point values are truncated to int before they reach the immediate path of
     * animateCenterOffset.
     */
    private final NTPointAnimation.NTPointAnimationListener pointAnimationListener = new NTPointAnimation.NTPointAnimationListener() {
        @Override
        public void onPointChanged(PointF point) {
            lockRendering();
            animateCenterOffset((int) point.x, (int) point.y, false, null);
            unlockRendering();
        }
    };

    /**
     * Moves only the drawn user marker on the renderer; the camera is untouched, and this
     * controller's dirty flag is not set here.
     */
    private final NTLocationAnimation.NTLocationAnimationListener rendererLocationListener = new NTLocationAnimation.NTLocationAnimationListener() {

        @Override
        public void onLocationUpdate(NTGeoLocation worldCoordinate) {
            lockRendering();
            renderer.setCenterLocation(worldCoordinate);
            unlockRendering();
        }

    };

    /**
     * The heading for the marker drawing; the map direction is animated separately in the follow
     * set.
     */
    private final NTSimpleAnimation.NTSimpleAnimationListener rendererHeadingListener = new NTSimpleAnimation.NTSimpleAnimationListener() {

        @Override
        public void onValueChanged(double heading) {
            lockRendering();
            renderer.setHeading((float) heading);
            unlockRendering();
        }
    };

    /**
     * The interpolated accuracy value is handed to the renderer as its accuracy scale.
     */
    private final NTSimpleAnimation.NTSimpleAnimationListener rendererAccuracyListener = new NTSimpleAnimation.NTSimpleAnimationListener() {

        @Override
        public void onValueChanged(double scale) {
            lockRendering();
            renderer.setAccuracyScale((float) scale);
            unlockRendering();
        }
    };
}
