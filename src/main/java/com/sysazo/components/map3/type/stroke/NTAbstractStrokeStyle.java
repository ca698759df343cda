/*
 * Base for stroke styles: holds a line width and a package-private painter factory that returns
 * null unless a subclass overrides it.
 */
package com.sysazo.components.map3.type.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

public abstract class NTAbstractStrokeStyle {

    final float strokeWidth;

    NTAbstractStrokeStyle(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    INTNvGLStrokePainter createPainter() {
        return null;
    }

}
