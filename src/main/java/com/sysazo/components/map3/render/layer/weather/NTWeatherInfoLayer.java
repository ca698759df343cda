/*
 * Draws weather point labels, choosing each frame which ones get screen space from an
 * NTMapRectRedactor. drawLayer sorts the labels so that lower rank priority values come first and,
 * on ties, labels shown in the last frame come first. It then offers one rect per label in that
 * order and draws each label whose rect is accepted. The visible set written at the end of a frame
 * feeds the next frame's sort. setLabels, removeLabels and drawLayer are synchronized on the
 * layer, so label changes never interleave with a frame.
 */
package com.sysazo.components.map3.render.layer.weather;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.util.NTMapRectRedactor;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

/**
 * 気象情報の描画レイヤです。
 */
public class NTWeatherInfoLayer extends NTMapLayer {

    private Context context;

    /**
     * Cleared at the start of every frame; a label is drawn only when addRect accepts its rect.
     */
    private final NTMapRectRedactor rectRedactor = new NTMapRectRedactor(50);

    private final List<NTLocationWeatherLabel> labels;
    /**
     * Rewritten at the end of each drawLayer, cleared by setLabels, trimmed by removeLabels, and
     * read by labelComparator during the sort.
     */
    private final Set<NTLocationWeatherLabel> visibleLabels;

    private NTNvCamera nvCamera;

    private NTMapDataType.NTWeatherInfoMode weatherMode;

    public NTWeatherInfoLayer(Context context, INTMapEnvironment mapEnvironment) {
        super(mapEnvironment);

        setEnabled(true);
        this.context = context;
        labels = Collections.synchronizedList(new LinkedList<NTLocationWeatherLabel>());
        visibleLabels = Collections.synchronizedSet(new LinkedHashSet<NTLocationWeatherLabel>());
        nvCamera = new NTNvCamera();
    }

    /**
     * Replaces all labels and empties the visible set, so none of the new labels gets a tie-break
     * preference on its first frame.
     */
    public synchronized void setLabels(List<NTLocationWeatherLabel> labels, NTMapDataType.NTWeatherInfoMode weatherMode) {
        this.weatherMode = weatherMode;
        this.labels.clear();
        this.visibleLabels.clear();
        this.labels.addAll(labels);
        requestRedraw();
    }

    public synchronized void removeLabels(List<NTLocationWeatherLabel> labels) {
        this.labels.removeAll(labels);
        visibleLabels.removeAll(labels);
        requestRedraw();
    }

    @Override
    public void unload() {
        // Destroys the native camera that drawLayer uses for its in-view test.
        if (nvCamera != null) nvCamera.destroy();
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment mapEnvironment) {
        if (labels == null || labels.isEmpty()) {
            return;
        }

        rectRedactor.clear();

        NTMapGLCamera glCamera = mapEnvironment.getMapGLCamera();

        final float zoomLevel = glCamera.getTileZoomLevel();
        final float MARGINE_SIZE = 1.2f;
        final float centerScreenX = glCamera.getClientWidth();
        final float centerScreenY = glCamera.getClientHeight();

        // The camera copy used only for the in-view test gets a client size 1.2 times the real
        // one, so 1080 x 1920 becomes 1296 x 2304. Despite their names, the two values hold the
        // full width and height.
        nvCamera.set(glCamera);
        nvCamera.setClientSize(centerScreenX * MARGINE_SIZE, centerScreenY * MARGINE_SIZE);

        final Set<NTLocationWeatherLabel> newVisibleLabels = new LinkedHashSet<>();
        // Sorting every frame lets low priority values claim rects before the others.
        Collections.sort(labels, labelComparator);
        NTVector2 pos = new NTVector2();
        for (NTLocationWeatherLabel label : labels) {
            // A label that fails the view or zoom test claims no rect and does not join the
            // visible set.
            if (!nvCamera.isLocationInView(label.getLocation())) continue;
            if (!label.isZoomVisible(zoomLevel)) continue;

            glCamera.worldToClient(label.getLocation(), pos);
            label.setScreenPosition(pos);

            float width = label.getTextureWidth();
            float height = label.getTextureHeight();
            // Non-wind labels claim 0.8 of the texture size on each side of the point, which is
            // 1.6 times the texture. Wind labels claim 0.35 on each side, 0.7 times. For a width
            // of 100 at x 500 that is 420 to 580 against 465 to 535.
            if (weatherMode != NTMapDataType.NTWeatherInfoMode.WIND_DIRECTION) {
                if (!rectRedactor.addRect(
                        pos.x - width * 8.f / 10, pos.y - height * 8.f / 10,
                        pos.x + width * 8.f / 10, pos.y + height * 8.f / 10)) {
                    continue;
                }
            } else {
                if (!rectRedactor.addRect(
                        pos.x - width * 3.5f / 10, pos.y - height * 3.5f / 10,
                        pos.x + width * 3.5f / 10, pos.y + height * 3.5f / 10)) {
                    continue;
                }
            }
            newVisibleLabels.add(label);
            label.draw(gl, glCamera);
        }
        // Rebuilt from this frame's draws, so a label skipped now loses its tie-break preference
        // in the next frame.
        visibleLabels.clear();
        visibleLabels.addAll(newVisibleLabels);
    }

    /**
     * Orders by rank priority ascending. When priorities are equal, a label in visibleLabels sorts
     * before one that is not; with two priority-2 labels where only b was visible, b comes first.
     * Pairs with different priorities follow priority order whether or not either was visible.
     */
    private final Comparator<NTLocationWeatherLabel> labelComparator = new Comparator<NTLocationWeatherLabel>() {
        @Override
        public int compare(NTLocationWeatherLabel a, NTLocationWeatherLabel b) {
            if (visibleLabels.contains(a) && !visibleLabels.contains(b)) {
                if (a.getRankPriority() > b.getRankPriority()) {
                    return 1;
                } else {
                    return -1;
                }
            }
            if (!visibleLabels.contains(a) && visibleLabels.contains(b)) {
                if (a.getRankPriority() < b.getRankPriority()) {
                    return -1;
                } else {
                    return 1;
                }
            }
            if (a.getRankPriority() < b.getRankPriority()) {
                return -1;
            } else if (a.getRankPriority() > b.getRankPriority()) {
                return 1;
            }
            return 0;
        }
    };

    @Override
    public void prepare(GL11 gl) {
        // 何もしない
    }

    @Override
    protected boolean handleTouch(NTTouchEvent touchEvent) {
        return false;
    }

    @Override
    public void load() {
        // 何もしない
    }
}
