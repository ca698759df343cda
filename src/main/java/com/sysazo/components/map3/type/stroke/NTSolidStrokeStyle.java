/*
 * Describes a single-color stroke and picks its painter: a solid painter by default, or a color
 * painter without a dash pattern when solid is false. Anti-aliasing starts off and only affects
 * painters created after it is set.
 */
package com.sysazo.components.map3.type.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

public class NTSolidStrokeStyle extends NTAbstractStrokeStyle {

    private final int color;

    private final boolean solid;

    private boolean antiAlias;

    public NTSolidStrokeStyle(float strokeWidth, int color) {
        // The two-argument form always requests the solid painter.
        this(strokeWidth, color, true);
    }

    public NTSolidStrokeStyle(float strokeWidth, int color, boolean solid) {
        super(strokeWidth);
        // Alpha is forced fully opaque as in the dashed style, so 0x80123456 becomes 0xff123456.
        this.color = 0xff000000 | color;
        this.solid = solid;
        this.antiAlias = false;
    }

    /**
     * アンチエイリアスを適用するかどうかを設定します。
     * @param antiAlias アンチエイリアスを適用する場合はtrue、しない場合はfalse
     */
    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    /**
     * アンチエイリアスを適用するかどうかを取得します。
     * @return アンチエイリアスを適用する場合はtrue、しない場合はfalse
     */
    public boolean getAntiAlias() {
        return antiAlias;
    }

    @Override
    INTNvGLStrokePainter createPainter() {
        if (solid) {
            return new NTNvGLStrokeSolidPainter(color, strokeWidth, getAntiAlias());
        } else {
            return new NTNvGLStrokeColorPainter(color, strokeWidth, antiAlias, false);
        }
    }
}
