/*
 * Abstract factory for a native route-category paint selector, mapping each category, such as toll
 * or free, to a stroke painter supplied by a subclass. The first getNative call creates the native
 * selector, asks onCreatePainter once per category and registers each non-null painter under that
 * category's code. Painters are kept in mPainterList so destroy can release them with the GL
 * context before freeing the native selector and resetting the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTNvRs6RoutePaintSelector {

    /**
     * 経路種別
     */
    public enum NTRs6RouteCategory {
        /**
         * 未設定
         */
        UNKNOWN(0),
        /**
         * 有料
         */
        TOLL(1),
        /**
         * 無料
         */
        FREE(2),
        /**
         * 制限
         */
        RESTRICTED(3),
        /**
         * 未保証
         */
        UNWARRANTED(8);

        /**
         * The code sent to native. The codes are 0, 1, 2, 3 and 8 rather than ordinal positions,
         * so UNWARRANTED sends 8 although it is the fifth constant.
         */
        public final int category;
        NTRs6RouteCategory(int category) {
            this.category = category;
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

    public NTNvRs6RoutePaintSelector() {
        mPainterList = new ArrayList<INTNvGLStrokePainter>(NTRs6RouteCategory.values().length);
    }

    /**
     * mInstance is 0 before the first call and after destroy, and each such call builds a fresh
     * native selector and fresh painters.
     */
    public long getNative() {
        if (0 == mInstance) {
            mInstance = ndkCreate();

            for (NTRs6RouteCategory type : NTRs6RouteCategory.values()) {
                createPainter(type);
            }
        }
        return mInstance;
    }

    /**
     * 各有料など種別の、Painterを作成します。<br>
     * サブクラスがオーバーライドしたものを返してください。<br>
     */
    protected abstract INTNvGLStrokePainter onCreatePainter(NTRs6RouteCategory routeCategory);

    private void createPainter(NTRs6RouteCategory category) {
        INTNvGLStrokePainter painter = onCreatePainter(category);
        // Categories for which the subclass returns null get no painter natively and are not
        // tracked for destroy.
        if (null == painter) {
            return;
        }
        ndkSetPainter(mInstance, category.category, painter.getNative());
        mPainterList.add(painter);
    }

    /**
     * デストロイして Painterを削除します。
     */
    public void destroy(GL11 gl11) {
        // The painters are destroyed first, then the list is emptied so a later getNative starts
        // from none, and only then is the native selector freed.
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
