/*
 * Draws a map scale bar with a distance label in screen space. It picks, from a fixed set of round
 * distances, the largest one whose bar length in pixels falls within the manager's allowed range
 * at the camera's position and zoom. The labels are kept in descending distance order, and both
 * the draw path and getScaleInfo lock on the label list. Label textures are built lazily while
 * drawing. When no fixed distance fits, getScaleInfo derives a distance from the maximum bar
 * length, and a working label is made for it. Layout and bar geometry come from
 * NTScaleIndicatorManager.
 */
package com.sysazo.components.map3.render.layer.scale;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.type.NTDistance;
import com.sysazo.components.map3.type.NTScaleInfo;
import com.sysazo.components.map3.util.NTMapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * スケール指示レイヤー.
 */
public class NTScaleIndicatorLayer extends NTMapLayer {

    private Context context;
    /**
     * Indicator display overall objects
     */
    private NTScaleIndicatorManager indicatorManager;
    /**
     * Current label
     */
    private NTScaleLabel currentLabel;

    /** ラベル一覧 */
    private List<NTScaleLabel> labels;
    /** 削除待ちのラベル */
    private List<NTScaleLabel> removedLabels;

    /**
     * Fill and stroke paints shared by every label texture, created once in the constructor from
     * the manager's settings.
     */
    private Paint fillPaint = null;

    private Paint strokePaint = null;

    /** スケールラベルの距離一覧 */
    private NTDistance[] scaleDistances = {
            new NTDistance(BigDecimal.valueOf(2000), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(1000), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(500), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(200), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(100), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(50), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(20), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(10), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(5), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(2), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(1), NTDistance.NTDistanceUnit.KILOMETER),
            new NTDistance(BigDecimal.valueOf(500), NTDistance.NTDistanceUnit.METER),
            new NTDistance(BigDecimal.valueOf(200), NTDistance.NTDistanceUnit.METER),
            new NTDistance(BigDecimal.valueOf(100), NTDistance.NTDistanceUnit.METER),
            new NTDistance(BigDecimal.valueOf(50), NTDistance.NTDistanceUnit.METER),
            new NTDistance(BigDecimal.valueOf(20), NTDistance.NTDistanceUnit.METER),
            new NTDistance(BigDecimal.valueOf(10), NTDistance.NTDistanceUnit.METER),
            new NTDistance(BigDecimal.valueOf(5), NTDistance.NTDistanceUnit.METER),
            new NTDistance(BigDecimal.valueOf(1), NTDistance.NTDistanceUnit.METER),
    };
    /** Comparator to sort labels in descending order of distance */
    private Comparator<NTScaleLabel> labelComparator = new Comparator<NTScaleLabel>() {
        // Compares distances in meters with the larger first, so a 2 km label comes before a 500 m
        // one whatever the unit.
        public int compare(NTScaleLabel l1, NTScaleLabel l2) {
            if (l1.getDistance().toMeters() > l2.getDistance().toMeters()) {
                return -1;
            } else if (l1.getDistance().toMeters() < l2.getDistance().toMeters()) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * コンストラクタ<br>
     * @param context
     * @param prismMapEnvironment
     */
    public NTScaleIndicatorLayer(Context context, INTMapEnvironment prismMapEnvironment) {
        super(prismMapEnvironment);
        this.context = context;
        this.indicatorManager = new NTScaleIndicatorManager(context);

        this.labels = new ArrayList<NTScaleLabel>();
        this.removedLabels = new ArrayList<NTScaleLabel>();

        fillPaint = indicatorManager.createTextPaint();
        strokePaint = indicatorManager.createStrokePaint(fillPaint);

        // Builds the 19 labels from 2000 km down to 1 m; their textures are made on a later draw,
        // not here.
        updateLabels(scaleDistances);
    }

    /**
     * ラベルの更新.
     * @param distances
     */
    private void updateLabels(NTDistance[] distances) {
        // Holding the list's lock keeps drawLabels and getScaleInfo from seeing a half-rebuilt
        // list.
        synchronized (labels) {
            // 既存のラベルを削除待ち一覧に移動する
            for (NTScaleLabel label : labels) {
                // Old labels are moved aside rather than dropped, so their textures can be handled
                // later during drawing, when a GL handle is available.
                removedLabels.add(label);
            }
            labels.clear();

            // 新しいラベルを作成する
            for (NTDistance scaleDistance : distances) {
                labels.add(new NTScaleLabel(context, scaleDistance));
            }

            // 距離の大きいラベルから順にソートする
            try {
                // Sorting sets up the descending order that getScaleInfo and drawLabels rely on
                // when they take the first label that fits.
                Collections.sort(labels, labelComparator);
            } catch (IllegalArgumentException e) {}
        }
        // 再描画を要求する
        super.requestRedraw();
    }

    /**
     * レイヤーを有効化するかを設定する.
     * @param isEnabled true:有効化, false:無効化
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        // This setter and the two below all request a redraw, so the change shows without waiting
        // for the map to move.
        super.setEnabled(isEnabled);
        // 再描画を要求する
        super.requestRedraw();
    }

    /**
     * 表示する位置を設定する.
     * @param gravity
     */
    public void setGravity(NTMapDataType.NTGravity gravity) {
        indicatorManager.setGravity(gravity);
        // 再描画を要求する
        super.requestRedraw();
    }

    /**
     * オフセット指定
     * @param offset
     */
    public void setOffset(PointF offset) {
        indicatorManager.setOffset(offset);
        // 再描画を要求する
        super.requestRedraw();
    }

    /**
     * 指定位置におけるスケール情報を取得する.
     * @param location 対象の位置
     * @param zoomLevel ズームレベル
     * @param tileSize 表示タイルサイズ
     * @return スケール情報
     */
    public NTScaleInfo getScaleInfo(NTGeoLocation location, float zoomLevel, float tileSize) {
        // This local hides the currentLabel field; getScaleInfo never changes the working label.
        NTScaleLabel currentLabel = null;

        // 地図の位置における1ピクセルあたりのメートル数を取得する
        final float metersPerPixel = NTMapUtils.getMetersPerPixel(location, zoomLevel, tileSize);

        float barWidth = 0;
        synchronized (labels) {
            NTScaleLabel label = null;
            for (Iterator<NTScaleLabel> iterator = labels.iterator(); iterator.hasNext();) {
                label = iterator.next();
                // バーの長さを計算する
                final int index = labels.indexOf(label);
                // Labels are tried from largest down. With density 1 (bars of 40 to 120 px) and 10
                // m per pixel, every label from 2000 km to 2 km is too long and 1 km gives 100 px,
                // so 1 km with width 100 is returned.
                barWidth = indicatorManager.computeBarWidth(metersPerPixel, label);
                if (barWidth == NTScaleIndicatorManager.TOO_LONG) {
                    // If every label is too long, including the 1 m one, a distance is derived
                    // from the maximum bar length in the last label's unit.
                    if (index == labels.size() - 1) {
                        // 最小ラベルでもバーが長すぎる場合は最大バー長で距離情報を作成する
                        return indicatorManager.createScaleInfo(metersPerPixel, label);
                    }
                    continue;
                } else if (barWidth == NTScaleIndicatorManager.TOO_SHORT) {
                    // Reaching a too-short label means the larger one before it was too long, so
                    // neither fits. For example, at 0.03 m per pixel with density 1, 5 m gives
                    // about 167 px and 1 m about 33 px, so a distance is derived in the 5 m
                    // label's unit. If the very first label is already too short, index is 0 and
                    // that label is used.
                    if (index >= 1) {
                        label = labels.get(index - 1);
                    }
                    // バーが短すぎる場合は一つ大きいラベルから距離情報を作成する
                    return indicatorManager.createScaleInfo(metersPerPixel, label);
                } else {
                    currentLabel = label;
                    break;
                }
            }

            // 対象のインジケーターを作成する
            if (currentLabel == null) {
                // Reached only when the list is empty, because each label either returns,
                // continues, or breaks with a fit.
                return null;
            }
            return new NTScaleInfo(currentLabel.getDistance(), barWidth);
        }
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public void load() {
        // Drops texture references without GL calls and forgets the working label, so the next
        // draw rebuilds each texture through refreshLabels or drawLabels.
        synchronized (labels) {
            // 削除待ちのラベルをクリアする
            removedLabels.clear();

            // 現在使用しているテクスチャは全て破棄する
            for (NTScaleLabel label : labels) {
                label.clearTexture();
            }
            // 作業中のラベルも破棄
            if (currentLabel != null) {
                currentLabel.clearTexture();
                currentLabel = null;
            }
        }
    }

    @Override
    public void unload() {
    }

    @Override
    protected boolean handleTouch(NTTouchEvent nvTouchEvent) {
        return false;
    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment ntMapEnvironment) {
        final NTMapGLCamera camera = ntMapEnvironment.getMapGLCamera();
        // The bar and text are drawn in 2D screen coordinates, and the perspective projection is
        // restored afterwards.
        camera.setProjectionOrtho2D();
        drawLabels(gl, camera);

        camera.setProjectionPerspective();
    }

    /**
     * スケールラベルの描画.
     * @param gl
     * @param camera
     */
    private void drawLabels(GL11 gl, NTMapGLCamera camera) {
        // Refreshing textures and choosing a label share the list lock, so updateLabels cannot
        // swap the labels in the middle of a frame.
        synchronized (labels) {
            // スケールラベルを更新する
            refreshLabels(gl);

            // 指定の位置の1ピクセルあたりのメートル数を取得する
            final float metersPerPixel = NTMapUtils.getMetersPerPixel(camera.getLocation(), camera.getTileZoomLevel(), camera.getTileSize());
            NTScaleLabel currentLabel = null;
            float barWidth = 0;

            // スケールラベルをループする
            final Iterator<NTScaleLabel> iterator = labels.iterator();
            // Takes the first, and so largest, label whose bar fits; both sentinel values mean
            // keep looking.
            while (iterator.hasNext()) {
                final NTScaleLabel label = iterator.next();
                // このラベルのバーの長さを計算する
                barWidth = indicatorManager.computeBarWidth(metersPerPixel, label);

                if (barWidth == NTScaleIndicatorManager.TOO_SHORT) {
                    // 現在のラベルの描画が小さすぎる
                    continue;
                } else if (barWidth == NTScaleIndicatorManager.TOO_LONG) {
                    // 現在のラベルの描画が大きすぎる
                    continue;
                } else {
                    currentLabel = label;
                    break;
                }
            }
            // barWidth here holds the fitting label's width, because the loop breaks right after
            // computing it.
            if (currentLabel != null) {
                drawLabel(gl, camera, currentLabel, barWidth);
            } else {
                // 既存のスケール情報では表示不可能
                // 任意のスケールを作成してスケール情報を作成
                NTScaleInfo scaleInfo = getScaleInfo(camera.getLocation(), camera.getTileZoomLevel(), camera.getTileSize());
                // The fallback is getScaleInfo, which rescans the same labels and derives a
                // distance; it returns null only when there are no labels.
                if (scaleInfo == null) {
                    return;
                }
                // 既存のテクスチャを削除
                if (this.currentLabel != null) {
                    // Each fallback frame replaces the working label, deleting the previous one's
                    // texture first while the GL handle is at hand.
                    this.currentLabel.deleteTexture(gl);
                }
                // 現在の作業用ラベルを作成
                this.currentLabel = new NTScaleLabel(context, scaleInfo.getDistance());
                // 現在の作業用ラベルにテクスチャを作成
                if (!this.currentLabel.hasTexture()) {
                    // A newly built label has no texture yet, so one is created here. With the
                    // same inputs that found no fit, the width from scaleInfo is the maximum bar
                    // width.
                    this.currentLabel.createTexture(gl, fillPaint, strokePaint);
                }
                drawLabel(gl, camera, this.currentLabel, scaleInfo.getBarWidth());
            }
        }
    }

    /**
     * ラベルを更新する.<br>
     * @param gl
     */
    private void refreshLabels(GL11 gl) {
        // 使用されていないテクスチャを削除する
        if (removedLabels.size() > 0) {
            for (NTScaleLabel label : removedLabels) {
                if (!label.hasTexture()) {
                    label.deleteTexture(gl);
                }
            }
            removedLabels.clear();
        }

        // 新しいテクスチャのビットマップ作成とテクスチャへの転送処理
        for (NTScaleLabel label : labels) {
            // Labels built by updateLabels or stripped by load get their textures here, on the
            // first draw that follows.
            if (!label.hasTexture()) {
                label.createTexture(gl, fillPaint, strokePaint);
            }
        }
    }

    /**
     * ラベルを描画する.
     * @param gl
     * @param camera
     * @param label
     * @param barWidth
     */
    private void drawLabel(GL11 gl, NTMapGLCamera camera, NTScaleLabel label, float barWidth) {
        // ラベル描画位置を求める
        final RectF labelRect = indicatorManager.computeLabelRect(camera.getClientWidth(), camera.getClientHeight(), label);
        // 位置からバーの描画位置を求める
        final RectF barRect = indicatorManager.computeBarRect(labelRect, barWidth);
        // バーの描画
        indicatorManager.drawBar(gl, barRect);

        // ラベル文字列の描画位置を求める
        final PointF textPosition = indicatorManager.computeTextPosition(labelRect, label);
        // ラベル文字列の描画
        label.draw(gl, camera, textPosition);
    }
}
