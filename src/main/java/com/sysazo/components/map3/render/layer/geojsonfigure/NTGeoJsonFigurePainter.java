/*
 * Bundles the stroke painters for one GeoJSON line info with the style tag they were built from.
 * create builds both from the info, and the layer compares the stored tag with the info's current
 * tag to decide when to rebuild; unload and destroy forward to every stroke painter.
 */
package com.sysazo.components.map3.render.layer.geojsonfigure;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.stroke.NTStrokeStyleCreator;

import java.util.List;

import javax.microedition.khronos.opengles.GL;

public class NTGeoJsonFigurePainter {

    /**
     * The layer compares this tag by equals with the line info's current tag.
     */
    private Object strokeStyleTag;
    private List<INTNvGLStrokePainter> strokePainters;

    private NTGeoJsonFigurePainter(Object strokeStyleTag, List<INTNvGLStrokePainter> strokePainters) {
        this.strokeStyleTag = strokeStyleTag;
        this.strokePainters = strokePainters;
    }

    public void unload() {
        for (INTNvGLStrokePainter strokePainter : strokePainters) {
            strokePainter.onUnload();
        }
    }

    public void destroy(GL gl) {
        for (INTNvGLStrokePainter strokePainter : strokePainters) {
            strokePainter.destroy(null);
        }
    }

    public Object getStrokeStyleTag() {
        return strokeStyleTag;
    }

    public List<INTNvGLStrokePainter> getStrokePainters() {
        return strokePainters;
    }

    public static NTGeoJsonFigurePainter create(NTGeoJsonFigureLineInfo info) {
        List<INTNvGLStrokePainter> strokePainters = NTStrokeStyleCreator.createPainters(info.getStrokeStyleList());
        return new NTGeoJsonFigurePainter(info.getStrokeStyleTag(), strokePainters);
    }
}
