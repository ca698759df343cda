/*
 * Map layer that draws indoor floor data through a native indoor renderer. It also acts as the
 * symbol, text and one-way canvas that the renderer calls back into while drawing parts. Each
 * frame, drawLayer caches the GL context and camera and clears the overlap tracker. It then draws
 * either bare shapes or parts. In parts mode the callbacks drop symbols and one-way marks whose
 * rectangles are refused by the tracker. Text is rasterized into a reused bitmap and uploaded to
 * one reused texture.
 */
package com.sysazo.components.map3.render.layer.indoor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.gl.indoor.NTNvIndoorRenderer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;
import com.sysazo.components.map3.util.NTMapRectRedactor;

import javax.microedition.khronos.opengles.GL11;

/**
 * Registers itself on the NTNvCanvas for all three callback kinds, so the renderer's drawing in
 * parts mode comes back through the methods below.
 */
public class NTMapIndoorLayer extends NTMapLayer implements NTNvCanvas.INTNvOneWayCanvas, NTNvCanvas.INTNvSymbolCanvas,
        NTNvCanvas.INTNvTextCanvas {

    private final NTNvIndoorRenderer indoorRenderer;
    private final NTNvCanvas nvCanvas;
    /**
     * The GL context and camera are cached on every drawLayer call because the canvas callbacks
     * have no parameters for them; the callbacks are valid only during that call.
     */
    private GL11 gl;
    private NTMapGLCamera camera;
    private NTConcatTexture2D texture;
    /**
     * Tracks screen rectangles already used in the current frame; addRect returning false means a
     * symbol or one-way mark overlaps an earlier one and is skipped.
     */
    private final NTMapRectRedactor rectRedactor;
    /**
     * Chooses between the renderer's drawParts (with canvas callbacks) and drawShape (geometry
     * only).
     */
    private boolean drawParts = false;
    private Bitmap textBitmap;
    private Canvas textCanvas;
    private NTTexture textTexture;
    private NTNvPaletteAnnotationPaint annotationPaint;
    private NTNvPaletteMatPaint matPaint;

    public NTMapIndoorLayer(INTNvMeshLoader loader, INTMapEnvironment environment) {
        super(environment);
        indoorRenderer = new NTNvIndoorRenderer(loader);
        nvCanvas = new NTNvCanvas();
        nvCanvas.setSymbolCanvas(this);
        nvCanvas.setTextCanvas(this);
        nvCanvas.setOneWayCanvas(this);
        rectRedactor = new NTMapRectRedactor(256);
    }

    @Override
    public void prepare(GL11 gl) {
    }

    public void setPalette(NTNvPalette palette) {
        if (palette == null) {
            return;
        }
        indoorRenderer.setPalette(palette);
    }

    public void setTexture(NTConcatTexture2D texture) {
        this.texture = texture;
    }

    public NTFloorData[] pickFloors(NTGeoLocation location, int zoomLevel) {
        return indoorRenderer.pickFloorArray(location, zoomLevel);
    }

    /**
     * Never returns null: when the renderer has no current floor, a fresh NTFloorData is returned
     * instead.
     */
    public NTFloorData getFloor() {
        NTFloorData data = indoorRenderer.getFloor();
        return data != null ? data : new NTFloorData();
    }

    public void setDrawParts(boolean drawParts) {
        this.drawParts = drawParts;
    }

    @Override
    protected boolean handleTouch(NTTouchEvent e) {
        return false;
    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        this.gl = gl;
        this.camera = environment.getMapGLCamera();

        // Cleared before every frame so that overlap checks only compare items from the same
        // frame.
        rectRedactor.clear();
        if (drawParts) {
            indoorRenderer.drawParts(gl, camera, nvCanvas);
        } else {
            indoorRenderer.drawShape(gl, camera);
        }
    }

    @Override
    public void unload() {
        indoorRenderer.destroy();
        nvCanvas.destroy();
    }

    @Override
    public void load() {
        // Drops the text texture reference so the next drawText builds a new one against the
        // current GL context.
        textTexture = null;
    }

    @Override
    public boolean drawCityText(String text, float x, float y, int z, float fontScale, boolean isChinese) {
        // City text is not drawn by this layer; it always reports false.
        return false;
    }

    @Override
    public boolean drawSymbol(int group, int cell, float x, float y, float scaleX, float scaleY) {
        // Without a concat texture, symbols cannot be drawn and the call reports false.
        if (texture == null) {
            return false;
        }

        // The collision box uses half the full concat texture size around (x, y), not the size of
        // the single cell.
        final float hw = texture.getWidth() / 2f;
        final float hh = texture.getHeight() / 2f;
        final RectF rect = new RectF(x - hw, y - hh, x + hw, y + hh);
        // An overlapping symbol is not drawn but still reports true.
        if (!rectRedactor.addRect(rect)) {
            return true;
        }

        texture.draw(gl, camera, group, cell, x, y, scaleX, scaleY);
        return true;
    }

    /**
     * Must be called before drawText, which reads matPaint and annotationPaint without a null
     * check; each call replaces both paints.
     */
    @Override
    public boolean setFontPaint(long annotationPaintId, long matPaintId) {
        annotationPaint = new NTNvPaletteAnnotationPaint(annotationPaintId, 1f, null);
        matPaint = new NTNvPaletteMatPaint(matPaintId);
        return true;
    }

    /**
     * The bitmap is reused only when it is strictly larger than the request in both dimensions,
     * otherwise it is recreated at the exact size. For example, an existing 100x40 bitmap with a
     * 80x30 request is cleared and reused, while a 100x30 request recycles it and creates a new
     * 100x30 bitmap.
     */
    private void ensureBitmap(int width, int height) {
        if (textBitmap != null) {
            if (width >= textBitmap.getWidth() || height >= textBitmap.getHeight()) {
                textBitmap.recycle();
                textBitmap = null;
            } else {
                textBitmap.eraseColor(Color.argb(0, 0, 0, 0));
            }

        }
        if (textBitmap == null) {
            textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The canvas is rebuilt together with the bitmap because a Canvas stays bound to the
            // bitmap it was created with.
            textCanvas = new Canvas(textBitmap);
        }
    }

    @Override
    public boolean drawOneWay(int group, int cell, float x, float y, float width, float height, int direction) {
        // Uses the same overlap rule as drawSymbol: no texture reports false, and an overlapping
        // mark is skipped but reports true.
        if (texture == null) {
            return false;
        }

        final float hw = texture.getWidth() / 2f;
        final float hh = texture.getHeight() / 2f;
        final RectF rect = new RectF(x - hw, y - hh, x + hw, y + hh);
        if (!rectRedactor.addRect(rect)) {
            return true;
        }

        texture.draw(gl, camera, group, cell, x, y, width, height, direction);
        return true;
    }

    @Override
    public boolean drawText(String text, float x, float y, int direction) {
        // The canvas size is the text's draw size truncated to int plus padding on each side; for
        // example, a width of 50.7 with padding 4 gives 50 + 8 = 58 pixels.
        int padding = matPaint.getPadding();
        float textWidth = annotationPaint.getDrawWidth(text);
        float textHeight = annotationPaint.getDrawHeight(text);
        int canvasWidth = (int) textWidth + padding * 2;
        int canvasHeight = (int) textHeight + padding * 2;

        // The anchored point, shifted by the paint's offset, is used only for unrotated text;
        // rotated text is drawn at the raw (x, y).
        PointF point = computeAnchorPoint(canvasWidth, canvasHeight, x, y,
                annotationPaint.getOrigin());

        PointF offset = annotationPaint.getOffset();
        point.offset(offset.x, offset.y);

        ensureBitmap(canvasWidth, canvasHeight);

        matPaint.draw(textCanvas, 0f, 0f, canvasWidth, canvasHeight);
        annotationPaint.drawText(textCanvas, text, (float) padding, (float) padding);

        // One texture is created lazily and then refilled from the bitmap on every later call,
        // with its buffers refreshed as well.
        if (textTexture == null) {
            textTexture = new NTTexture(gl, textBitmap);
        } else {
            textTexture.updateBitmap(gl, textBitmap);
            textTexture.updateBuffers();
        }

        if (direction == 0) {
            textTexture.drawAt(gl, camera, point.x, point.y, 0f);
        } else {
            // Rotations whose absolute value falls between 90 and 270 degrees are flipped by 180
            // so text does not read upside down. For example, camera 30 plus direction 100 gives
            // 130, which becomes 310; -120 has absolute value 120 and becomes 60.
            float rotAngle = (camera.getDirection() + direction) % 360f;
            if (Math.abs(rotAngle) >= 90f && Math.abs(rotAngle) <= 270f) {
                rotAngle += 180f;
            }
            textTexture.drawOrtho(gl, camera, x, y, rotAngle);
        }
        return true;
    }

    // Origin codes form a 3x3 grid numbered 1-9 row by row from the top left:
    // the row shifts y, the column shifts x.
    private static PointF computeAnchorPoint(int w, int h, float x, float y, int origin) {
        PointF target = new PointF(x, y);

        // The y shift uses integer division, so with h = 21 origins 4 to 6 move up by 10. Origins
        // 1 to 3, or values outside 1 to 9, leave y unchanged.
        switch (origin) {
            case 4:
            case 5:
            case 6:
                target.y -= h / 2;
                break;
            case 7:
            case 8:
            case 9:
                target.y -= h;
                break;
        }

        // For w = 58, origin 5 moves x left by 29 and origin 9 by 58. Origin 9 with h = 20
        // therefore puts the point at the box's top left corner, given (x, y) as the bottom right.
        switch (origin) {
            case 2:
            case 5:
            case 8:
                target.x -= w / 2;
                break;
            case 3:
            case 6:
            case 9:
                target.x -= w;
                break;
        }
        return target;
    }

}
