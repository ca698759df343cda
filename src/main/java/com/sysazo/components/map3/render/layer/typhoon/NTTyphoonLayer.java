/*
 * Keeps a synchronized list of NTTyphoon objects and draws only those whose forecast type equals
 * the layer's selected type, which starts as THREE_DAYS. Every iteration and change of the list
 * runs inside synchronized(typhoons), because a synchronized list must have its lock held while it
 * is iterated. Drawing makes two passes over the list: first all typhoon shapes, then all tags.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 台風情報を描画するためのレイヤです。
 */
public class NTTyphoonLayer extends NTMapLayer {

    private Context context;

    private List<NTTyphoon> typhoons;

    private NTMapDataType.NTTyphoonForecastType forecastType;

    /**
     * 新しい台風レイヤーを作成します。
     *
     * @param mapEnvironment マップエンバイロンメント
     */
    public NTTyphoonLayer(Context context, INTMapEnvironment mapEnvironment) {
        super(mapEnvironment);
        this.context = context;
        // The wrapper returned by Collections.synchronizedList is itself the lock object that the
        // synchronized blocks below use.
        typhoons = Collections.synchronizedList(new LinkedList<NTTyphoon>());
        forecastType = NTMapDataType.NTTyphoonForecastType.THREE_DAYS;
    }

    /**
     * 台風情報をクリアします。
     */
    public void clearTyphoons() {
        synchronized (typhoons) {
            typhoons.clear();
        }
    }

    /**
     * 台風情報を追加します。
     *
     * @param typhoon 現在情報・経路・予報を持つ台風クラス
     */
    public void addTyphoon(NTTyphoon typhoon) {
        if (typhoon == null) {
            return;
        }
        synchronized (typhoons) {
            typhoons.add(typhoon);
        }
    }

    /**
     * Adds typhoons one at a time through addTyphoon, so null entries are skipped and the lock is
     * taken per element; a draw running at the same time can see part of the batch.
     */
    public void addTyphoons(List<NTTyphoon> typhoons) {
        if (typhoons == null) {
            return;
        }
        for (NTTyphoon t : typhoons) {
            addTyphoon(t);
        }
    }

    /**
     * 台風の種類を設定します。
     */
    public void setForecastType(NTMapDataType.NTTyphoonForecastType forecastType) {
        // Takes effect on the next drawLayer; typhoons of other types stay in the list and are
        // only skipped.
        this.forecastType = forecastType;
    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment mapEnvironment) {
        NTMapGLCamera glCamera = this.environment.getMapGLCamera();

        // 周辺描画
        synchronized (typhoons) {
            // Every matching typhoon's shapes are drawn before any tag, so all tags are drawn
            // after all paths and circles.
            for (NTTyphoon typhoon : typhoons) {
                // equals is called on the typhoon's own type, so each added typhoon must have a
                // non-null forecast type.
                if (!typhoon.getForecastType().equals(forecastType)) continue;
                typhoon.renderTyphoon(gl, glCamera);
            }
            for (NTTyphoon typhoon : typhoons) {
                if (!typhoon.getForecastType().equals(forecastType)) continue;
                typhoon.renderTags(gl, glCamera);
            }
        }
    }

    @Override
    public void prepare(GL11 gl) {
        // Frees the GL resources of every typhoon's tags with the given GL context.
        synchronized (typhoons) {
            for (NTTyphoon typhoon : typhoons) {
                typhoon.releaseTagsGl(gl);
            }
        }
    }

    @Override
    protected boolean handleTouch(NTTouchEvent touchEvent) {
        return false;
    }

    @Override
    public void load() {
        synchronized (typhoons) {
            for (NTTyphoon typhoon : typhoons) {
                typhoon.releaseTags();
            }
        }
    }

    @Override
    public void unload() {
        synchronized (typhoons) {
            for (NTTyphoon typhoon : typhoons) {
                typhoon.reloadTags();
            }
        }
    }
}
