/*
 * Draws a texture for each located point of an NTSnowCoverData, choosing the texture by the
 * point's level. The setters only store their input under the object lock and request a redraw. GL
 * textures are built later inside drawLayer by loadTextures, so that work happens during drawing.
 * Each frame, drawLayer collects the visible points per level, culling points that are off-view or
 * rejected by rectRedactor and starting their fade timers. It then draws the levels in
 * reversedLevels order with alpha blending, requesting redraws while any fade is running. load()
 * drops the texture objects and re-queues the last loaded ids, so they are rebuilt on the next
 * draw.
 */
package com.sysazo.components.map3.render.layer.snowcover;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.util.NTMapRectRedactor;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class NTSnowCoverLayer extends NTMapLayer {

    private final Context context;
    private final Map<NTMapDataType.NTSnowCoverLevel, NTTexture2D> textures = new EnumMap<>(NTMapDataType.NTSnowCoverLevel.class);
    /**
     * Shared by every level within one frame and cleared at the start of each frame. Levels are
     * collected in values() order against this one redactor, so earlier levels are offered their
     * rects first.
     */
    private NTMapRectRedactor rectRedactor = new NTMapRectRedactor(360);

    /**
     * Ids requested by setResourceIds but not yet turned into textures. The field is null when
     * nothing is pending.
     */
    private Map<NTMapDataType.NTSnowCoverLevel, Integer> pendingResourceIds;
    /**
     * Ids of the current textures, kept so that load() can queue them again.
     */
    private Map<NTMapDataType.NTSnowCoverLevel, Integer> loadedResourceIds;
    private NTSnowCoverData snowCoverData;
    /**
     * Rebuilt for every level on each frame and then read by drawLevel.
     */
    private final Map<NTMapDataType.NTSnowCoverLevel, List<NTSnowCoverData.NTAnimationLocation>> animationLocations = new EnumMap<>(NTMapDataType.NTSnowCoverLevel.class);

    public NTSnowCoverLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        // The layer starts disabled and draws nothing until something enables it.
        setEnabled(false);
        this.context = context;
    }

    public synchronized void setSnowCoverData(NTSnowCoverData snowCoverData) {
        this.snowCoverData = snowCoverData;
        requestRedraw();
    }

    public synchronized boolean hasSnowCoverData() {
        return snowCoverData != null;
    }

    public synchronized void setResourceIds(Map<NTMapDataType.NTSnowCoverLevel, Integer> resourceIds) {
        this.pendingResourceIds = resourceIds;
        requestRedraw();
    }

    private void loadTextures(GL11 gl, NTTextureHandler handler) {
        // Only new ids cause work. Old textures are released before one NEAREST-filtered texture
        // is created per entry. A level missing from the map gets no texture and is never drawn.
        if (pendingResourceIds == null) return;
        for (NTTexture2D texture : textures.values()) {
            texture.release(gl);
        }
        textures.clear();
        for (Map.Entry<NTMapDataType.NTSnowCoverLevel, Integer> entry : pendingResourceIds.entrySet()) {
            NTTexture2D texture = new NTTexture2D(context, gl, entry.getValue(), handler, GL11.GL_NEAREST, GL11.GL_NEAREST);
            textures.put(entry.getKey(), texture);
        }
        // Clearing the pending ids makes later frames skip the reload.
        loadedResourceIds = pendingResourceIds;
        pendingResourceIds = null;
    }

    /**
     * Returns the points of one level that are in view and accepted by rectRedactor. Every
     * rejected point has its timer reset to zero.
     */
    private List<NTSnowCoverData.NTAnimationLocation> collectVisibleLocations(NTMapGLCamera camera, NTMapDataType.NTSnowCoverLevel level) {
        List<NTSnowCoverData.NTAnimationLocation> visibleLocations = new LinkedList<>();
        NTTexture2D texture = textures.get(level);
        if (texture == null) return visibleLocations;
        for (NTSnowCoverData.NTAnimationLocation location : snowCoverData.get(level)) {
            PointF cameraLocation = camera.worldToClient(location);
            // The culling rect is half the texture size. For a 64 px wide texture, textureWidth is
            // 32, clientWidth is 16, and the rect spans 32 px centred on the point.
            int textureWidth = texture.getTextureWidth() / 2;
            int textureHeight = texture.getTextureHeight() / 2;
            float clientWidth = textureWidth / 2f;
            float clientHeight = textureHeight / 2f;
            float clientLeft = cameraLocation.x - clientWidth;
            float clientTop = cameraLocation.y - clientHeight;
            float clientRight = cameraLocation.x + clientWidth;
            float clientBottom = cameraLocation.y + clientHeight;
            RectF rotatedRect = new RectF(clientLeft, clientTop, clientRight, clientBottom);
            if (!camera.isRectInView(rotatedRect)) {
                location.animationStartTime = 0;
                continue;
            }
            if (!rectRedactor.addRect(rotatedRect)) {
                location.animationStartTime = 0;
                continue;
            }
            // The timer is set only on the first visible frame, so the fade keeps going across
            // frames.
            if (0 == location.animationStartTime) {
                location.animationStartTime = System.currentTimeMillis();
            }
            visibleLocations.add(location);
        }
        return visibleLocations;
    }

    private void drawLevel(GL11 gl, NTMapGLCamera camera, NTMapDataType.NTSnowCoverLevel level) {
        NTTexture2D texture = textures.get(level);
        // When a level has no texture, collectVisibleLocations returned an empty list, so this
        // loop does not run with a null texture.
        for (NTSnowCoverData.NTAnimationLocation location : animationLocations.get(level)) {
            if (location.drawFrame(gl, camera, texture)) {
                requestRedraw();
            }
        }
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        if (snowCoverData == null) return;
        loadTextures(gl, environment.getTextureHandler());
        // With no textures, for example when setResourceIds was never called, nothing is drawn.
        if (textures.isEmpty()) return;
        rectRedactor.clear();
        NTMapGLCamera camera = this.environment.getMapGLCamera();
        camera.setProjectionOrtho2D();
        for (NTMapDataType.NTSnowCoverLevel level : NTMapDataType.NTSnowCoverLevel.values()) {
            animationLocations.put(level, collectVisibleLocations(camera, level));
        }
        // Straight alpha blending lets the alpha from setAlpha fade the texture. The blend
        // function is restored to GL_ONE, GL_ONE_MINUS_SRC_ALPHA afterward for whatever is drawn
        // next.
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Levels are drawn in reversedLevels order, so a level drawn later appears over earlier
        // ones where they overlap.
        for (NTMapDataType.NTSnowCoverLevel level : NTMapDataType.NTSnowCoverLevel.reversedLevels) {
            drawLevel(gl, camera, level);
        }
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public synchronized void load() {
        // The texture handles are dropped without release, and the textures are rebuilt from
        // loadedResourceIds at the next drawLayer.
        textures.clear();
        if (loadedResourceIds != null) {
            pendingResourceIds = loadedResourceIds;
        }
    }

    @Override
    public void unload() {
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }

}
