/*
 * Composite layer that passes each lifecycle call to its children in insertion order. Touches go
 * to the children in reverse order, so the last-added layer, which is rendered last, is asked
 * first. The group's own enabled flag, checked in NTMapLayer, gates render and touch for all
 * children.
 */
package com.sysazo.components.map3.render.layer;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL11;

/**
 * マップ用レイヤグループ
 */
public class NTMapGroupLayer extends NTMapLayer {

    private final List<INTMapLayer> layers = new LinkedList<>();

    public NTMapGroupLayer() {
        // No environment is passed, so requestRedraw on the group does nothing.
        super(null);

    }

    public void addLayer(INTMapLayer layer) {
        if (layer != null) {
            // Null is ignored but duplicates are kept, so a layer added twice is rendered twice.
            layers.add(layer);
        }
    }

    public void removeLayer(INTMapLayer layer) {
        // Removes only the first occurrence; changing the list from inside a child callback during
        // iteration throws ConcurrentModificationException.
        layers.remove(layer);
    }

    public boolean containsLayer(INTMapLayer layer) {
        return layers.contains(layer);
    }

    @Override
    public void prepare(GL11 gl) {
        for (INTMapLayer layer : layers) {
            layer.prepare(gl);
        }
    }

    @Override
    public void load() {
        for (INTMapLayer layer : layers) {
            layer.load();
        }
    }

    @Override
    public void unload() {
        for (INTMapLayer layer : layers) {
            layer.unload();
        }
    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        for (INTMapLayer layer : layers) {
            layer.render(gl, environment);
        }
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        // Starting the iterator at size walks the list backwards; the first child that returns
        // true ends the walk.
        ListIterator<INTMapLayer> iterator = layers.listIterator(layers.size());
        while (iterator.hasPrevious()) {
            if (iterator.previous().onTouch(event)) {
                return true;
            }
        }
        return false;
    }
}
