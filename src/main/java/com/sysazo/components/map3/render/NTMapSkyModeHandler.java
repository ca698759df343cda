/*
 * Holds the current sky condition and day/night mode and, once both are known, turns the chosen
 * sky's level color into three floats from 0 to 1 that are reused as the GL clear color and the
 * fog color. Each setter stores its value and recomputes at once, notifying the listener, so the
 * two may be set in either order. Until both are set, rgb stays at zero and applyClearColor clears
 * to opaque black.
 */
package com.sysazo.components.map3.render;

import android.graphics.Color;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSkyModeHandler {

    private NTSkyCondition skyCondition;
    private NTMapDataType.NTDayNightMode dayNightMode = null; // 現在の昼夜モード
    private float rgb[] = new float[3];
    private NTMapSkyModeHandlerListener listener;

    public NTMapSkyModeHandler(NTMapSkyModeHandlerListener listener) {
        this.listener = listener;
    }

    public void setSkyCondition(NTSkyCondition skyCondition) {
        this.skyCondition = skyCondition;
        applySkyInfo();
    }

    public void setDayNightMode(NTMapDataType.NTDayNightMode dayNightMode) {
        this.dayNightMode = dayNightMode;
        applySkyInfo();
    }

    private void applySkyInfo() {
        if (skyCondition == null) {
            return;
        }
        if (dayNightMode == null) {
            return;
        }
        // 昼夜モードに応じた空の情報を取得
        NTSkyCondition.NTSkyInfo skyInfo = resolveSkyInfo();
        // Color.red, green and blue extract 8-bit channels from 0 to 255, and dividing by 255 maps
        // them to GL's 0 to 1 range; for example 0xFFFF8040 gives 1.0, about 0.502 and about
        // 0.251.
        float RGB_COEF = 255.0f;
        rgb[0] = Color.red(skyInfo.getLevel()) / RGB_COEF;
        rgb[1] = Color.green(skyInfo.getLevel()) / RGB_COEF;
        rgb[2] = Color.blue(skyInfo.getLevel()) / RGB_COEF;
        listener.onSkyInfoChanged(skyInfo);
    }

    /**
     * 空の情報を昼夜モードから確認する
     * @return 空の情報
     */
    private NTSkyCondition.NTSkyInfo resolveSkyInfo() {
        // Modes other than DAY and NIGHT fall through to this freshly built NTSkyInfo rather than
        // either sky.
        NTSkyCondition.NTSkyInfo skyInfo = new NTSkyCondition.NTSkyInfo();
        if (dayNightMode == NTMapDataType.NTDayNightMode.DAY) {
            skyInfo = skyCondition.getPrimarySky();
        } else if (dayNightMode == NTMapDataType.NTDayNightMode.NIGHT) {
            skyInfo = skyCondition.getSecondarySky();
        }
        return skyInfo;
    }

    /**
     * 背景色を設定する
     * @param gl GLインターフェース
     */
    public void applyClearColor(GL11 gl) {
        gl.glClearColor(rgb[0], rgb[1], rgb[2], 1.0f);
    }

    /**
     * 霧の効果を設定する
     * @param camera カメラ
     */
    public void applyFog(NTNvGLCamera camera) {
        // Fog uses the same rgb as the clear color.
        NTNvGLFog.SetColor(rgb[0], rgb[1], rgb[2]);
        NTNvGLFog.Enable(camera);
        NTNvGLFog.Update(camera);
    }

    /**
     * 空モードハンドラのリスナー.
     */
    public interface NTMapSkyModeHandlerListener {

        /**
         * Skyの情報が変更された際に実行されます。
         * @param skyInfo 現在の空の情報
         */
        void onSkyInfoChanged(NTSkyCondition.NTSkyInfo skyInfo);

    }
}
