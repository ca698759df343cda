/*
 * Lifecycle contract for a map layer: GL preparation, loading, per-frame rendering, touch handling
 * that returns whether the event was consumed, and unloading.
 */
package com.sysazo.components.map3.render.layer;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;

import javax.microedition.khronos.opengles.GL11;

public interface INTMapLayer {

    public void prepare(GL11 gl);

    public void load();

    void render(GL11 gl, INTMapEnvironment environment);

    public boolean onTouch(NTTouchEvent event);

    public void unload();
}
