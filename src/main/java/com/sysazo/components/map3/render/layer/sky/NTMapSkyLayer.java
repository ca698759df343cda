/*
 * Draws a sky background image into the camera's sky rectangle. setSkyResource records a drawable
 * resource ID and marks it changed. On the next draw getSkyTexture decodes that resource into a
 * texture, releasing any earlier one, and reuses it until the ID changes again. load only clears
 * the cached reference, so a new texture is built on the following draw. Touches are never
 * handled.
 */
package com.sysazo.components.map3.render.layer.sky;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSkyLayer extends NTMapLayer {

    /**
     * -1 means no sky image, in which case nothing is drawn.
     */
    private int skyResId = -1;
    private boolean skyChanged;
    private NTTexture2D skyTexture;
    private final Context context;

    /**
     * コンストラクタ.
     * 
     * @param context コンテキスト
     * @param env 環境
     */
    public NTMapSkyLayer(Context context, INTMapEnvironment env) {
        super(env);
        this.context = context;
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#load()
     */
    @Override
    public void load() {
        skyTexture = null;
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#prepare(javax.microedition.khronos.opengles.GL11)
     */
    @Override
    public void prepare(GL11 gl) {
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#unload()
     */
    @Override
    public void unload() {
    }

    /**
     * 空背景テクスチャリソースの設定.
     * 
     * @param resId 空背景テクスチャリソースID
     */
    public void setSkyResource(int resId) {
        // Setting the same ID again does nothing, so the texture is not reloaded and no redraw is
        // requested.
        if (skyResId == resId) {
            return;
        }
        skyResId = resId;
        skyChanged = true;
        requestRedraw();
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#drawLayer(javax.microedition.khronos.opengles.GL11, com.sysazo.components.map3.render.INTMapEnvironment)
     */
    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment env) {
        NTMapGLCamera camera = env.getMapGLCamera();

        RectF sky = camera.getSkyRect();
        // A sky rect under one pixel tall means no sky is visible, so drawing stops here.
        if (sky.height() < 1) {
            return;
        }

        NTTexture2D skyTexture = getSkyTexture(gl);
        if (skyTexture == null) {
            return;
        }

        camera.setProjectionOrtho2D();
        {
            float padX = 0f;
            // Texture size beyond the sky rect is cut off: a 512x256 texture and a 480x100 sky
            // give padX 32 and padY 156, so the 480-wide span starts at x 16, centered, and the
            // 100-high span starts at y 156, skipping all the excess at its start.
            float padY = skyTexture.getTextureHeight() > sky.height() ? skyTexture.getTextureHeight() - sky.height() : 0;
            if (skyTexture.getTextureWidth() > sky.width()) {
                padX = skyTexture.getTextureWidth() - sky.width();
            }
            // The target area is one pixel taller than the sky rect.
            skyTexture.drawTexture(gl, camera,
                padX / 2f, padY,
                skyTexture.getTextureWidth() - padX, skyTexture.getTextureHeight() - padY,
                0f, 0f,
                sky.width(), sky.height() + 1,
                false);
        }
        // Restores the perspective projection for what is drawn after this layer.
        camera.setProjectionPerspective();
    }

    private NTTexture2D getSkyTexture(GL11 gl) {
        // The cached texture is reused as long as the resource ID has not changed since it was
        // made.
        if (!skyChanged && skyTexture != null) {
            return skyTexture;
        }
        if (skyResId == -1) {
            return null;
        }
        if (skyTexture != null) {
            skyTexture.release(gl);
        }
        // skyChanged is cleared only after the new texture exists, so the reload repeats until it
        // is done.
        skyTexture = new NTTexture2D(gl, BitmapFactory.decodeResource(context.getResources(), skyResId));
        skyChanged = false;
        return skyTexture;
    }

    /*
     * (非 Javadoc)
     * @see com.sysazo.components.map3.render.layer.NTMapLayer#handleTouch(com.sysazo.components.map3.render.internal.NTTouchEvent)
     */
    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }
}
