/*
 * Converts a list of stroke styles into painters by calling each style's createPainter, keeping
 * the input order.
 */
package com.sysazo.components.map3.type.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

/**
 * ストロークスタイルからペインターを作成するためのクラスです。
 */
public class NTStrokeStyleCreator {

    public static List<INTNvGLStrokePainter> createPainters(List<NTAbstractStrokeStyle> strokeStyles) {
        List<INTNvGLStrokePainter> painters = new ArrayList<INTNvGLStrokePainter>();
        for (NTAbstractStrokeStyle strokeStyle : strokeStyles) {
            final INTNvGLStrokePainter painter = strokeStyle.createPainter();
            // Styles whose createPainter returns null, such as the base-class default, are
            // skipped, so the result can be shorter than the input.
            if (painter != null) {
                painters.add(painter);
            }
        }
        return painters;
    }

}
