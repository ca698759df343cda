/*
 * Base for map markers: it keeps location, rotation, scale, floor and texture-source state and
 * draws the marker as an NTGLView sprite plus an optional NTCallout. The renderer calls drawSprite
 * to push rotation, zoom scale, alpha, offset and the current texture into the view and place the
 * callout, then draw to render both. Touches reach the view through handleTouchEvent. The view's
 * listener handles dragging and, on release, either moves the marker with a bounce or slides it
 * back. A status listener set by the owner converts coordinates, supplies zoom limits and is told
 * of each change through notifyStatusChanged; subclasses supply the fallback bitmap and the event
 * hooks.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.annimation.NTAnimationSet;
import com.sysazo.components.map3.annimation.NTPointAnimation;
import com.sysazo.components.map3.annimation.NTSimpleAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

/**
 * 特定箇所にマーカーを表示するために使用される抽象クラスです.<br>
 */
public abstract class NTAbstractMarker {
    
    /**
     * 位置情報が存在しないことを示すコード.
     */
    public static final NTGeoLocation invalidLocation = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    
    /**
     * 空のビューサイズ.
     */
    public static final NTVector2 viewSize = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);

    /**
     * マーカーのステータス変化時に通知されるリスナ.
     */
    interface NTOnMarkerStatusListener {

        /**
         * マーカーのステータス変化時に呼び出されます.<br>
         */
        void onStatusChanged();

        /**
         * アニメーションをリクエストされた際に呼び出されます.<br>
         * @param animation アニメーション
         */
        void onAnimationRequested(NTAnimation animation);

        /**
         * 指定した画面座標を判定します.<br>
         * @param x X座標
         * @param y Y座標
         * @return 判定結果
         */
        boolean hitTest(float x, float y);

        /**
         * 位置情報から画面上の座標に変換します.<br>
         * @param location 位置情報
         * @return 画面上の座標
         */
        PointF toScreenPoint(NTGeoLocation location);

        /**
         * 画面上の座標から位置情報に変換します.<br>
         * @param point 画面上の座標
         * @return 位置情報
         */
        NTGeoLocation toGeoLocation(PointF point);

        /**
         * マーカーが選択されたかどうかを取得します.<br>
         * @param marker マーカー
         * @return 選択されたかどうか
         */
        boolean isMarkerSelected(NTAbstractMarker marker);

        /**
         * 最大ズーム値を取得します.<br>
         * @return 最大ズーム値
         */
        float getMaxZoom();

        /**
         * 最小ズーム値を取得します.<br>
         * @return 最小ズーム値
         */
        float getMinZoom();

    }

    /**
     * コンテキスト
     */
    protected Context context;

    /**
     * インタラクトを許可するかどうか
     */
    private boolean interactive = false;

    /**
     * 位置情報
     */
    private NTGeoLocation location = new NTGeoLocation(invalidLocation.getLatitude(), invalidLocation.getLongitude());

    /**
     * フラットに描画するかどうか
     */
    private boolean flat = false;

    /**
     * 回転
     */
    private float rotation = 0;

    /**
     * 地図と一緒に回転するかどうか
     */
    private boolean rotateWithMap = false;

    /**
     * 拡縮倍率
     */
    private float scale = 1.0f;

    /** 縮小倍率 */
    private float minScale = 1.0f;

    /** z-index（値が大きいほど前面に描画） */
    private int zIndex = 0;

    /**
     * タッチ中かどうか
     */
    private boolean touching = false;

    /**
     * 表示オフセット
     */
    private PointF offset = new PointF();

    /**
     * アニメーションオフセット
     */
    private PointF animationOffset = new PointF();

    /**
     * 対象フロア
     */
    private NTFloorData floorData;

    /**
     * 表示フロアモード
     */
    private NTMapDataType.NTFloorDisplayType floorDisplayType = NTMapDataType.NTFloorDisplayType.VISIBLE;

    /**
     * コンテンツ
     */
    private final NTGLView glView;

    /**
     * Callout
     */
    private final NTCallout callout;

    /**
     * Calloutオフセット
     */
    private float calloutOffset = 0;

    /**
     * ズーム範囲
     */
    private NTZoomRange zoomRange;

    /**
     * Stored but not read by any method in this class.
     */
    private String title = "";
    
    private String snippet = "";

    /*
     * テクスチャリソース
     */

    private int normalResId = -1;

    /**
     * Each resource id uses -1 for unset; hasTexture and loadTexture test against -1, and a set id
     * wins over a bitmap of the same type.
     */
    private int pressedResId = -1;

    private int selectedResId = -1;

    private int disabledResId = -1;

    /**
     * Bitmap sources are exclusive with resource ids: setNormalResId clears all four bitmaps and
     * setNormalBitmap clears all four ids.
     */
    private Bitmap normalBitmap = null;

    private Bitmap pressedBitmap = null;

    private Bitmap selectedBitmap = null;

    private Bitmap disabledBitmap = null;

    /**
     * Set when a texture source changes; the next drawSprite deletes the view textures so they are
     * rebuilt from the new source.
     */
    private boolean textureDirty = false;

    /**
     * 地図内に表示されているかどうかを判定するために使用します.<br>
     */
    NTOnMarkerStatusListener statusListener;

    /** ハンドラ */
    private Handler handler;

    /** スライドアニメーションセット */
    private NTAnimationSet slideAnimationSet;

    /** ポイントアニメーション */
    private NTAnimation pointAnimation;

    public NTAbstractMarker(Context context) {
        this.context = context;
        // Distance in pixels the marker is lifted while dragged and the height of the drop bounce;
        // density 2.0 gives 80.
        calloutOffset = context.getResources().getDisplayMetrics().density * 40;
        glView = createGLView();
        callout = createCallout();
        // Main-thread handler so the end-of-animation and callout hooks run on the UI thread
        // rather than the animation or GL thread.
        handler = new Handler(Looper.getMainLooper());
        // Markers start untouchable; subclasses or callers must enable touch.
        setTouchable(false);
    }

    private NTGLView createGLView() {
        // 表示物作成
        final NTGLView glView = new NTGLView(viewSize.x, viewSize.y);
        glView.setListener(new NTGLView.NTOnGLViewListener() {

            @Override
            public void onPress(NTGLView glView) {
            }

            @Override
            public void onClick(NTGLView glView) {
                NTAbstractMarker.this.onClick();
            }

            @Override
            public void onDragStart(NTGLView glView, NTVector2 position) {
                touching = true;
                // Finish running animations so their offset updates stop before the drag moves the
                // view.
                if (pointAnimation != null && !pointAnimation.isFinished()) {
                    pointAnimation.finish();
                }
                if (slideAnimationSet != null && !slideAnimationSet.isFinished()) {
                    slideAnimationSet.finish();
                }
                // The view is drawn calloutOffset above the finger so the finger does not cover
                // it.
                glView.setPosition(position.x, position.y - calloutOffset);
                NTAbstractMarker.this.onDragStart();
            }

            @Override
            public void onDrag(NTGLView glView, NTVector2 position) {
                glView.setPosition(position.x, position.y - calloutOffset);
                NTAbstractMarker.this.onDrag();
                notifyStatusChanged();
            }

            @Override
            public void onChanged(NTGLView glView) {
                notifyStatusChanged();
            }

            @Override
            public void onDragEnd(NTGLView glView) {
                touching = false;
                NTVector2 glViewPoint = glView.getPosition();
                if (statusListener != null) {
                    // A drop point that passes hitTest becomes the new location with a bounce;
                    // otherwise the marker slides back to its stored location.
                    if (statusListener.hitTest(glViewPoint.x, glViewPoint.y)) {
                        NTGeoLocation geoLocation = statusListener.toGeoLocation(new PointF(glViewPoint.x, glViewPoint.y));
                        setLocation(geoLocation);
                        slideAnimationSet = createSlideAnimation();
                        statusListener.onAnimationRequested(slideAnimationSet);
                    } else {
                        PointF screenPosition = statusListener.toScreenPoint(getLocation());
                        // Start offset is the drop point minus the stored location's screen point:
                        // dropped at (300,200) with location at (250,260) gives (50,-60), animated
                        // to (0,0).
                        pointAnimation = createPointAnimation(new PointF(glViewPoint.x - screenPosition.x, glViewPoint.y - screenPosition.y));
                        statusListener.onAnimationRequested(pointAnimation);
                    }
                }
            }

        });
        return glView;
    }

    /**
     * ポイントアニメーションを生成します.<br>
     * @param offset オフセット
     * @return ポイントアニメーション
     */
    private NTAnimation createPointAnimation(PointF offset) {
        // 300 ms, ease-out; the animation moves animationOffset, which drawSprite adds to the view
        // offset.
        final NTAnimationOption option = new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.EASE_OUT);
        // アニメーションのオフセットを設定
        animationOffset.set(offset);
        // アニメーションを作成
        NTPointAnimation pointAnimation = new NTPointAnimation(offset, new PointF(0, 0));
        pointAnimation.setDuration(option.getDuration());
        pointAnimation.setInterpolator(option.getInterpolator());
        pointAnimation.setListener(new NTPointAnimation.NTPointAnimationListener() {

            @Override
            public void onPointChanged(PointF point) {
                // アニメーションのオフセットを設定
                animationOffset.set(point);
            }
        });
        // アニメーションのコールバックを設定
        pointAnimation.setCallback(new NTMap.NTAnimationCallback() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // This animation's end calls onSlideEnd, posted to the main thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        NTAbstractMarker.this.onSlideEnd();
                    }
                });
            }

        });
        return pointAnimation;
    }

    /**
     * スライドアニメーションセットを生成します.<br>
     * @return スライドアニメーションセット
     */
    private NTAnimationSet createSlideAnimation() {
        NTAnimationSet slideAnimationSet = new NTAnimationSet();
        // 300 ms linear split in integer thirds: rise 0 to calloutOffset over 100 ms, then after a
        // 100 ms delay fall back over 200 ms.
        final NTAnimationOption option = new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
        // スライドアニメーション1を生成
        NTSimpleAnimation slideAnimation1 = new NTSimpleAnimation(0, calloutOffset);
        slideAnimation1.setDuration(option.getDuration() / 3);
        slideAnimation1.setInterpolator(option.getInterpolator());
        slideAnimation1.setListener(new NTSimpleAnimation.NTSimpleAnimationListener() {

            // Negated so a rising value moves the marker up the screen.
            @Override
            public void onValueChanged(double value) {
                // アニメーションのオフセットを設定
                animationOffset.set(0, (float)-value);
            }
        });
        // スライドアニメーション2を生成
        NTSimpleAnimation slideAnimation2 = new NTSimpleAnimation(calloutOffset, 0);
        slideAnimation2.setDuration(option.getDuration() * 2 / 3);
        slideAnimation2.setDelay(slideAnimation1.getDuration());
        slideAnimation2.setInterpolator(option.getInterpolator());
        slideAnimation2.setListener(new NTSimpleAnimation.NTSimpleAnimationListener() {

            @Override
            public void onValueChanged(double value) {
                // アニメーションのオフセットを設定
                animationOffset.set(0, (float)-value);
            }
        });
        // スライドアニメーションセットに登録
        slideAnimationSet.add(slideAnimation1);
        slideAnimationSet.add(slideAnimation2);
        slideAnimationSet.setCallback(new NTMap.NTAnimationCallback() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // The bounce set's end calls onBounceEnd on the main thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        NTAbstractMarker.this.onBounceEnd();
                    }
                });
            }

        });
        return slideAnimationSet;
    }

    private NTCallout createCallout() {
        final NTCallout callout = new NTCallout();
        callout.setListener(new NTCallout.NTOnCalloutEventListener() {

            @Override
            public void onRelease() {
                // onCalloutShown runs on the main thread. onClick calls onCalloutClick directly
                // on the calling thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        NTAbstractMarker.this.onCalloutShown();
                    }
                });
            }

            @Override
            public void onChanged() {
                // Callout changes are reported like marker changes so the owner redraws.
                notifyStatusChanged();
            }

            @Override
            public void onClick() {
                NTAbstractMarker.this.onCalloutClick();
            }

        });
        return callout;
    }

    /**
     * マーカーを平面座標系で表示するかどうかを設定します.
     * @param flat 平面座標系で表示するかどうか
     */
    public synchronized final void setFlat(boolean flat) {
        // Setters that change drawing state call notifyStatusChanged so the owner redraws;
        // setVisible, setGravity and setRotation do not.
        this.flat = flat;
        notifyStatusChanged();
    }

    /**
     * マーカーが平面座標系で表示されるかどうかを取得します.
     * @return 平面座標系で表示されるかどうか
     */
    public synchronized final boolean isFlat() {
        return flat;
    }

    /**
     * マーカーを地図の回転と一緒に回転するかどうかを設定します.
     * @param enabled 地図と一緒に回転するかどうか
     */
    public synchronized final void setRotateWithMap(boolean enabled) {
        this.rotateWithMap = enabled;
        // Hit bounds rotate together with the drawn view when rotating with the map.
        glView.setRotateBounds(enabled);
        notifyStatusChanged();
    }

    /**
     * マーカーが地図と一緒に回転するかどうかを取得します.
     * @return 地図と一緒に回転するかどうか
     */
    public synchronized final boolean isRotateWithMap() {
        return rotateWithMap;
    }

    /**
     * マーカーの拡縮率を取得します.<br>
     * @return マーカーの縮尺
     */
    public synchronized final float getScale() {
        return scale;
    }

    /**
     * マーカーのインデックスを設定します. <br>
     * インデックスの値が大きいほど前面に描画されます.
     * @param zIndex インデックス
     */
    public final void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        notifyStatusChanged();
    }

    /**
     * マーカーのインデックスを取得します. <br>
     * インデックスの値が大きいほど前面に描画されます.
     * @return インデックス
     */
    public final int getZIndex() {
        return zIndex;
    }

    /**
     * フロア設定を取得します.<br>
     * @return フロア設定
     */
    public final NTMapDataType.NTFloorDisplayType getFloorDisplayType() {
        return floorDisplayType;
    }

    /**
     * 通常時のテクスチャリソースを設定します.
     * @param resId リソースID
     */
    public synchronized final void setNormalResId(int resId) {
        clearBitmaps();
        // Clearing bitmaps first makes the resource id the sole texture source.
        this.normalResId = resId;
        this.textureDirty = true;
        notifyStatusChanged();
    }

    /**
     * 通常時のBitmapを設定します。
     * @param bitmap Bitmapオブジェクト
     */
    public synchronized final void setNormalBitmap(Bitmap bitmap) {
        // Clearing all ids first, because loadTexture prefers an id over a bitmap.
        clearResIds();
        this.normalBitmap = bitmap;
        this.textureDirty = true;
        notifyStatusChanged();
    }

    /**
     * 表示位置を設定します.
     * @param gravity 表示位置
     */
    public synchronized final void setGravity(NTMapDataType.NTGravity gravity) {
        glView.setGravity(gravity);
    }

    /**
     * 要素を表示/非表示にします.
     * @param visible 表示/非表示
     */
    public synchronized final void setVisible(boolean visible) {
        glView.setVisible(visible);
    }

    public final boolean isVisible() {
        return glView.isVisible();
    }

    /**
     * タッチイベントを受け付けるかどうかを設定します.<br>
     * @param enable タッチイベントを許可するかどうか
     */
    public synchronized final void setTouchable(boolean enable) {
        glView.setTouchable(enable);
    }

    /**
     * タッチイベントを受け付けるかどうかを取得します.<br>
     * @return タッチイベント可否
     */
    public final boolean isTouchable() {
        return glView.isTouchable();
    }

    /**
     * マーカーが有効かどうかを取得します.<br>
     * @return 有効かどうか
     */
    public synchronized final boolean isEnabled() {
        return glView.isEnabled();
    }

    /**
     * ビュー範囲を設定します.
     * @param rect 要素範囲
     */
    final void setBounds(NTRectangle rect) {
        // Replaces the view's hit area; the location marker passes its 3D model bounds here.
        glView.setCustomHitBounds(rect);
    }

    /**
     * 情報画面を表示させるかどうかを設定します.<br>
     * @param enable 表示させるかどうか
     */
    public synchronized final void setCalloutEnabled(boolean enable) {
        callout.setGlViewVisible(enable);
    }

    /**
     * 情報画面の位置を取得します.
     * @return 情報画面位置
     */
    public synchronized final RectF getCalloutBounds() {
        return callout.getBounds();
    }

    /**
     * 情報画面を表示するかどうかを取得します.<br>
     * @return 表示するかどうか
     */
    public final boolean isCalloutEnabled() {
        return callout.isEnabled();
    }

    /**
     * マーカーがインタラクトイベントを受け取る状態か判定します.
     * @return インタラクトイベントを受けるかどうか
     */
    public final boolean isInteractive() {
        return interactive;
    }

    /**
     * マーカーのステータスの変化を通知します.
     */
    protected final void notifyStatusChanged() {
        if (statusListener != null) {
            statusListener.onStatusChanged();
        }
    }

    /**
     * Calloutが表示されているかどうかを取得します.
     * @return 表示されたかどうか
     */
    final boolean isCalloutHidden() {
        return callout.isHidden();
    }

    /**
     * ロケーションを設定します.
     * @param location ロケーション
     */
    synchronized void setLocation(NTGeoLocation location) {
        // Writes into the marker's own location instance, never the shared invalidLocation
        // constant it was initialised from.
        this.location.set(location);
        notifyStatusChanged();
    }

    /**
     * ロケーションを取得します.
     * @return 位置情報
     */
    NTGeoLocation getLocation() {
        // Returns a new NTGeoLocation built from the stored one rather than the field itself.
        return new NTGeoLocation(location);
    }

    /**
     * 緯度ミリ単位を取得します。
     * @return 緯度ミリ単位
     */
    final int getLatitudeMillis() {
        return location.getLatitudeMillSec();
    }

    /**
     * 経度ミリ単位を取得します。
     * @return 経度ミリ単位
     */
    final int getLongitudeMillis() {
        return location.getLongitudeMillSec();
    }

    /**
     * マーカーがタッチされているかどうかを取得します.<br>
     * @return タッチされているかどうか
     */
    final boolean isTouching() {
        return this.touching;
    }

    /**
     * マーカーの回転を設定します.
     * @param degree 角度
     */
    final synchronized void setRotation(float degree) {
        this.rotation = degree;
    }

    /**
     * マーカーの回転を取得します.
     * @return 角度
     */
    final synchronized float getRotation() {
        return this.rotation;
    }

    /**
     * 現在のズームレベルに応じたマーカーの拡縮率を取得します.<br>
     * @param zoomLevel ズームレベル
     * @return 拡縮率
     */
    final synchronized float getZoomScale(float zoomLevel) {
        // minScale 1 or no listener means no zoom scaling.
        if (minScale == 1 || statusListener == null) {
            return 1;
        }
        float maxZoom = statusListener.getMaxZoom();
        float minZoom = statusListener.getMinZoom();
        // A marker zoom range overrides the map's zoom limits.
        if (zoomRange != null) {
            maxZoom = zoomRange.getMaxZoom();
            minZoom = zoomRange.getMinZoom();
        }
        // 最大最小のズームレベルから拡縮範囲を取得
        float range = maxZoom - minZoom;
        if (maxZoom >= 0 && minZoom >= 0 && range > 0) {
            // Linear from minScale at minZoom to 1 at maxZoom: minScale 0.5, zoom 10–20, level 15
            // gives 0.05×5+0.5 = 0.75; levels outside the range are not clamped (22 gives 1.1).
            return (1 - minScale) / range * (zoomLevel - minZoom) + minScale;
        }
        // Negative limits or a zero or negative range fall back to scale 1.
        return 1;
    }

    /**
     * ドラッグの際に画面の向きに合わせるかどうかを設定します.<br>
     * @param enable 合わせるかどうか
     */
    final synchronized void setDraggable(boolean enable) {
        this.glView.setDragEnabled(enable);
    }

    /**
     * GL座標を設定します.
     * @param position GL座標
     */
    final void setPosition(NTVector2 position) {
        glView.setPosition(position);
    }

    /**
     * GL座標を取得します.
     * @return GL座標
     */
    final NTVector2 getPosition() {
        return new NTVector2(glView.getPosition());
    }

    /**
     * 対象ズームレベルにマーカーが存在するかどうかを取得します.
     * @param level ズームレベル
     * @return 存在するかどうか
     */
    final boolean isInZoomRange(float level) {
        // No zoom range means the marker exists at every level.
        if (zoomRange == null) {
            return true;
        }
        if (zoomRange.contains(level)) {
            return true;
        }
        return false;
    }

    /**
     * マーカーが指定したフロアに表示されるかどうかを取得します.<br>
     * @param floorData フロア情報
     * @return フロアに表示されるかどうか
     */
    final boolean isVisibleOnFloor(NTFloorData floorData) {
        // No current floor: only markers without indoor floor data show. Marker without floor:
        // shows on non-indoor floors. Otherwise floor ids must match.
        if (floorData == null) {
            if (this.floorData == null) {
                return true;
            }
            // フロア情報が存在しないもののみ表示
            return !this.floorData.isIndoor();
        }
        if (this.floorData == null) {
            return !floorData.isIndoor();
        }
        return floorData.getFloorID() == this.floorData.getFloorID();
    }

    /**
     * マーカーが持つリソースを解放します.<br>
     */
    void release() {
        glView.clearTextures();
        callout.detach();
        // Textures were just cleared, so a pending rebuild flag no longer applies.
        this.textureDirty = false;
    }

    /**
     * 描画前にマーカーの状態を更新します.<br>
     * @param gl GL
     * @param environment マップ環境
     */
    void drawSprite(final GL11 gl, final INTMapEnvironment environment) {
        if (!glView.isVisible()) {
            return;
        }
        if (viewSize.equals(glView.getPosition())) {
            return;
        }
        synchronized (this) {
            final NTNvGLCamera camera = environment.getMapGLCamera();
            // 向きを設定
            float direction = 0.0f;
            direction = camera.getDirection();
            // Rotation is relative to the camera: rotation 30 with direction 90 gives -60; markers
            // not rotating with the map stay upright at 0.
            float rotation = rotateWithMap ? (this.rotation - direction) : 0.0f;
            glView.setRotation(rotation);
            // 拡縮率を指定
            float _scale = getZoomScale(camera.getTileZoomLevel());
            // Zoom scale sizes the view; the user scale sizes its content.
            glView.setScale(_scale, _scale);
            glView.setContentScale(scale, scale);
            // テクスチャの更新が必要な場合は削除しておく、
            if (textureDirty) {
                // Deleting leaves the texture slot null, which the check below treats as needing a
                // new texture.
                glView.deleteTextures(gl);
                textureDirty = false;
            }
            // テクスチャ未生成時（テクスチャが未設置時やテクスチャ削除後）に生成
            NTGLView.NTGLTextureType textureType = getTextureType();
            // Only the texture for the current state is built, lazily, on first need.
            if (glView.getTexture(textureType) == null) {
                glView.setTexture(createTexture(gl, environment, textureType), textureType);
            }
            float alpha = 1.0f;
            // 条件を満たさない場合は半透明にする
            if (!isVisibleOnFloor(environment.getFloorData()) && floorDisplayType == NTMapDataType.NTFloorDisplayType.TRANCELUCENT) {
                alpha = 0.4f;
            }
            // アルファ値を指定
            glView.setAlpha(alpha);
            // オフセットを指定
            glView.setOffset(offset.x + animationOffset.x, offset.y + animationOffset.y);
            // 当たり判定範囲を取得
            glView.getBounds();
            // Calloutを描画
            drawCalloutAt(gl, camera, isFlat());
        }
    }

    /**
     * マーカーを描画します。
     * @param gl GL
     * @param environment マップリソース
     */
    void draw(final GL11 gl, final INTMapEnvironment environment) {
        if (!glView.isVisible()) {
            return;
        }
        if (viewSize.equals(glView.getPosition())) {
            return;
        }
        synchronized (this) {
            final NTNvGLCamera camera = environment.getMapGLCamera();
            // Flat markers are drawn with the perspective projection, then the projection is set
            // back to 2D ortho before the callout is drawn.
            if (isFlat()) {
                // 射影行列を透視投影に変換
                camera.setProjectionPerspective();
            }
            glView.draw(gl);
            if (isFlat()) {
                // 射影行列を正投影に変換
                camera.setProjectionOrtho2D();
            }
            drawCallout(gl);
        }
    }

    /**
     * Calloutを描画します.
     * @param gl GL
     * @param camera カメラ
     * @param convertCamera カメラを3Dに変換するかどうか
     */
    final synchronized void drawCalloutAt(final GL11 gl, final NTNvGLCamera camera, boolean convertCamera) {
        // No callout view or disabled callout: nothing is positioned.
        if (!callout.hasView()) {
            return;
        }
        if (!callout.isEnabled()) {
            return;
        }
        // 当たり判定を取得
        final NTRectangle bounds = glView.getHitBounds();
        // Calloutの位置を取得
        float x = bounds.origin.x + bounds.width / 2.0f;
        float y = bounds.origin.y + bounds.height / 2.0f;
        switch (callout.getPosition()) {
            case LEFT_OF :
                x = bounds.origin.x;
                break;
            case RIGHT_OF :
                x = bounds.origin.x + bounds.width;
                break;
            case ABOVE :
                y = bounds.origin.y;
                break;
            case BELOW :
                y = bounds.origin.y + bounds.height;
                break;
            case OVER :
                x = bounds.origin.x + bounds.width / 2.0f;
                y = bounds.origin.y + bounds.height / 2.0f;
                break;
            default :
                break;
        }
        // 3D座標の場合は座標を３D座標に変換する.
        NTVector2 position;
        if (convertCamera) {
            PointF calloutPosition = camera.groundToClient(new PointF(x, y));
            position = new NTVector2(calloutPosition.x, calloutPosition.y);
        } else {
            position = new NTVector2(x, y);
        }
        // Textures are loaded before moving so the callout has them when drawCallout renders.
        callout.loadTextures(gl, context);
        callout.moveTo(position);
    }

    /**
     * Calloutを描画します.
     * @param gl GL
     */
    final synchronized void drawCallout(GL11 gl) {
        // Marker又はCalloutのViewが設定されない場合、または無効の場合は処理を行わない。
        if (!callout.hasView()) {
            return;
        }
        if (!callout.isEnabled()) {
            return;
        }
        // マーカーが選択されている場合は非表示にする
        if (interactive && statusListener != null && statusListener.isMarkerSelected(this)) {
            callout.setHidden(true);
            return;
        }
        // Calloutを表示
        callout.setHidden(false);
        callout.render(gl);
        // Notifies the callout after each render; its onRelease listener posts onCalloutShown to
        // the main thread.
        callout.onReleased();
    }

    /**
     * テクスチャタイプを取得します.
     * @return テクスチャタイプ
     */
    private NTGLView.NTGLTextureType getTextureType() {
        // Priority: DISABLED, then PRESSED, then SELECTED, each only if that type has a source;
        // otherwise NORMAL even when NORMAL has none.
        if (!glView.isEnabled() && hasTexture(NTGLView.NTGLTextureType.DISABLED)) {
            return NTGLView.NTGLTextureType.DISABLED;
        }
        switch (glView.getTouchState()) {
            case PRESSED:
                if (hasTexture(NTGLView.NTGLTextureType.PRESSED)) {
                    return NTGLView.NTGLTextureType.PRESSED;
                }
                break;
        }
        if (glView.isSelected()&&hasTexture(NTGLView.NTGLTextureType.SELECTED)) {
            return NTGLView.NTGLTextureType.SELECTED;
        }
        return NTGLView.NTGLTextureType.NORMAL;
    }
    
    /**
     * テクスチャを生成します。<br>
     * @param gl GL
     * @param environment マップリソース
     * @param type テクスチャタイプ
     * @return テクスチャ
     */
    private final NTTexture createTexture(GL11 gl, INTMapEnvironment environment, NTGLView.NTGLTextureType type) {
        NTTexture texture = null;
        // A type with no source gets the subclass bitmap, which is recycled once the texture is
        // made.
        if (!hasTexture(type)) {
            Bitmap bitmap = createBitmap();
            texture = new NTTexture(gl, bitmap);
            bitmap.recycle();
            return texture;
        }
        switch(type){
            case NORMAL :
                texture = loadTexture(gl, environment, normalResId, normalBitmap);
                break;
            case PRESSED :
                texture = loadTexture(gl, environment, pressedResId, pressedBitmap);
                break;
            case SELECTED :
                texture = loadTexture(gl, environment, selectedResId, selectedBitmap);
                break;
            case DISABLED :
                texture = loadTexture(gl, environment, disabledResId, disabledBitmap);
                break;
        }
        return texture;
    }
    
    /**
     * リソースからテクスチャを読み込みます。
     * @param gl GL
     * @param environment マップ環境
     * @param resId リソースID
     * @param bitmap Bitmap
     * @return テクスチャ
     */
    private NTTexture loadTexture(GL11 gl, INTMapEnvironment environment, int resId, Bitmap bitmap) {
        NTTexture texture = null;
        // A resource id wins; a bitmap whose density differs from the screen's is rescaled, e.g.
        // density 160 on a 320 dpi screen doubles 50×40 to 100×80. With neither, null is returned.
        if (resId != -1) {
            texture = new NTTexture(context, gl, resId, environment.getTextureHandler());
        } else if (bitmap != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics.densityDpi != bitmap.getDensity()) {
                double ratio = (double) metrics.densityDpi / bitmap.getDensity();
                int w = (int) (bitmap.getWidth() * ratio), h = (int) (bitmap.getHeight() * ratio);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
            texture = new NTTexture(gl, bitmap);
        }
        return texture;
    }

    /**
     * GLの初期化をします。
     * @param gl GL
     */
    synchronized void deleteTextures(GL11 gl) {
        // Deletes both the marker and callout textures; the marker texture is rebuilt lazily in
        // drawSprite.
        glView.deleteTextures(gl);
        callout.deleteTextures(gl);
    }

    /**
     * タッチイベントを処理します.
     * @param event 操作イベント
     * @return 処理されたかどうか
     */
    boolean onTouchEvent(NTTouchEvent event) {
        return glView.onTouchEvent(event);
    }
    
    /**
     * タッチイベントを処理します。
     * @param event 操作イベント(2D)
     * @param event3D 操作イベント(3D)
     */
    boolean dispatchTouchEvent(final NTTouchEvent event, final NTTouchEvent event3D) {
        // Flat markers are hit-tested with the 3D event, others with the 2D one.
        return onTouchEvent(flat?event3D:event);
    }
    
    /**
     * タッチイベントを処理します.
     * @param event 操作イベント
     * @param event3D 操作イベント(3D座標)
     * @return 処理されたかどうか
     */
    final boolean handleTouchEvent(final NTTouchEvent event, final NTTouchEvent event3D) {
        // Entry point that goes through dispatchTouchEvent so subclasses can reroute events.
        return dispatchTouchEvent(event, event3D);
    }

    /**
     * Calloutに対するタッチを検出します。<br>
     * @param event 操作イベント
     * @return 処理されたかどうか
     */
    final synchronized boolean handleCalloutTouch(NTTouchEvent event) {
        return callout.dispatchTouchEvent(event);
    }

    /*
     * テクスチャ設定処理
     */

    /**
     * テクスチャタイプに対応するテクスチャが存在するかどうかを取得します。
     * @param type テクスチャタイプ
     * @return 存在するかどうか
     */
    private boolean hasTexture(NTGLView.NTGLTextureType type) {
        // A type has a texture when either its resource id is not -1 or its bitmap is not null.
        switch (type) {
            case NORMAL :
                return (normalResId != -1 || normalBitmap != null);
            case PRESSED :
                return (pressedResId != -1 || pressedBitmap != null);
            case SELECTED :
                return (selectedResId != -1 || selectedBitmap != null);
            case DISABLED :
                return (disabledResId != -1 || disabledBitmap != null);
        }
        return false;
    }

    /**
     * リソースIDをクリアします.<br>
     */
    private void clearResIds() {
        normalResId = -1;
        pressedResId = -1;
        selectedResId = -1;
        disabledResId = -1;
    }

    /**
     * Bitmapリソースをクリアします.<br>
     */
    private void clearBitmaps() {
        normalBitmap = null;
        pressedBitmap = null;
        selectedBitmap = null;
        disabledBitmap = null;
    }

    /**
     * ステータスリスナーを設定します.
     * @param listener ステータスリスナー
     */
    final void setStatusListener(NTOnMarkerStatusListener listener) {
        // Until set, notifyStatusChanged does nothing, getZoomScale returns 1 and a drag release
        // starts no animation.
        this.statusListener = listener;
    }

    /**
     * マーカーのドラッグが開始された際に呼び出されます.<br>
     */
    abstract void onDragStart();

    /**
     * マーカーがリリースされた際に呼び出されます.<br>
     */
    abstract void onDrag();

    /**
     * マーカーがバウンドアニメーションを終えた際に呼び出されます.<br>
     */
    abstract void onBounceEnd();

    /**
     * マーカーがスライドアニメーションを終えた際に呼び出されます.<br>
     */
    abstract void onSlideEnd();

    /**
     * マーカーの情報画面が表示された際に呼び出されます.<br>
     */
    abstract void onCalloutClick();

    /**
     * マーカーの情報画面が非表示にされた際に呼び出されます.<br>
     */
    abstract void onCalloutShown();

    /**
     * ビットマップを作成します.<br>
     * 
     * @return ビットマップ
     */
    abstract Bitmap createBitmap();

    /**
     * マーカーがタッチされた際に呼び出されます.<br>
     */
    abstract void onClick();

}
