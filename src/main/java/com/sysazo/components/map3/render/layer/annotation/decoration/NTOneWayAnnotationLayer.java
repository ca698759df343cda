/*
 * Draws one-way arrow sprites for many annotation items in a single batch each frame, using a
 * fixed-size worker pool to fill the per-sprite arrays. addItems and removeItems change
 * pendingItems from any thread and ask for a redraw; drawLayer copies that list into visibleItems
 * under its lock, culls the copy against a widened camera, then hands it to drawSprites.
 * drawSprites splits the items across the pool, waits on a latch, builds the vertex and UV arrays
 * natively and issues one textured draw. Nothing is drawn until setTexture supplies a texture, and
 * load must follow unload to get a running pool again.
 */
package com.sysazo.components.map3.render.layer.annotation.decoration;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLSpriteBatchBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

public class NTOneWayAnnotationLayer extends NTMapLayer {

    /**
     * Working copy of the map camera, resized for culling only; drawing uses the environment's
     * camera itself.
     */
    private NTNvGLCamera camera = new NTNvGLCamera();

    private NTConcatTexture2D texture;

    private final int threadCount;

    private ExecutorService executor;

    /**
     * Written by addItems and removeItems on any thread; every compound change and the per-frame
     * copy hold this list's own lock.
     */
    private final List<NTMapOneWayAnnotationItem> pendingItems
            = Collections.synchronizedList(new LinkedList<>());

    /**
     * Per-frame snapshot that is filtered in place, so removals during culling never touch
     * pendingItems.
     */
    private final List<NTMapOneWayAnnotationItem> visibleItems
            = Collections.synchronizedList(new LinkedList<>());

    public NTOneWayAnnotationLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        this.threadCount = Runtime.getRuntime().availableProcessors();
        this.executor = Executors.newFixedThreadPool(threadCount);
    }

    @Override
    public void load() {
        // unload shuts the pool down, so a later load replaces it with a fresh pool of the same
        // size.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public void unload() {
        executor.shutdown();
    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        if (texture == null) {
            return;
        }
        // The copy is taken under the pending list's lock so an add or remove running at the same
        // time is seen entirely or not at all in this frame.
        synchronized (pendingItems) {
            visibleItems.clear();
            visibleItems.addAll(pendingItems);
        }
        NTMapGLCamera mapGLCamera = environment.getMapGLCamera();
        camera.set(mapGLCamera);
        // Widen the view by the texture size so sprites at the edges are not culled
        float clientWidth = camera.getClientWidth() + texture.getWidth();
        // For example, a 1080x1920 client with a 256x256 texture becomes 1336x2176.
        float clientHeight = camera.getClientHeight() + texture.getHeight();
        camera.setClientSize(clientWidth, clientHeight);
        for (Iterator<NTMapOneWayAnnotationItem> iterator = visibleItems.iterator(); iterator.hasNext(); ) {
            NTMapOneWayAnnotationItem item = iterator.next();
            if (!camera.isLocationInView(item.getLocation())) {
                iterator.remove();
            }
        }
        drawSprites(gl, mapGLCamera, texture, visibleItems);
    }

    private void drawSprites(GL11 gl, final NTMapGLCamera camera, final NTConcatTexture2D texture, final List<NTMapOneWayAnnotationItem> items) {
        if (items.isEmpty()) {
            return;
        }
        final int itemCount = items.size();
        final int[] texX = new int[itemCount];
        final int[] texY = new int[itemCount];
        final int[] lon = new int[itemCount];
        final int[] lat = new int[itemCount];
        final float[] angle = new float[itemCount];
        final float[] scale = new float[itemCount];
        final float direction = camera.getDirection();
        // Fractional part of the tile zoom, so zoomScale runs from 1.0 up to 2.0; zoom 14.25 gives
        // 1.25.
        final float offset = camera.getTileZoomLevel() - (int) camera.getTileZoomLevel();
        final float zoomScale = offset + 1.0f;
        // With 10 items and 4 threads this is 3, giving ranges 0-3, 3-6, 6-9 and 9-10; with 2
        // items the last two ranges are empty.
        final int commonSize = itemCount / threadCount + 1;
        // One count per task, and each task counts down even when its range is empty, so await
        // returns once all tasks have finished.
        CountDownLatch threadLatch = new CountDownLatch(threadCount);
        // Split the items into chunks and fill the sprite arrays on the worker threads
        for (int i = 0; i < threadCount; i++) {
            final int startIdx = commonSize * i;
            // Clamps the last ranges to itemCount; a start past the end leaves the loop body
            // unrun.
            final int endIdx = commonSize * (i + 1) <= itemCount ? commonSize * (i + 1) : itemCount;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = startIdx; i < endIdx; i++) {
                        NTMapOneWayAnnotationItem item = items.get(i);
                        float itemAngle = item.getAngle() + direction;
                        texX[i] = (int) item.getPosition().x;
                        texY[i] = (int) item.getPosition().y;
                        lon[i] = item.getLocation().getLongitudeMillSec();
                        lat[i] = item.getLocation().getLatitudeMillSec();
                        // Item angle plus camera direction, negated: 90 and 30 give -120.
                        angle[i] = -itemAngle;
                        // With zoomScale 1.25, a 32-wide item on a 128-wide texture and item scale
                        // 1, this is 0.3125.
                        scale[i] = zoomScale * (item.getWidth() / texture.getWidth()) * item.getScale();
                    }
                    threadLatch.countDown();
                }
            });
        }
        try {
            threadLatch.await();
        } catch (InterruptedException e) {
            // An interrupted wait skips drawing for this frame.
            return;
        }
        final NTNvGLSpriteBatchBuilder builder = new NTNvGLSpriteBatchBuilder(
                itemCount, true, texture.getScaleX(), texture.getScaleY(), texture.getWidth(), texture.getHeight());
        builder.setTexArray(texX, texY)
                .setLocationArray(lon, lat)
                .setAngleArray(angle)
                .setScaleArray(scale);
        // The arrays hold 18 vertex floats and 12 UV floats per sprite, and build returns how many
        // vertices it wrote.
        final float[] vtx = new float[itemCount * 18];
        final float[] uv = new float[itemCount * 12];
        final int verticesCount = builder.build(camera, vtx, uv);
        builder.destroy();
        camera.setProjectionPerspective();
        texture.drawBatch(gl, verticesCount, NTGLUtil.toFloatBuffer(vtx), NTGLUtil.toFloatBuffer(uv));
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }

    public void addItems(LinkedList<NTMapOneWayAnnotationItem> items) {
        synchronized (pendingItems) {
            pendingItems.addAll(items);
        }
        requestRedraw();
    }

    public void removeItems(LinkedList<NTMapOneWayAnnotationItem> items) {
        synchronized (pendingItems) {
            pendingItems.removeAll(items);
        }
        requestRedraw();
    }

    public void setTexture(NTConcatTexture2D texture) {
        this.texture = texture;
    }

}
