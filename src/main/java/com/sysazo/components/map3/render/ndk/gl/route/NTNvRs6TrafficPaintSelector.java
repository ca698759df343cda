/*
 * Lazily builds a native paint selector for rs6 traffic lines and attaches one stroke painter per
 * traffic category to it. The first getNative call creates the native object, then asks the
 * subclass through onCreatePainter for a painter for each of the eight categories in order. Each
 * non-null painter is registered under its category number. The Java painters are kept in a list
 * so that destroy can release their GL resources before freeing the native object.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * rs6渋滞の描画タイプセレクタ
 */
public abstract class NTNvRs6TrafficPaintSelector {

    /**
     * Native handle; 0 means not yet created or already destroyed, and getNative checks for this
     * value.
     */
    private long mInstance = 0;
    /**
     * Holds only the painters that were actually registered natively, in category order, so that
     * destroy can release each of them.
     */
    private List<INTNvGLStrokePainter> mPainterList;

    /**
     * rs6渋滞のカテゴリを定義
     */
    public enum NTRs6TrafficCategory {
        /** リアルタイム 不明 */
        REALTIME_UNKNOWN(0),
        /** リアルタイム 快適 */
        REALTIME_SMOOTH(1),
        /** リアルタイム 混雑 */
        REALTIME_CROWDED(2),
        /** リアルタイム 渋滞 */
        REALTIME_CONGESTED(3),
        /** 予測 不明 */
        PREDICTION_UNKNOWN(4),
        /** 予測 快適 */
        PREDICTION_SMOOTH(5),
        /** 予測 混雑 */
        PREDICTION_CROWDED(6),
        /** 予測 渋滞 */
        PREDICTION_CONGESTED(7);

        /**
         * Slot number handed to the native side. It equals each constant's ordinal: 0 to 3 for
         * realtime and 4 to 7 for prediction.
         */
        public final int category;

        NTRs6TrafficCategory(int category) {
            this.category = category;
        }
    }

    public NTNvRs6TrafficPaintSelector() {
        mPainterList = new ArrayList<>(NTRs6TrafficCategory.values().length);
    }

    public long getNative() {
        // Runs once per native lifetime. After destroy resets the handle to 0, the next call
        // creates a fresh native object and asks the subclass for new painters.
        if (0 == mInstance) {
            mInstance = ndkCreate();
            createPainter(NTRs6TrafficCategory.REALTIME_UNKNOWN);
            createPainter(NTRs6TrafficCategory.REALTIME_SMOOTH);
            createPainter(NTRs6TrafficCategory.REALTIME_CROWDED);
            createPainter(NTRs6TrafficCategory.REALTIME_CONGESTED);
            createPainter(NTRs6TrafficCategory.PREDICTION_UNKNOWN);
            createPainter(NTRs6TrafficCategory.PREDICTION_SMOOTH);
            createPainter(NTRs6TrafficCategory.PREDICTION_CROWDED);
            createPainter(NTRs6TrafficCategory.PREDICTION_CONGESTED);
        }

        return mInstance;
    }

    /**
     * Painterを生成.
     *
     * @param category
     */
    private void createPainter(NTRs6TrafficCategory category) {
        INTNvGLStrokePainter painter = onCreatePainter(category);
        // A null painter leaves that category unset on the native side and keeps it out of the
        // list, so destroy skips it.
        if (painter == null) {
            return;
        }
        ndkSetPainter(mInstance, category.category, painter.getNative());
        mPainterList.add(painter);
    }

    public void destroy(GL11 gl) {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.destroy(gl);
        }
        mPainterList.clear();

        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void onLoad() {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.onUnload();
        }
    }

    /**
     * PainterのgetNativeを最初に呼び出す際に適宜呼ばれるので、カテゴリに応じたPainterを返す.
     * インスタンス生成は毎回行わない。
     */
    protected abstract INTNvGLStrokePainter onCreatePainter(NTRs6TrafficCategory category);

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetPainter(long instance, int category, long  painter);
}
