/*
 * Describes a colored stroke with an optional dash pattern and turns it into a color painter,
 * dashed only when the pattern has at least two values.
 */
package com.sysazo.components.map3.type.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;

/**
 * ストロークスタイルを扱うクラスです。
 */
public class NTDashedStrokeStyle extends NTAbstractStrokeStyle {

    /** 色を表します。 */
    private final int color;

    /** ダッシュパターンを表します。 */
    private final float[] dashPattern;

    /** アンチエイリアス設定を表します。 */
    private boolean antiAlias;

    public NTDashedStrokeStyle(float strokeWidth, int color, float[] dashPattern) {
        super(strokeWidth);
        // The alpha byte is forced to 0xff, so any alpha passed in is ignored; for example
        // 0x00ff0000 becomes opaque red 0xffff0000.
        this.color = 0xff000000 | color;
        // The caller's array is stored as is, so changing it before createPainter changes the
        // pattern handed to the painter.
        this.dashPattern = dashPattern;
        this.antiAlias = false;
    }

    /**
     * アンチエイリアスを適用するかどうかを設定します。
     * @param antiAlias アンチエイリアスを適用する場合はtrue、しない場合はfalse
     */
    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    @Override
    INTNvGLStrokePainter createPainter() {
        // A null, empty or single-value pattern falls back to the painter constructor that takes
        // no pattern.
        if (dashPattern != null && dashPattern.length > 1) {
            return new NTNvGLStrokeColorPainter(color, strokeWidth, antiAlias, dashPattern);
        } else {
            return new NTNvGLStrokeColorPainter(color, strokeWidth, antiAlias, false);
        }
    }
}
