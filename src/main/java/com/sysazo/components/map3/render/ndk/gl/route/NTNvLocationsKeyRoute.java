/*
 * Draws a native key-based route once per paint selector, and ndkCallbackChangeKey maps a key to a
 * painter of the selector being drawn. Selector lists are double-buffered:
 * setRoutePaintSelectorList only stores the next list, and render swaps it in, first destroying
 * the old selectors with the GL context. During the loop in render, mCurrentSelector names the
 * selector being drawn, and key lookups read that field.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.route.NTGLRoutePaintSelector;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTNvLocationsKeyRoute extends NTNvRoute {

    //-------------------------------------------------------------
    // NDKメソッド
    //-------------------------------------------------------------

    private static native long ndkCreate();

    private native boolean ndkAddLocation(long instance, int x, int y, int height);

    private native boolean ndkClearLocation(long instance);

    private native boolean ndkSetCallbackMethod(long instance);

    // 変数.
    private List<NTGLRoutePaintSelector> mNextSelectorList;
    private List<NTGLRoutePaintSelector> mSelectorList;
    /**
     * Non-null only while render(GL11, NTNvCamera) is inside its loop. It is reset to null
     * afterwards, so key lookups made outside that loop return 0.
     */
    private NTGLRoutePaintSelector mCurrentSelector;

    /**
     * The given selectors become the pending list. The first render adopts them, because
     * mSelectorList starts null and so differs from it.
     */
    public NTNvLocationsKeyRoute(List<NTGLRoutePaintSelector> selectorList) {
        super(ndkCreate());

        // メソッドのセット.
        ndkSetCallbackMethod(getNative());

        mNextSelectorList = selectorList;
    }

    /**
     * renderAlpha is handed to the native side as the fourth argument, after longitude and
     * latitude.
     */
    public void addLocation(NTGeoLocation location, int renderAlpha) {
        if (null == location) {
            return;
        }
        ndkAddLocation(getNative(), location.getLongitudeMillSec(), location.getLatitudeMillSec(), renderAlpha);
    }

    public void clearLocation() {
        ndkClearLocation(getNative());
    }

    public synchronized void setRoutePaintSelectorList(List<NTGLRoutePaintSelector> selectorList) {
        mNextSelectorList = selectorList;
    }

    /**
     * Unloads the painters of the active list but keeps the selectors. dispose, by contrast,
     * destroys the selectors and drops the list.
     */
    public void onUnLoad() {
        List<NTGLRoutePaintSelector> selectorList = mSelectorList;
        if (null == selectorList) {
            return;
        }

        for (NTGLRoutePaintSelector selector : selectorList) {
            selector.unloadPainters();
        }
    }

    public synchronized void dispose(GL11 glUnused) {
        if (null == mSelectorList) {
            return;
        }
        for (NTGLRoutePaintSelector selector : mSelectorList) {
            selector.destroy(glUnused);
        }
        mSelectorList = null;
    }

    /**
     * Dropping the pending list means a later render would dispose the active selectors and then
     * draw none.
     */
    @Override
    public synchronized void destroy() {
        if (null != mNextSelectorList) {
            mNextSelectorList = null;
        }
        super.destroy();
    }

    /**
     * Returns the native handle of the current selector's painter for key. It returns 0 when no
     * selector is being drawn or the selector has no painter for that key.
     */
    public long ndkCallbackChangeKey(int key) {
        NTGLRoutePaintSelector currentSelector = mCurrentSelector;
        if (null == currentSelector) {
            return 0;
        }
        INTNvGLStrokePainter painter = currentSelector.getPainter(key);
        if (null != painter) {
            return painter.getNative();
        }
        return 0;
    }

    public synchronized void render(GL11 glUnused, NTNvCamera camera) {
        // The check compares references. Passing the same list object again disposes nothing,
        // while a new list, even one with equal contents, destroys every active selector before it
        // is adopted.
        if (mSelectorList != mNextSelectorList) {
            dispose(glUnused);
            mSelectorList = mNextSelectorList;
        }
        if (null != mSelectorList) {
            for (NTGLRoutePaintSelector selector : mSelectorList) {
                mCurrentSelector = selector;
                render(camera);
            }
        }
        mCurrentSelector = null;
    }

}
