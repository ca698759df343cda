/*
 * Layer that holds a list of NTMapSweptPath objects and a list of paths whose textures are waiting
 * to be released. drawLayer first releases those textures in the GL drawing call and clears that
 * list. Then, if any paths exist, it sets perspective projection and updates the native camera
 * with the client size enlarged by 10% to get visibleRect. Finally it draws each path that is
 * visible at the current zoom, with iteration done under the lock on paths. load() resets every
 * path so that its texture is recreated, and unload() destroys the native camera.
 */
package com.sysazo.components.map3.render.layer.sweptpath;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSweptPathLayer extends NTMapLayer {
    
    /**
     * OpenGLハンドラ
     */
    private final NTGLHandler glHandler;

    /**
     * ステータスクラス
     */
    private final NTMapStatusHelper statusHelper;

    /**
     * 地図カメラのNativeコンポーネント.
     */
    private NTNvCamera nvCamera;

    /**
     * 描画対象のパスリスト
     */
    private List<NTMapSweptPath> paths;

    /**
     * 開放対象のPathリスト
     */
    private List<NTMapSweptPath> releasedPaths;

    /**
     * 画面上に表示される範囲
     */
    private NTGeoRect visibleRect;
    
    /**
     * コンストラクタ.
     *
     * @param environment 環境インタフェース
     * @param glHandler OpenGLハンドラ
     */
    public NTMapSweptPathLayer(INTMapEnvironment environment, NTGLHandler glHandler) {
        super(environment);
        this.glHandler = glHandler;
        this.statusHelper = environment.getMapStatusHelper();
        nvCamera = new NTNvCamera();
        // Synchronized wrappers. Iterating over them still needs an explicit synchronized block,
        // as the loops below use.
        paths = Collections.synchronizedList(new LinkedList<NTMapSweptPath>());
        releasedPaths = Collections.synchronizedList(new LinkedList<NTMapSweptPath>());
    }

    @Override
    public void prepare(GL11 g) {

    }

    @Override
    public void load() {
        // reset() drops each texture reference, so every path builds a new texture on its next
        // draw.
        synchronized (paths) {
            for (NTMapSweptPath path : paths) {
                path.reset();
            }
            for (NTMapSweptPath path : releasedPaths) {
                path.reset();
            }
        }
    }

    @Override
    public void unload() {
        nvCamera.destroy();
    }

    @Override
    public boolean handleTouch(NTTouchEvent event) {
        return false;
    }

    @Override
    public void drawLayer(GL11 g, INTMapEnvironment environment) {
        NTMapGLCamera camera = environment.getMapGLCamera();
        // 開放
        synchronized (paths) {
            // releaseTexture needs the GL object, so the deferred releases happen here during
            // drawing.
            for (NTMapSweptPath path : releasedPaths) {
                path.releaseTexture(g);
            }
            releasedPaths.clear();
        }

        // With no paths, the method returns before changing the projection.
        if (paths.size() == 0) return;

        camera.setProjectionPerspective();

        // カメラを座標更新する
        float clientWidth = camera.getClientWidth();
        float clientHeight = camera.getClientHeight();
        nvCamera.set(camera);
        // The bounding rect is computed from a client area 10% larger on each axis. For example,
        // 1080×1920 becomes 1188×2112.
        nvCamera.setClientSize(clientWidth * 1.1f, clientHeight * 1.1f);
        visibleRect = nvCamera.getBoundingRect();

        // スタンプの描画
        drawPaths(g, environment);

        camera.setProjectionPerspective();
    }

    private void drawPaths(GL11 g, INTMapEnvironment environment) {
        float zoomLevel = environment.getMapGLCamera().getTileZoomLevel();

        // スタンプを描画
        // synchronized しなければ ConcurrentModifyEx されることあり
        synchronized (paths) {
            for (NTMapSweptPath path : paths) {
                // 表示対象外のズームレベルの場合
                if (!path.isVisibleAtZoom(zoomLevel)) continue;
                path.draw(g, environment);
            }
        }
    }
    
}
