/*
 * Abstract base for extra graphics attached to a lettered map spot. It stores draw order, gravity,
 * scale, position and opacity, and a subclass's draw reads the protected values to place, size and
 * fade what it draws. Order and gravity are public settings, while scale, position and opacity can
 * be set only from subclasses or this package.
 */
package com.sysazo.components.map3.render.layer.mapspot;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

import javax.microedition.khronos.opengles.GL11;

/**
 * 文字情報付きのマップスポットに付加情報を描画するクラス<br>
 */
public abstract class NTMapSpotLetteringAddition {

    /**
     * 付加情報の描画順<br>
     * デフォルト値は0<br>
     */
    private int order = 0;

    /**
     * 付加情報の配置位置<br>
     * 初期値はCENTER<br>
     */
    private NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.CENTER;

    /**
     * 拡大率<br>
     */
    private float scale;

    /**
     * 描画位置<br>
     */
    private NTVector2 position;

    /**
     * 不透明度<br>
     */
    private float opacity;

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setGravity(NTMapDataType.NTGravity gravity) {
        this.gravity = gravity;
    }

    public NTMapDataType.NTGravity getGravity() {
        return gravity;
    }

    protected void setScale(float scale) {
        this.scale = scale;
    }

    protected float getScale() {
        return scale;
    }

    protected void setPosition(NTVector2 position) {
        this.position = position;
    }

    protected NTVector2 getPosition() {
        return position;
    }

    protected void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    protected float getOpacity() {
        return opacity;
    }

    /**
     * Implementations read position, scale and opacity here, so these should be set before the
     * first call. Position starts as null, and scale and opacity start at 0.
     */
    protected abstract void draw(GL11 gl, INTMapEnvironment environment);
}
