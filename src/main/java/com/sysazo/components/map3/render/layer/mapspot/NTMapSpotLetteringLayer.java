/*
 * Decides each frame which lettered map spot labels may show, draws them in a fixed stacking order
 * and routes touches to the topmost one. drawLayer first sorts the labels so that more important
 * ones query the overlap reductor earlier. It then marks each label active or inactive from the
 * reductor's answer, sorts again for drawing, and records in visibleLabels the labels that drew as
 * active. That list feeds touch handling, spot search and the next frame's culling sort. Labels
 * call back through onFadeOut to request more frames while they fade.
 */
package com.sysazo.components.map3.render.layer.mapspot;

import android.graphics.RectF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL11;

/**
 * NTMapSpotLetteringCullingType の処理を管理する描画レイヤ<br>
 */
public class NTMapSpotLetteringLayer extends NTMapLayer implements NTMapSpotLetteringLabel.NTMapSpotLetteringLabelLayerListener {

    /**
     * 処理の対象となる文字付きマップスポット<br>
     */
    private List<NTMapSpotLetteringLabel> labels;

    /**
     * 画面上に表示されている文字付きマップスポット<br>
     */
    private List<NTMapSpotLetteringLabel> visibleLabels;

    /**
     * 外部から渡される配置矩形の管理クラス<br>
     * OVERLAP_WITH_ANNOTATION の場合に使用する<br>
     */
    private final NTNvPolygonReductor annotationReductor;

    /**
     * マップスポット同士の文字表示の調整をするクラス<br>
     */
    private NTNvPolygonReductor reductor;

    /**
     * isCulled switches on this value, so it has to be set before the first draw that has labels.
     */
    private NTMapDataType.NTMapSpotLetteringCullingType cullingType;

    /**
     * Later labels are drawn over earlier ones. Ordering off-route before along-route, then by
     * ascending priority, then by ascending screen y puts along-route, high-priority and
     * lower-on-screen labels on top.
     */
    private static final Comparator<NTMapSpotLetteringLabel> drawOrder = new Comparator<NTMapSpotLetteringLabel>() {

        @Override
        public int compare(NTMapSpotLetteringLabel lhs, NTMapSpotLetteringLabel rhs) {
            return compareForDraw(lhs, rhs);
        }

        /**
         * 描画順を決めるための比較<br>
         * スポットの種類、優先度、画面上での表示位置の順に比較する<br>
         */
        private int compareForDraw(NTMapSpotLetteringLabel lhs, NTMapSpotLetteringLabel rhs) {
            // ルート沿いのスポットを後に描画する
            if (lhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.OFF_ROUTE && rhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.ALONG_ROUTE) {
                return -1;
            } else if (lhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.ALONG_ROUTE && rhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.OFF_ROUTE) {
                return 1;
            }
            // Z軸
            if (lhs.getPriority() < rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            }
            // Y軸
            if (lhs.getScreenPosition().y < rhs.getScreenPosition().y) {
                return -1;
            } else if (lhs.getScreenPosition().y > rhs.getScreenPosition().y) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Decides which labels are checked for space first: along-route before off-route, higher
     * priority first, and at equal priority labels from the last frame's visibleLabels first, so
     * labels already shown keep their place. It is an instance field because it reads
     * visibleLabels.
     */
    private final Comparator<NTMapSpotLetteringLabel> cullingOrder = new Comparator<NTMapSpotLetteringLabel>() {

        @Override
        public int compare(NTMapSpotLetteringLabel lhs, NTMapSpotLetteringLabel rhs) {
            return compareForTouch(lhs, rhs);
        }

        /**
         * 文字の当たり判定を処理するための比較<br>
         * スポットの種類、優先度、現在表示中か否かの順に比較する
         */
        private int compareForTouch(NTMapSpotLetteringLabel lhs, NTMapSpotLetteringLabel rhs) {
            // ルート沿いのスポットを先に配置する
            if (lhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.ALONG_ROUTE && rhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.OFF_ROUTE) {
                return -1;
            } else if (lhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.OFF_ROUTE && rhs.getType() == NTMapDataType.NTMapSpotLetteringLabelType.ALONG_ROUTE) {
                return 1;
            }
            // Priority
            if (lhs.getPriority() == rhs.getPriority()) {
                if (visibleLabels.contains(lhs) && !visibleLabels.contains(rhs)) {
                    return -1;
                } else if (!visibleLabels.contains(lhs) && visibleLabels.contains(rhs)) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (lhs.getPriority() > rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return 1;
            }
            return 0;
        }
    };

    public NTMapSpotLetteringLayer(INTMapEnvironment environment, NTNvPolygonReductor annotationReductor) {
        super(environment);
        this.annotationReductor = annotationReductor;
        reductor = new NTNvPolygonReductor();
        labels = Collections.synchronizedList(new ArrayList<NTMapSpotLetteringLabel>());
        visibleLabels = Collections.synchronizedList(new ArrayList<NTMapSpotLetteringLabel>());
    }

    @Override
    public void load() {
        // Nothing to do.
    }

    @Override
    public void prepare(GL11 gl) {
        // Nothing to do.
    }

    @Override
    public void unload() {
        // Only the layer's own reductor is destroyed here; the annotation reductor is supplied by
        // the caller.
        reductor.destroy();
    }

    public void setCullingType(NTMapDataType.NTMapSpotLetteringCullingType cullingType) {
        this.cullingType = cullingType;
    }

    public synchronized void addLabels(List<NTMapSpotLetteringLabel> labels) {
        this.labels.addAll(labels);
        for (NTMapSpotLetteringLabel label : labels) {
            // New labels start inactive, so they are not counted as visible until a draw pass
            // activates them.
            label.setLayerListener(this);
            label.setActive(false);
        }
    }

    public synchronized void removeLabels(List<NTMapSpotLetteringLabel> labels) {
        for (NTMapSpotLetteringLabel label : labels) {
            // Detaching the listener stops a removed label from requesting redraws. removeAll
            // drops every occurrence of a label that was added twice.
            label.setLayerListener(null);
        }
        this.labels.removeAll(labels);
    }

    public synchronized List<NTMapSpot> findSpotsNear(float x, float y, float radius) {
        final List<NTMapSpot> found = new ArrayList<NTMapSpot>();
        // Comparing squared distances avoids a square root. With radius 10, a label 3 px right and
        // 4 px down has a squared distance of 25, which is under 100, so it is found. Only labels
        // active at the last draw are searched.
        final float rad2 = radius * radius;
        for (NTMapSpotLetteringLabel label : visibleLabels) {
            if (label.getScreenPosition().distanceSquared(x, y) < rad2) {
                found.add(label.getMapSpot());
            }
        }
        return found;
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        if (labels.isEmpty()) {
            visibleLabels.clear();
            return;
        }
        final NTNvPolygonReductor targetReductor;
        // With OVERLAP_WITH_ANNOTATION, the shared reductor is used without clearing, so labels
        // are tested against whatever it already holds. Otherwise the layer's own reductor is
        // emptied each frame.
        if (cullingType == NTMapDataType.NTMapSpotLetteringCullingType.OVERLAP_WITH_ANNOTATION) {
            targetReductor = annotationReductor;
        } else {
            targetReductor = reductor;
            targetReductor.clear();
        }
        if (cullingType != NTMapDataType.NTMapSpotLetteringCullingType.NONE) {
            try {
                // If the sort throws IllegalArgumentException, the exception is ignored and
                // culling continues with the list in whatever order the sort left it.
                Collections.sort(labels, cullingOrder);
            } catch (IllegalArgumentException e) {
            }
        }
        final NTMapGLCamera camera = environment.getMapGLCamera();
        camera.setProjectionOrtho2D();
        final List<NTMapSpotLetteringLabel> rendering = new ArrayList<NTMapSpotLetteringLabel>(labels.size());
        // Clearing has to come after the culling sort, because cullingOrder reads the previous
        // frame's visible labels.
        visibleLabels.clear();
        for (final NTMapSpotLetteringLabel label : labels) {
            final RectF bounds = label.updateBounds(camera);
            // For the overlap types, a label is culled when the reductor reports no space for its
            // bounds; with NONE every label is activated.
            if (isCulled(targetReductor, bounds)) {
                label.setActive(false);
            } else {
                label.setActive(true);
            }
            // Culled labels stay in the draw list so that render can fade them out instead of
            // dropping them at once.
            rendering.add(label);
        }
        try {
            Collections.sort(rendering, drawOrder);
        } catch (IllegalArgumentException ex) {
        }
        // Source-alpha blending lets the label alpha take effect. After the loop, the blend
        // function, colour and perspective projection are reset so that later drawing starts from
        // that state.
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        for (NTMapSpotLetteringLabel label : rendering) {
            if (label.render(gl, environment)) {
                visibleLabels.add(label);
            }
        }
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        camera.setProjectionPerspective();
    }

    @Override
    protected synchronized boolean handleTouch(NTTouchEvent event) {
        // Walks backwards because the last label drawn is on top, so the topmost label gets the
        // touch first; the first label that consumes it ends the search.
        final ListIterator<NTMapSpotLetteringLabel> it = visibleLabels.listIterator(visibleLabels.size());
        while (it.hasPrevious()) {
            if (it.previous().handleTouch(event)) {
                return true;
            }
        }
        return false;
    }

    private boolean isCulled(final NTNvPolygonReductor targetReductor, RectF rect) {
        switch (cullingType) {
            case NONE:
                return false;
            case OVERLAP:
            case OVERLAP_WITH_ANNOTATION:
                return !targetReductor.isSpace(rect.left, rect.top, rect.right, rect.bottom);
            default:
                return false;
        }
    }

    @Override
    public void onFadeOut() {
        // Each fade step requests another frame, so a fade keeps running even when nothing else on
        // the map changes.
        this.requestRedraw();
    }
}
