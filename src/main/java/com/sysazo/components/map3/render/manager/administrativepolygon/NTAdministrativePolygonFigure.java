/*
 * Turns the binary polygon for one administrative code into a native GL polygon figure styled by
 * NTAdministrativePolygonData. The figure is built in full in the constructor and released with
 * destroy.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.figure.NTAbstractPolygon;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLBinaryPolygonBuilder;

class NTAdministrativePolygonFigure extends NTAbstractPolygon {

    private String mCode;

    NTAdministrativePolygonFigure(Context context, String code, byte[] polygon, NTAdministrativePolygonData data) {
        super(context, true);
        mCode = code;
        // Built during construction, so the geo rect and the native polygon exist as soon as the
        // figure does.
        createNvGlPolygon(polygon, data);
    }

    void destroy() {
        destroyGLPolygon();
    }

    /**
     * ネイティブGLポリゴンを生成する.
     */
    private void createNvGlPolygon(byte[] polygon, NTAdministrativePolygonData data) {
        NTNvGLBinaryPolygonBuilder builder = new NTNvGLBinaryPolygonBuilder();
        builder.setBinary(polygon);
        // The geo rect is read from the builder right after the binary is set, before any styling
        // is applied.
        mGeoRect = builder.getGeoRect();
        builder.setColor(data.getPolygonColor());
        builder.setLineColor(data.getPolylineColor());
        builder.setLineWidth(data.getPolylineWidth());
        setZoomRange(data.getZoomRange());
        mNvGlPolygon = builder.build();
        // The builder is destroyed once build has returned the polygon.
        builder.destroy();
    }
}
