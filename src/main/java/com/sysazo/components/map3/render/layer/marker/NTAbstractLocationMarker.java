/*
 * Draws a marker at a map location either as a bitmap texture, through the base class, or in
 * MODELS mode as a 3D model. The model's pose is passed through one shared NT3DModelRenderStatus.
 * Each draw first destroys any models queued in pendingModels while on the GL path, then branches
 * on renderingMode; touch dispatch branches on the same flag. In model mode getModelToDraw picks
 * between mainModel and subModel by enabled state, and drawModels fills the render status from the
 * camera, floor and zoom. It then draws the model and feeds the model's bounds back as the hit
 * bounds before drawing the callout.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NT3DModelRenderStatus;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.type.NTAbstract3DModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 特定箇所にマーカーを表示するために使用される抽象クラスです.<br>
 */
public abstract class NTAbstractLocationMarker extends NTAbstractMarker {

    /**
     * マーカー描画方法
     */
    public static enum RenderingMode {
        TEXTURE,
        MODELS
    }

    /**
     * Default-constructed location; drawModels skips drawing while the render status location
     * compares equal to it, so a model appears only after updateLocation has given the status a
     * location.
     */
    private static final NTGeoLocation emptyLocation = new NTGeoLocation();

    /**
     * Models waiting to be destroyed; draw drains this list under its own lock because destroying
     * needs the GL handle passed to draw.
     */
    private final List<NTAbstract3DModel> pendingModels;

    /**
     * One status object reused every frame: updateLocation writes its location, drawModels writes
     * its pose fields, and the model receives it through setRenderStatus.
     */
    private final NT3DModelRenderStatus renderStatus;

    /**
     * Selects drawModels or the base texture path in draw, and selects the touch routing in
     * dispatchTouchEvent.
     */
    private RenderingMode renderingMode = RenderingMode.TEXTURE;

    private NTAbstract3DModel mainModel;

    /**
     * Optional alternative model; when set, getModelToDraw shows it for a disabled marker.
     */
    private NTAbstract3DModel subModel;


    /**
     * マーカーを作成します.
     * @param context コンテキスト
     */
    public NTAbstractLocationMarker(Context context) {
        super(context);
        // setDraggable(false) turns dragging off. setRotateWithMap(true) sets rotateWithMap and
        // rotated hit bounds (see its body), so drawModels starts from getRotation().
        setTouchable(false);
        setDraggable(false);
        setRotateWithMap(true);
        // Wrapped in synchronizedList so additions and the draw loop, which locks the same list,
        // do not interleave.
        pendingModels = Collections.synchronizedList(new LinkedList<NTAbstract3DModel>());
        renderStatus = new NT3DModelRenderStatus();
    }

    /**
     * ロケーションを設定します.
     * @param location ロケーション
     */
    void updateLocation(NTGeoLocation location) {
        setLocation(location);
        // Written to both places because drawModels reads the location from renderStatus, not from
        // the base class.
        renderStatus.setLocation(location);
    }

    @Override
    boolean dispatchTouchEvent(NTTouchEvent event, NTTouchEvent event2) {
        // In model mode the 2D event goes straight to onTouchEvent, bypassing the base choice of
        // the 3D event for flat markers.
        if (renderingMode == RenderingMode.MODELS) {
            return onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event, event2);
    }

    @Override
    Bitmap createBitmap() {
        // Fallback bitmap the base createTexture uses when no resource or bitmap is set for the
        // needed texture type; sized by screen density.
        return NTMarkerResource.createMarkerBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    void release() {
        super.release();
        // Only mainModel is reset here; subModel is left as is.
        if (mainModel != null) {
            mainModel.reset();
        }
    }

    @Override
    void draw(GL11 gl, INTMapEnvironment environment) {
        // Destroy and clear under the list lock so each queued model is destroyed once and none is
        // added mid-iteration.
        synchronized (pendingModels) {
            for (NTAbstract3DModel model : pendingModels) {
                model.destroy(gl);
            }
            pendingModels.clear();
        }
        if (renderingMode == RenderingMode.MODELS) {
            drawModels(gl, environment);
        } else {
            super.draw(gl, environment);
        }
    }

    /**
     * モデルを描画します.
     * @param gl GL
     * @param environment マップ環境
     */
    private void drawModels(GL11 gl, INTMapEnvironment environment) {
        if (!isVisible()) {
            return;
        }
        // Unplaced marker: nothing is drawn and the hit bounds keep their previous value.
        if (emptyLocation.equals(renderStatus.getLocation())) {
            return;
        }
        NTAbstract3DModel glModel = getModelToDraw();
        if (glModel == null) {
            return;
        }
        NTNvGLCamera camera = environment.getMapGLCamera();
        // 向きを設定
        float rotation = 0.0f;
        // Flat markers follow their own rotation when rotating with the map, otherwise the camera
        // direction.
        if (isRotateWithMap()) {
            rotation += getRotation();
        } else {
            rotation += camera.getDirection();
        }
        float pitch = 0.0f;
        // Standing markers face the camera: tilt 30 gives pitch 60, and the rotation chosen above
        // is replaced by the camera direction.
        if (!isFlat()) {
            // 90度からTiltを引いてピッチを求める
            pitch = 90.0f - camera.getTilt();
            rotation = camera.getDirection();
        }
        float opacity;
        // 条件を満たさない場合は半透明にする
        if (!isVisibleOnFloor(environment.getFloorData()) && getFloorDisplayType() == NTMapDataType.NTFloorDisplayType.TRANCELUCENT) {
            opacity = 0.4f;
        } else {
            opacity = 1.0f;
        }
        // ステータスの更新、回転やピッチ、スケールなどを指定。
        renderStatus.setVisible(isVisible());
        renderStatus.setRotation(rotation);
        renderStatus.setPitch(pitch);
        float scale = getZoomScale(camera.getTileZoomLevel());
        renderStatus.setRoll(scale);
        renderStatus.setWidthScale(getScale());
        renderStatus.setHeightScale(opacity);
        // ステータスを設定
        glModel.setRenderStatus(renderStatus);
        // While the model animates, a status change is reported on every frame it is drawn.
        if (glModel.isAnimating()) {
            notifyStatusChanged();
        }
        // モデルの描画
        glModel.draw(gl, environment, isFlat());
        // 当たり判定範囲を取得
        setBounds(glModel.getBounds());
        // Calloutの描画
        drawCalloutAt(gl, camera, false);
        drawCallout(gl);
    }

    /**
     * 描画するモデルを取得します.
     * @return モデル
     */
    private NTAbstract3DModel getModelToDraw() {
        // Without subModel, mainModel is drawn even when null (then nothing draws); with subModel,
        // disabled markers show subModel and enabled ones prefer mainModel.
        if (subModel == null) {
            return mainModel;
        }
        if (isEnabled()) {
            return mainModel != null ? mainModel : subModel;
        } else {
            return subModel;
        }
    }

    /**
     * マーカーがプレスされた際に呼び出されます.<br>
     */
    @Override
    void onDragStart() {
    }

    /**
     * マーカーがリリースされた際に呼び出されます.<br>
     */
    @Override
    void onDrag() {
    }

    /**
     * マーカーがバウンドアニメーションを終えた際に呼び出されます.<br>
     */
    @Override
    void onBounceEnd() {
    }

    /**
     * マーカーがスライドアニメーションを終えた際に呼び出されます.<br>
     */
    @Override
    void onSlideEnd() {
    }

}
