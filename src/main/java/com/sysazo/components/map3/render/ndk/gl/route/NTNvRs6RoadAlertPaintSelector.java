/*
 * Abstract factory for a native road-alert paint selector that maps each alert level to a stroke
 * painter supplied by a subclass. The first getNative call creates the native selector, then asks
 * onCreatePainter once per level and registers each non-null painter under that level's value.
 * Painters are kept in mPainterList so destroy can release them with the GL context before freeing
 * the native selector.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 道路警告レベルごとのPainterの設定を行うクラスです。<br>
 * このクラスを継承してレベルにあわせて、使用したいPainterを返してください。<br>
 */
public abstract class NTNvRs6RoadAlertPaintSelector {

    /**
     * 道路警告レベル<br>
     */
    public enum NTRs6RoadAlertLevel {
        /**
         * なし
         */
        NONE(0),
        /**
         * 注意
         */
        CAUTION(1),
        /**
         * 警告
         */
        WARNING(2),
        /**
         * 危険
         */
        DANGER(3);

        /**
         * The level number sent to native as the painter category; the four levels run from 0 to
         * 3.
         */
        public final int value;

        NTRs6RoadAlertLevel(int index) {
            value = index;
        }
    }

    //-------------------------------------------------------------
    // NDKメソッド
    //-------------------------------------------------------------

    private native long ndkCreate();
    private native boolean ndkDestroy(long instance);
    private native boolean ndkSetPainter(long instance, int category, long painter);

    // 変数.
    private long mInstance = 0;
    private List<INTNvGLStrokePainter> mPainterList;

    public NTNvRs6RoadAlertPaintSelector() {
        // The capacity is the number of levels, which is the most painters one native instance can
        // register.
        mPainterList = new ArrayList<INTNvGLStrokePainter>(NTRs6RoadAlertLevel.values().length);
    }

    /**
     * 0 means no native selector exists yet. After destroy, for example, the next call creates a
     * new one and asks the subclass for painters again.
     */
    public long getNative() {
        if (0 == mInstance) {
            mInstance = ndkCreate();
            for (NTRs6RoadAlertLevel level : NTRs6RoadAlertLevel.values()) {
                createPainter(level);
            }
        }
        return mInstance;
    }

    /**
     * ペイントの登録を行います
     * @param level 道路警告レベル
     */
    protected abstract INTNvGLStrokePainter onCreatePainter(NTRs6RoadAlertLevel level);

    private void createPainter(NTRs6RoadAlertLevel level) {
        INTNvGLStrokePainter painter = onCreatePainter(level);
        // A null painter leaves that level unregistered natively and untracked for destroy.
        if (null == painter) {
            return;
        }
        ndkSetPainter(mInstance, level.value, painter.getNative());
        mPainterList.add(painter);
    }

    /**
     * デストロイして Painterを削除します。
     */
    public void destroy(GL11 gl11) {
        for (INTNvGLStrokePainter painter : mPainterList) {
            painter.destroy(gl11);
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
}
