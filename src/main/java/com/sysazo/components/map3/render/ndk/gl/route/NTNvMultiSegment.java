/*
 * Groups several NTNvLocationSegment objects under one native multi-segment so they can be drawn
 * in a single native render call. Each added segment is kept in mSegmentList and its handle
 * registered natively, which keeps the Java list and the native collection in step. The Java list
 * serves the rectangle and per-segment intersection tests, while rendering and ground hit tests go
 * through the native instance. Every public method is synchronized on the instance.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class NTNvMultiSegment {

    static {
        // NativeRenderライブラリ読み込み
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    //-------------------------------------------------------------
    // NDKメソッド
    //-------------------------------------------------------------

    private static native long ndkCreate();

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkAdd(long instance, long nvLocationSegment);

    private static native boolean ndkRender(long instance, long camera, long render, float zoomLevel);

    private static native boolean ndkClear(long instance);

    private static native long ndkIntersectsByGround(long instance, long camera, float left, float top, float right, float bottom, float angle, PointF point);

    /**
     * @see NTNvLocationSegment#intersects(NTLocationRange)
     */
    public interface NTMultiSegmentIntersectsListener {
        /**
         * Called for each segment that intersects, newest first. Returning true stops the search,
         * and returning false moves on to the next intersecting segment.
         */
        boolean notifyIntersects(NTNvLocationSegment segment);
    }

    // 変数.
    private final List<NTNvLocationSegment> mSegmentList;
    private long mInstance;

    public NTNvMultiSegment() {
        mSegmentList = new LinkedList<NTNvLocationSegment>();
        mInstance = ndkCreate();
    }

    /**
     * Destroys every held segment's native instance before this object's own, so segments added
     * here are owned by this object.
     */
    public synchronized void destroy() {
        for (NTNvLocationSegment segment : mSegmentList) {
            segment.destroy();
        }
        mSegmentList.clear();
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized void addSegment(NTNvLocationSegment segment) {
        mSegmentList.add(segment);
        ndkAdd(mInstance, segment.getNative());
    }

    /**
     * The new segment computes its bounds inside setLocationList before it is registered, so
     * isInGeoRect sees it at once.
     */
    public synchronized void addLocationList(List<NTGeoLocation> list) {
        NTNvLocationSegment segment = new NTNvLocationSegment();
        segment.setLocationList(list);
        addSegment(segment);
    }

    /**
     * Empties both the list and the native collection but, unlike destroy, does not destroy the
     * segments themselves.
     */
    public synchronized void clear() {
        mSegmentList.clear();
        ndkClear(mInstance);
    }

    /**
     * Uses each segment's cached rectangle. It returns true as soon as one overlaps, and false for
     * an empty list.
     */
    public synchronized boolean isInGeoRect(NTGeoRect rect) {
        for (NTNvLocationSegment segment : mSegmentList) {
            if (segment.isInGeoRect(rect)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void render(NTNvCamera camera, INTNvGLStrokePainter painter) {
        if (null == camera || null == painter) {
            return;
        }
        // Zero is passed as the reduction degree; the three-argument overload supplies its own
        // value.
        ndkRender(mInstance, camera.getNative(), painter.getNative(), 0.f);
    }

    public synchronized void render(NTNvCamera camera, INTNvGLStrokePainter painter, float reductDegree) {
        if (null == camera || null == painter) {
            return;
        }
        ndkRender(mInstance, camera.getNative(), painter.getNative(), reductDegree);
    }

    /**
     * 範囲と交差するセグメントがあるかを判定します。<br>
     * intersectsListenerが指定された場合、リスナーがtrueを返すまで<br>
     * 残りのセグメントとの比較を続けます。<br>
     * セグメントの比較はリストの後ろから行われます。<br>
     * @param range  範囲
     * @param intersectsListener リスナー
     * @return 衝突していればtrue
     */
    public synchronized boolean intersects(NTLocationRange range, NTMultiSegmentIntersectsListener intersectsListener) {
        if (null == range) {
            return false;
        }
        boolean isValid = false;
        // 逆順で比較
        ListIterator<NTNvLocationSegment> it = mSegmentList.listIterator(mSegmentList.size());
        // Example with segments [A, B, C] where A and B touch the range. C misses, and B sets
        // isValid. Without a listener the loop stops at B; with a listener that returns false for
        // B, it goes on to A and notifies again. The result is true either way, since it only
        // reports whether any segment was hit.
        while (it.hasPrevious()) {
            NTNvLocationSegment locationSegment = it.previous();
            if (locationSegment.intersects(range)) {
                isValid = true;
                if (null != intersectsListener) {
                    if (intersectsListener.notifyIntersects(locationSegment)) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * カメラから見た地面上の矩形との当たり判定をネイティブで行います。<br>
     */
    public synchronized long intersectsByGround(NTNvCamera camera, RectF rect, float angle, PointF point) {
        // The rectangle is unpacked into left, top, right and bottom floats, and the native long
        // result is returned unchanged.
        return ndkIntersectsByGround(mInstance, camera.getNative(), rect.left, rect.top, rect.right, rect.bottom, angle, point);
    }
}
