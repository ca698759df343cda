/*
 * Records one-way marks in a list instead of drawing them. Registered as the one-way target, each
 * callback converts the screen position to a world location through the camera and appends an
 * object to a caller-supplied list. setCamera and setWorkList must both be called before callbacks
 * arrive; otherwise drawOneWay throws NullPointerException.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Point;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;

import java.util.List;

/**
 * 一方通行専用の描画キャンバス
 */
public class NTNvOneWayCanvas extends NTNvCanvas implements
        NTNvCanvas.INTNvOneWayCanvas {

    private NTNvCamera mCamera;

    // 一方通行記号のデータ受け取りリスト
    private List<NTNvOneWayObject> mOneWayList;

    public NTNvOneWayCanvas() {
        super.setOneWayCanvas(this);
    }

    public void setCamera(NTNvCamera camera) {
        mCamera = camera;
    }

    /**
     * The list is kept by reference, so results appear in the caller's own list, which the caller
     * must clear between passes.
     */
    public void setWorkList(List<NTNvOneWayObject> workList) {
        mOneWayList = workList;
    }

    /**
     * degX and degY are passed into the object's width and height parameters, and the location
     * comes from the camera's clientToWorld for (cx, cy).
     */
    @Override
    public boolean drawOneWay(int oneWayX, int oneWayY, float cx, float cy, float degX, float degY, int angle) {
        // 一方通行の情報をList内に登録
        mOneWayList.add(new NTNvOneWayObject(new Point(oneWayX, oneWayY),
                                             mCamera.clientToWorld(cx, cy),
                                             degX,
                                             degY,
                                             angle));
        return true;
    }
}
