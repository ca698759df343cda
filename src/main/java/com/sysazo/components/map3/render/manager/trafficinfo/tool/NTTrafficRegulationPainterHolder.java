/*
 * Owns the list of stroke painters built for one regulation line style and passes lifecycle calls
 * on to it through an inner group that keeps the list. unload calls onUnload on each painter.
 * dispose calls destroy on each painter with a GL11 context and then empties the list, so after
 * dispose getPainterList returns an empty list. A holder made with the public no-argument
 * constructor has no group: unload and dispose do nothing, and getPainterList returns null.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTTrafficRegulationPainterHolder {

    static class NTTrafficRegulationPainterGroup {

        private List<INTNvGLStrokePainter> mPainter;

        NTTrafficRegulationPainterGroup(List<INTNvGLStrokePainter> painters) {
            mPainter = painters;
        }

        List<INTNvGLStrokePainter> getPainter() {
            return mPainter;
        }

        void unload() {
            unloadPainter(mPainter);
        }

        private void unloadPainter(List<INTNvGLStrokePainter> painters) {
            if (painters == null || painters.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painters) {
                painter.onUnload();
            }
        }

        void destroy(GL11 gl) {
            destoryPainterList(gl, mPainter);
        }

        private void destoryPainterList(GL11 gl, List<INTNvGLStrokePainter> painterList) {
            if (painterList == null || painterList.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painterList) {
                painter.destroy(gl);
            }
            // Clearing empties the same list object that getPainterList hands out, so callers
            // holding it see it empty after dispose, and a second destroy returns early.
            painterList.clear();
        }
    }

    private NTTrafficRegulationPainterGroup mPainterGroup;

    /**
     * コンストラクタ.
     */
    public NTTrafficRegulationPainterHolder() {
    }

    /**
     * コンストラクタ.
     *
     * @param painterGroup ペイングループ
     */
    NTTrafficRegulationPainterHolder(NTTrafficRegulationPainterGroup painterGroup) {
        super();
        mPainterGroup = painterGroup;
    }

    /**
     * アンロード処理を実行する.
     */
    public void unload() {
        if (mPainterGroup != null) {
            mPainterGroup.unload();
        }
    }

    /**
     * ペインタの破棄処理を実行する.
     *
     * @param gl GL
     */
    public void dispose(GL11 gl) {
        if (mPainterGroup != null) {
            mPainterGroup.destroy(gl);
        }
    }

    /**
     * Returns the group's own list, not a copy, so changes made by the caller affect what unload
     * and dispose act on.
     */
    public List<INTNvGLStrokePainter> getPainterList() {
        if (mPainterGroup == null) {
            return null;
        } else {
            return mPainterGroup.getPainter();
        }
    }

    /**
     * NTTrafficRegulationPainterHolderを生成する.
     *
     * @param painter ペイングループ
     * @return NTTrafficRegulationPainterHolder
     */
    static NTTrafficRegulationPainterHolder createPainterHolder(NTTrafficRegulationPainterGroup painter) {
        return new NTTrafficRegulationPainterHolder(painter);
    }
}
