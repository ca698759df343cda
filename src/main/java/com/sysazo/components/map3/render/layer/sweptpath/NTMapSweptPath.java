/*
 * Draws a texture stamp at sampled points along a path. draw() works under the object lock: it
 * creates the texture if needed, computes a zoom-dependent scale, resamples the points when the
 * integer zoom changes or a resample is forced, and stamps each sampled point that the listener
 * reports visible. Sampling keeps the first point, then each point where the summed distance
 * exceeds the pixel spacing converted to metres at the current zoom. NTMapSweptPathLayer calls
 * isVisibleAtZoom before draw, reset on load and releaseTexture for removed paths.
 */
package com.sysazo.components.map3.render.layer.sweptpath;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.type.NTZoomRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSweptPath {

    /**
     * Supplies the fade zoom range and a per-point visibility test. draw() returns early when no
     * listener is set.
     */
    interface NTOnMapSweptPathStatusListener {
        float getFadeStartZoom();

        float getFadeEndZoom();

        boolean isLocationVisible(NTGeoLocation geoLocation);
    }

    /**
     * コンテキスト
     */
    protected Context context;

    /**
     * サンプリングした座標リスト（スタンプ描画用）
     */
    private LinkedList<NTMapSweptLocationData> sampledLocations;

    /**
     * 座標リスト（スタンプ描画用）
     */
    private LinkedList<NTMapSweptLocationData> locations;

    /**
     * スタンプの表示方法変更用（ズーム連動するスタンプの場合、フェードアウト状態かどうかを問い合わせるContainer）
     */
    NTOnMapSweptPathStatusListener statusListener;

    /**
     * 有効状態
     */
    private boolean enabled;

    /**
     * スタンプのテクスチャ
     */
    private NTTexture texture;
    /**
     * スタンプのテクスチャID
     */
    private int textureResId;
    /**
     * テクスチャを無効にする
     */
    private boolean textureInvalid = false;
    /**
     * テクスチャを無効化する
     */
    synchronized void releaseTexture(GL11 g) {
        if (texture != null) {
            texture.release(g);
            texture = null;
        }
    }
    /**
     * テクスチャをリセットする
     */
    void reset() {
        // Drops the texture reference without releasing it, so the next draw() creates a new
        // texture.
        texture = null;
        textureInvalid = false;
    }

    /**
     * スタンプを表示するズームレンジ
     */
    private NTZoomRange zoomRange;
    /**
     * スタンプが表示されるズームレベルかどうかを返します.
     *
     * @param zoomLevel ズームレベル
     * @return スタンプが表示されるズームレベルの場合に{@code true}
     */
    final boolean isVisibleAtZoom(float zoomLevel) {
        // A null range means the stamp shows at every zoom.
        if (zoomRange == null) return true;
        if (zoomRange.contains(zoomLevel)) {
            return true;
        }
        return false;
    }

    /**
     * フェード表示になる時のスタンプのスケール
     */
    private float baseScale;
    /**
     * Updated in place on every frame by draw() and then used by drawStamp.
     */
    private PointF scale;
    private PointF pivot;

    /**
     * 座標サンプリングの間隔[pixel]
     */
    private float spacing;
    /**
     * ズーム連動のスタンプの最後にサンプリングした時のズーム値
     */
    private int lastZoomLevel;
    /**
     * 強制的に再サンプリングする.
     */
    private boolean forceResample;

    public void draw(GL11 g, INTMapEnvironment environment) {
        if (!enabled) return;

        if (null == statusListener) return;
        synchronized (this) {

            // テクスチャの更新（テクスチャの差し替え）
            if (textureInvalid) {
                if (texture != null) {
                    texture.release(g);
                }
                textureInvalid = false;
            }

            if (null == texture) {
                // テクスチャの生成
                if (textureResId == -1) {
                    // A resource id of -1 means there is no texture, and nothing is drawn.
                    return;
                }
                texture = new NTTexture(context, g, textureResId, environment.getTextureHandler());
            }

            NTMapGLCamera camera = environment.getMapGLCamera();

            // スタンプのスケールを更新
            float animateScale = 1f;
            // A base scale of 1 means no fade, so the scale stays 1.
            if (baseScale != 1f) {
                // スタンプの表示が変わり始めるズーム値を取得
                float startZoom = getFadeStartZoom();
                // スタンプの表示が変わり終わるズーム値を取得
                float endZoom = getFadeEndZoom();
                // -1 is the value returned when there is no listener.
                if (startZoom != -1 && endZoom != -1) {
                    // Linear between the fade zooms, with no clamping. For example, with baseScale
                    // 0.5, start 16 and end 14, zoom 15 gives 0.5 + (1 / 2) × 0.5 = 0.75. Zoom 16
                    // gives 1 and zoom 14 gives 0.5.
                    animateScale = baseScale + ((camera.getTileZoomLevel() - endZoom) / (startZoom - endZoom)) * (1f - baseScale);
                }
            }
            scale.set(animateScale, animateScale);
            pivot.set(texture.getTextureWidth() / 2f, texture.getTextureHeight() / 2f);

            // A change in the integer zoom, for example from 14.9 to 15.0, triggers a full
            // resample.
            boolean isResample = forceResample || lastZoomLevel != (int) camera.getTileZoomLevel();

            // The forced flag is used for one frame only.
            forceResample = false;

            // スタンプを描画する座標をサンプリング
            sampleLocations(camera, isResample);

            // スタンプ描画
            NTVector2 vec = new NTVector2();
            for (NTMapSweptLocationData location : sampledLocations) {
                // ズーム連動時に、画面の外側にあるpathは描画しないように最適化
                if (!statusListener.isLocationVisible(location.getLocation())) continue;
                environment.getMapGLCamera().worldToGround(location.getLocation(), vec);
                drawStamp(g, vec);
            }
        }

    }

    private void sampleLocations(NTMapGLCamera camera, boolean isResample) {
        // サンプリング
        // サンプリングの闘値
        int useZoom = (int) camera.getTileZoomLevel();
        // The threshold in metres is the spacing in pixels times metres per pixel. For example, 20
        // px at 2 m/px gives 40 m.
        float meterPerPixel = NTMapUtils.getMetersPerPixel(camera.getLocation(), (int) camera.getTileZoomLevel(), camera.getTileSize());
        float spacePer = spacing * meterPerPixel;
        lastZoomLevel = useZoom;
        if (isResample) {
            sampledLocations.clear();
            float distance = 0;
            for (NTMapSweptLocationData loc : locations) {
                // The first point is always kept.
                if (sampledLocations.size() == 0) {
                    sampledLocations.add(loc);
                } else {
                    distance += loc.getDistance();
                    // The comparison is strict. With a 40 m threshold, steps of 15, 15 and 15 m
                    // sum to 45 m, so the third point is kept and the sum restarts from zero.
                    if (distance > spacePer) {
                        sampledLocations.add(loc);
                        distance = 0;
                    }
                }
            }
        } else {
            // 最後にサンプリングした座標の次から続けてサンプリングする
            int startIndex = -1;
            // Searches backward through locations for the last sampled point. If none is found,
            // startIndex stays -1 and the loop below starts from index 0.
            if (sampledLocations.size() != 0) {
                NTMapSweptLocationData last = sampledLocations.getLast();
                for (int locationIndex = locations.size() - 1; locationIndex >= 0; locationIndex--) {
                    if (last.equals(locations.get(locationIndex))) {
                        startIndex = locationIndex;
                        break;
                    }
                }
            }
            startIndex++;
            // The running distance starts from zero here and is not carried over from the earlier
            // sampling.
            float distance = 0;
            for (int index = startIndex; index < locations.size(); index++) {
                NTMapSweptLocationData loc = locations.get(index);
                if (sampledLocations.size() == 0) {
                    sampledLocations.add(loc);
                } else {
                    distance += loc.getDistance();
                    if (distance > spacePer) {
                        sampledLocations.add(loc);
                        distance = 0;
                    }
                }
            }
        }
    }

    /**
     * Translates to the ground point, scales by the current scale, and shifts by the pivot (the
     * texture centre), so the stamp is centred on the point.
     */
    private void drawStamp(GL11 g, NTVector2 vec) {
        g.glPushMatrix();
        g.glTranslatef(vec.x, vec.y, 0);
        g.glRotatef(0, 0, 0, 1);
        g.glScalef(scale.x, scale.y, 1.0f);
        g.glTranslatef(-pivot.x, -pivot.y, 0);

        // 描画
        texture.draw(g);

        g.glPopMatrix();
    }

    /**
     * Returns -1 when there is no listener, which turns off the fade scaling in draw().
     */
    private float getFadeStartZoom() {
        if (null != statusListener) {
            return statusListener.getFadeStartZoom();
        }
        return -1;
    }
    private float getFadeEndZoom() {
        if (null != statusListener) {
            return statusListener.getFadeEndZoom();
        }
        return -1;
    }

}
