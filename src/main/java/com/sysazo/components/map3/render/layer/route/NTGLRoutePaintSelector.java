/*
 * Caches stroke painters by integer index and creates each one lazily through the subclass's
 * createPainter. A null result is not cached, so createPainter runs again on the next request for
 * that index. destroy frees every cached painter and empties the cache, after which the painters
 * are created anew on demand.
 */
package com.sysazo.components.map3.render.layer.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTGLRoutePaintSelector {

    private HashMap<Integer, INTNvGLStrokePainter> painters =
            new HashMap<Integer, INTNvGLStrokePainter>();

    protected abstract INTNvGLStrokePainter createPainter(final int index);

    /**
     * Always creates a new painter; getPainter calls this only on a cache miss.
     */
    private INTNvGLStrokePainter getOrCreatePainter(final int index) {
        final INTNvGLStrokePainter painter = createPainter(index);
        if (painter == null) {
            return null;
        }
        painters.put(index, painter);
        return painter;
    }

    /**
     * A stored painter is returned as is. Otherwise one is created and, if not null, cached.
     */
    public INTNvGLStrokePainter getPainter(final int index) {
        if (painters.get(index) != null) {
            return painters.get(index);
        }
        return getOrCreatePainter(index);
    }

    /**
     * Frees each painter with the given GL context and then empties the cache.
     */
    public void destroy(GL11 gl) {
        for (Map.Entry<Integer, INTNvGLStrokePainter> e : painters.entrySet()) {
            e.getValue().destroy(gl);
        }
        painters.clear();
    }

    /**
     * Unlike destroy, this keeps the painters cached.
     */
    public void unloadPainters() {
        for (Map.Entry<Integer, INTNvGLStrokePainter> e : painters.entrySet()) {
            e.getValue().onUnload();
        }
    }
}
