/*
 * Holds one native multi-segment together with a Java list of the same arrows, so the native side
 * can draw and hit test them all in one call. A native hit returns a handle, and that handle is
 * matched back to the Java arrow by comparing native peers. The enabled flag starts false, and the
 * layer checks it before hit testing.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.congestion;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.LinkedList;
import java.util.List;

/**
 * 複数矢印情報を管理するクラス.
 */
public class NTTrafficCongestionMultiSegment {

    /**
     * addSegment adds each arrow both here and to the segments list, so the two always hold the
     * same arrows.
     */
    private NTNvMultiSegment segment = new NTNvMultiSegment();

    private final List<NTTrafficCongestionSegment> segments = new LinkedList<>();

    private boolean enabled = false;

    /**
     * 持つ情報を全て削除する.
     */
    public synchronized void destroy() {
        // Each arrow is destroyed before the list is cleared, and the native container is
        // destroyed last.
        for (NTTrafficCongestionSegment segment : segments) {
            segment.destroy();
        }
        segments.clear();
        segment.destroy();
    }

    /**
     * @return 複数矢印の表示状態
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 複数矢印の表示状態を変更する.
     *
     * @param enabled 設定する矢印の表示状態
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
    }

    /**
     * 渋滞矢印オブジェクトを保持する.
     */
    public synchronized void addSegment(NTTrafficCongestionSegment trafficCongestionSegment) {
        segment.addSegment(trafficCongestionSegment);
        segments.add(trafficCongestionSegment);
    }

    /**
     * 保持する渋滞矢印をまとめて描画する.
     *
     * @param stroke ペインター
     * @param size   矢印の幅
     */
    public synchronized void render(NTNvGLCamera camera, INTNvGLStrokePainter stroke, float size) {
        // A null painter makes this a no-op.
        if (stroke == null) {
            return;
        }
        segment.render(camera, stroke, size);
    }

    /**
     * 渋滞矢印がヒットテストに合致するかどうか.
     *
     * @param camera  カメラ
     * @param region  地上座標で定義された矩形Rect
     * @param size    幅
     * @param destObj 合致した結果のPointF
     * @return 合致した渋滞矢印、合致しない場合null
     */
    public synchronized NTTrafficCongestionSegment hitTest(NTNvCamera camera, RectF region, float size, PointF destObj) {
        // The native call writes the ground hit point into destObj and returns the hit segment's
        // handle, or 0 when nothing is hit.
        final long target = segment.intersectsByGround(camera, region, size, destObj);
        if (target == 0L) {
            return null;
        }
        // A linear search matches the handle to a held arrow; if no arrow matches, the result is
        // null.
        for (NTTrafficCongestionSegment segment : segments) {
            if (segment.matchesNative(target)) {
                return segment;
            }
        }
        return null;
    }

}
