/*
 * Base layer that gates rendering and touch handling behind an enabled flag. Subclasses supply the
 * drawing and touch logic through drawLayer and handleTouch.
 */
package com.sysazo.components.map3.render.layer;

import android.annotation.SuppressLint;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;

import javax.microedition.khronos.opengles.GL11;

/**
 * マップ用抽象レイヤ
 */
public abstract class NTMapLayer implements INTMapLayer {
    protected final INTMapEnvironment environment;
    private boolean enabled = true;

    public NTMapLayer(INTMapEnvironment environment) {
        this.environment = environment;
    }

    /**
     * Does nothing when the layer was built without an environment.
     */
    protected final void requestRedraw() {
        if (environment != null) {
            environment.requestRender();
        }
    }

    public void setEnabled(boolean enabled) {
        // Returning early on an unchanged value avoids a redundant redraw request.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        requestRedraw();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    @SuppressLint("WrongCall")
    public void render(GL11 gl, INTMapEnvironment environment) {
        if (enabled) {
            // drawLayer receives the environment passed to render, not the field.
            drawLayer(gl, environment);
        }
    }

    @Override
    public boolean onTouch(NTTouchEvent event) {
        if (enabled) {
            return handleTouch(event);
        } else {
            // A disabled layer reports the touch as not consumed, so a group goes on to the next
            // layer.
            return false;
        }
    }

    abstract protected void drawLayer(GL11 gl, INTMapEnvironment environment);

    abstract protected boolean handleTouch(NTTouchEvent event);
}
