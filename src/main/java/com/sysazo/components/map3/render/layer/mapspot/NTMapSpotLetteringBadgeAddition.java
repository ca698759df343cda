/*
 * Draws a resource image as a badge on a lettered map spot, scaled and faded by the values
 * inherited from the base class.
 */
package com.sysazo.components.map3.render.layer.mapspot;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSpotLetteringBadgeAddition extends NTMapSpotLetteringAddition {

    private Context context;
    private int resourceId;
    private NTTexture2D texture;

    public NTMapSpotLetteringBadgeAddition(final Context context, final int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    @Override
    public void draw(GL11 gl, INTMapEnvironment environment) {
        // The texture is built lazily on the first draw, when a GL context is at hand, and is
        // reused on later frames.
        if (texture == null) {
            texture = new NTTexture(context, gl, resourceId, environment.getTextureHandler());
        }
        texture.setAlpha(getOpacity());

        final float width = texture.getTextureWidth();
        final float height = texture.getTextureHeight();
        // The whole texture (source 0,0 to width,height) is drawn at the position with a scaled
        // size; for example, a 32x16 texture at scale 1.5 is drawn at 48x24.
        texture.drawTexture(
                gl,
                environment.getMapGLCamera(),
                0, 0,
                width, height,
                getPosition().x, getPosition().y,
                width * getScale(), height * getScale(),
                true
        );
    }
}
