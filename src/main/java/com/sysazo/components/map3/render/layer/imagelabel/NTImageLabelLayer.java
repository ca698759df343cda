/*
 * Layer that draws image labels in 2D screen space over the map. addLabel and removeLabel move
 * labels between a list of active labels and a list awaiting GL release, and hook each label's
 * status changes to a redraw. Each drawLayer releases removed labels, filters active ones by zoom,
 * location, screen area and floor, sorts the survivors and draws them in order. The sorted list
 * from the last draw also drives touch handling, topmost first.
 */
package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL11;

public class NTImageLabelLayer extends NTMapLayer {

    /**
     * Used when the environment reports no floor, so the comparator always has a non-null floor.
     */
    private static final NTFloorData DEFAULT_FLOOR = new NTFloorData();

    private Context context;

    /**
     * Labels added and not yet removed; synchronized because addLabel and removeLabel can run
     * while a frame draws.
     */
    private List<NTAbstractImageLabel> visibleLabels;
    /**
     * Labels drawn in the last frame in draw order; handleTouch reads it.
     */
    private List<NTAbstractImageLabel> drawnLabels;
    /**
     * Removed labels whose GL textures are deleted at the start of the next drawLayer.
     */
    private List<NTAbstractImageLabel> releasedLabels;

    private NTNvCamera nvCamera;
    private NTGLHandler glHandler;
    private NTFloorData currentFloor;
    private final NTMapStatusHelper statusHelper;

    public NTImageLabelLayer(Context context, INTMapEnvironment environment, NTGLHandler glHandler) {
        super(environment);
        this.context = context;
        this.glHandler = glHandler;
        this.statusHelper = environment.getMapStatusHelper();
        this.nvCamera = new NTNvCamera();
        this.currentFloor = DEFAULT_FLOOR;
        this.visibleLabels = Collections.synchronizedList(new LinkedList<NTAbstractImageLabel>());
        this.releasedLabels = Collections.synchronizedList(new LinkedList<NTAbstractImageLabel>());
        this.drawnLabels = new LinkedList<>();
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    protected synchronized boolean handleTouch(NTTouchEvent event) {
        // Walks from the end because the last label drawn sits on top and should get the touch
        // first.
        ListIterator<NTAbstractImageLabel> iter = drawnLabels.listIterator(drawnLabels.size());
        while (iter.hasPrevious()) {
            if (iter.previous().onTouch(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        NTMapGLCamera camera = environment.getMapGLCamera();
        // Release happens here because deleting textures needs the GL object, which only drawLayer
        // has.
        for (NTAbstractImageLabel releasedLabel : releasedLabels) {
            releasedLabel.releaseGlResources(gl);
        }
        releasedLabels.clear();

        // With nothing to show, drawnLabels is cleared so stale labels stop receiving touches.
        if (visibleLabels.size() == 0) {
            drawnLabels.clear();
            return;
        }
        // Labels draw in ortho 2D; perspective is restored after for the layers that follow.
        camera.setProjectionOrtho2D();
        float clientWidth = camera.getClientWidth();
        float clientHeight = camera.getClientHeight();
        nvCamera.set(camera);
        nvCamera.setClientSize(clientWidth * 1.05f, clientHeight * 1.05f);
        drawLabels(gl, environment);
        camera.setProjectionPerspective();
    }

    private void drawLabels(GL11 gl, INTMapEnvironment environment) {
        NTMapGLCamera camera = environment.getMapGLCamera();
        float currentZoom = camera.getTileZoomLevel();
        // Stored in a field so the comparator reads the same floor for every comparison in this
        // frame.
        currentFloor = environment.getFloorData();
        if (currentFloor == null) {
            currentFloor = DEFAULT_FLOOR;
        }

        drawnLabels.clear();
        NTVector2 tempPos = new NTVector2();
        RectF drawArea = camera.getDrawArea();
        for (NTAbstractImageLabel label : visibleLabels) {
            if (!label.isInZoomRange(currentZoom)) {
                continue;
            }

            int latitudeMs = label.getLatitudeMs();
            int longitudeMs = label.getLongitudeMs();
            // Skips labels whose location was never set.
            if (latitudeMs == Integer.MIN_VALUE || longitudeMs == Integer.MIN_VALUE) {
                continue;
            }
            camera.worldToClient(latitudeMs, longitudeMs, tempPos);

            // Skips labels whose projected point lies outside the camera's draw area.
            if (!drawArea.contains(tempPos.x, tempPos.y)) {
                continue;
            }

            // Only INVISIBLE off-floor labels are dropped; TRANCELUCENT ones stay and are dimmed
            // in draw.
            if (!label.isOnFloor(environment.getFloorData()) &&
                    label.getFloorDisplayType() == NTMapDataType.NTFloorDisplayType.INVISIBLE) {
                continue;
            }

            label.setScreenPosition(tempPos);
            drawnLabels.add(label);
        }

        try {
            // Ascending order, so higher priority, on-floor labels and larger screen y are drawn
            // later, on top. A sort failure leaves the list in whatever order it reached.
            Collections.sort(drawnLabels, labelComparator);
        } catch (IllegalArgumentException e) {
            // 比較結果が一貫しない場合の例外は無視する
        }

        // Straight alpha blending for labels, then the blend function is set to ONE,
        // ONE_MINUS_SRC_ALPHA for later drawing.
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        for (NTAbstractImageLabel drawnLabel : drawnLabels) {
            drawnLabel.draw(gl, environment);
        }
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private Comparator<NTAbstractImageLabel> labelComparator = new Comparator<NTAbstractImageLabel>() {

        @Override
        public int compare(NTAbstractImageLabel imageLabel, NTAbstractImageLabel imageLabel2) {
            return compareLabels(imageLabel, imageLabel2);
        }

        // Priority first, then on the current floor, then screen y. Example: equal priority, both
        // on floor, y 300 against y 120 gives 1, so the first label sorts after the second.
        public int compareLabels(NTAbstractImageLabel firstLabel, NTAbstractImageLabel secondLabel) {
            if (firstLabel.getPriority() > secondLabel.getPriority()) {
                return 1;
            }

            if (firstLabel.getPriority() < secondLabel.getPriority()) {
                return -1;
            }

            if (firstLabel.isOnFloor(currentFloor) && !secondLabel.isOnFloor(currentFloor)) {
                return 1;
            }

            if (!firstLabel.isOnFloor(currentFloor) && secondLabel.isOnFloor(currentFloor)) {
                return -1;
            }

            float firstScreenY = firstLabel.getScreenPosition().y;
            float secondScreenY = secondLabel.getScreenPosition().y;
            if (firstScreenY > secondScreenY) {
                return 1;
            }
            if (firstScreenY == secondScreenY) {
                return 0;
            }

            return -1;
        }
    };

    @Override
    public synchronized void load() {
        // Both lists are reset so that active and pending-release labels alike rebuild textures on
        // their next draw.
        for (NTAbstractImageLabel label : visibleLabels) {
            label.reset();
        }
        for (NTAbstractImageLabel label : releasedLabels) {
            label.reset();
        }
    }

    @Override
    public void unload() {
        nvCamera.destroy();
    }

    public synchronized void addLabel(NTAbstractImageLabel label) {
        // Every status change of the label turns into a redraw request for this layer.
        label.setStatusListener(new NTAbstractImageLabel.NTOnImageLabelStatusListener() {
            @Override
            public void onStatusChanged() {
                NTImageLabelLayer.this.requestRedraw();
            }
        });
        visibleLabels.add(label);
        super.requestRedraw();
    }

    public synchronized void removeLabel(NTAbstractImageLabel label) {
        // Unknown labels are ignored; known ones are queued so drawLayer can free their GL
        // textures.
        if (!visibleLabels.remove(label)) {
            return;
        }
        releasedLabels.add(label);
        requestRedraw();
    }
}
