/*
 * Camera backed by a native handle that keeps a draw area and pushes projection changes to native
 * code only when needed. set copies another camera, marks the projection dirty, and takes the
 * client rect as the draw area, raising its top when the tilt exceeds 45 degrees. Each
 * setProjection call first refreshes the native projection if dirty, then selects its projection
 * mode.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

public class NTNvGLCamera extends NTNvCamera {

    /**
     * True from set until the next updateProjection, so repeated projection switches refresh the
     * native projection only once.
     */
    private boolean mModify;

    // 描画領域
    private RectF mDrawArea = new RectF();

    // フィルタをかけ始めるチルト角度
    private static final float FILTER_TILT = 45;

    public NTNvGLCamera() {
        super(ndkCreate());
    }

    @Override
    public void set(final NTNvCamera camera) {
        super.set(camera);
        mModify = true;

        // 描画領域は描画対象のエリアのみに設定
        mDrawArea = super.getClientRect();

        // 45度以上の場合は表示制限を行う
        if (super.getTilt() > FILTER_TILT) {
            // 完全可視(45度)の範囲で表示制限を行う
            final double fovHalf = Math.toRadians(22.5);
            final double angle = Math.toRadians(FILTER_TILT);
            final double tilt = Math.toRadians(90d - super.getTilt());

            final double s = Math.sin(tilt);

            final double d1 = Math.sin(angle) - s;
            final double d2 = (Math.cos(tilt) - Math.cos(angle)) * Math.tan(fovHalf);

            // topのみ制限
            mDrawArea.top = (float) ((super.getClientHeight() / 2f) * ((d1 + d2) / (s + d1 + d2)));
        }
    }

    /**
     * Returns the field itself, so a caller that changes it changes the camera's draw area.
     */
    public RectF getDrawArea() {
        return mDrawArea;
    }

    private void updateProjection() {
        if (!mModify) {
            return;
        }
        ndkUpdateProjection(super.getNative());
        mModify = false;
    }

    public void setProjectionPerspective() {
        updateProjection();
        ndkSetProjectionPerspective(super.getNative());
    }

    public void setProjectionOrtho2D() {
        updateProjection();
        ndkSetProjectionOrtho2D(super.getNative());
    }

    public void setProjectionWorld() {
        updateProjection();
        ndkSetProjectionWorld(super.getNative());
    }

    /**
     * 描画領域のメッシュリストを取得します。
     */
    public String[] calcDrawRectMeshArray() {
        // Uses the restricted draw area, so at high tilt the meshes above the raised top are left
        // out.
        return super.calcRectMeshArray(mDrawArea);
    }

    // native
    private static native long ndkCreate();

    private native boolean ndkUpdateProjection(long hCamera);

    private native boolean ndkSetProjectionOrtho2D(long hCamera);

    private native boolean ndkSetProjectionPerspective(long hCamera);

    private native boolean ndkSetProjectionWorld(long hCamera);
}
