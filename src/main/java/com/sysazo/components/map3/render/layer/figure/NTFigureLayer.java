/*
 * Keeps a list of figures, draws those on screen in priority order, and creates pending figures on
 * a pool of four worker threads. Figures taken out through removeFigure are queued and disposed
 * with the GL object at the start of the next drawLayer, the call that has one. Figure setters
 * reach this layer through onFigureStatusChanged, and worker tasks and add or remove calls all end
 * in requestRedraw. load recreates the pool that unload shuts down, so the pair can repeat.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

public class NTFigureLayer extends NTMapLayer implements NTAbstractFigure.NTOnFigureStatusListener {
    private Context context;
    private final List<NTAbstractFigure> figures;
    private final List<NTAbstractFigure> removedFigures;
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Number of create tasks queued or running; guarded by this layer's monitor and kept at most
     * four by requestCreate.
     */
    private int pendingRequests;
    /**
     * Rebuilt on each frame from figures and used only inside drawLayer.
     */
    private List<NTAbstractFigure> visibleFigures;

    public NTFigureLayer(Context context, final INTMapEnvironment environment) {
        super(environment);
        this.context = context;
        figures = Collections.synchronizedList(new LinkedList<NTAbstractFigure>());
        removedFigures = Collections.synchronizedList(new LinkedList<NTAbstractFigure>());
        visibleFigures = new LinkedList<NTAbstractFigure>();
        pendingRequests = 0;
    }

    @Override
    public void load() {
        // A pool shut down by unload accepts no tasks, so a new one is made before figures can
        // request creation again.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(4);
        }
        synchronized (figures) {
            for (NTAbstractFigure figure : figures) {
                figure.onUnload();
            }

            for (NTAbstractFigure figure : removedFigures) {
                figure.onUnload();
            }
        }
    }

    @Override
    public void unload() {
        for (NTAbstractFigure figure : figures) {
            figure.destroy();
        }
        executor.shutdown();
    }

    @Override
    public void prepare(GL11 gl) {

    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        // Runs first so figures removed since the last frame release their GL resources even when
        // no figures remain.
        synchronized (figures) {
            for (NTAbstractFigure figure : removedFigures) {
                figure.dispose(gl);
            }
            removedFigures.clear();
        }

        // This early return also skips resetting the camera to perspective below.
        if (figures.isEmpty()) {
            visibleFigures.clear();
            return;
        }

        drawVisibleFigures(gl, environment);

        NTMapGLCamera camera = environment.getMapGLCamera();
        camera.setProjectionPerspective();
    }

    private void drawVisibleFigures(GL11 gl, INTMapEnvironment environment) {
        NTMapGLCamera camera = environment.getMapGLCamera();
        float zoom = camera.getTileZoomLevel();

        // Indoor floors draw no figures, and visibleFigures keeps the previous frame's contents in
        // that case.
        if (environment.getFloorData().isIndoor()) {
            return;
        }

        NTGeoRect georect = camera.getBoundingRect();
        visibleFigures.clear();
        synchronized (figures) {
            for (NTAbstractFigure figure : figures) {
                if (!figure.isInGeoRect(georect)) {
                    continue;
                }

                if (!figure.isValidZoom(zoom)) {
                    continue;
                }

                // A REQUEST figure is not drawn this frame; it asks for creation again on each
                // frame until its state changes.
                if (figure.getFigureDrawState() == NTAbstractFigure.NTFigureDrawState.REQUEST) {
                    requestCreate(figure);
                } else {
                    visibleFigures.add(figure);
                }
            }
        }

        if (visibleFigures.isEmpty()) {
            return;
        }

        try {
            // Ascending priority, so a figure with priority 5 is drawn after one with priority 1.
            Collections.sort(visibleFigures, priorityComparator);
        } catch (IllegalArgumentException exception) {
            // a failed sort is ignored and the figures are drawn in their current order
        }

        for (NTAbstractFigure figure : visibleFigures) {
            if (figure.getFigureDrawState() == NTAbstractFigure.NTFigureDrawState.READY) {
                figure.render(gl, environment);
            }
        }
    }

    private void requestCreate(final NTAbstractFigure figure) {
        synchronized (NTFigureLayer.this) {
            // With four tasks already pending the figure is skipped, and it is asked again on a
            // later frame because its state is still REQUEST.
            if (pendingRequests >= 4) {
                return;
            }

            pendingRequests++;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                figure.onCreatRequest();
                synchronized (NTFigureLayer.this) {
                    // The counter drops before the redraw so the next frame can queue another
                    // request.
                    pendingRequests--;
                }
                requestRedraw();
            }
        });
    }

    private Comparator<NTAbstractFigure> priorityComparator = new Comparator<NTAbstractFigure>() {
        @Override
        public int compare(NTAbstractFigure lhs, NTAbstractFigure rhs) {
            return comparePriority(lhs, rhs);
        }

        public int comparePriority(NTAbstractFigure lhs, NTAbstractFigure rhs) {
            if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    @Override
    public void onFigureStatusChanged() {
        requestRedraw();
    }

    public void addFigure(NTAbstractFigure figure) {
        if (figure == null) {
            return;
        }

        figure.setOnFigureStatusListener(this);
        synchronized (figures) {
            figures.add(figure);
        }
        figure.onAddedLayer();
        requestRedraw();
    }

    public void removeFigure(NTAbstractFigure figure) {
        synchronized (figures) {
            // A figure not in the list, including a second remove of the same figure, returns here
            // without being queued twice.
            if (!figures.remove(figure)) {
                return;
            }

            // Detaching the listener stops the removed figure's setters from asking this layer to
            // redraw.
            figure.setOnFigureStatusListener(null);
            removedFigures.add(figure);
        }
        figure.onRemovedLayer();
        requestRedraw();
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }
}
