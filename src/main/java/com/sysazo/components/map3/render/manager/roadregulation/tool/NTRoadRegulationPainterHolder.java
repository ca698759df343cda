/*
 * Builds and owns the stroke painters that draw a regulation line as a wider outer stroke plus an
 * inner stroke, taking colours and widths from a line style. getPainterList() returns null until
 * createPainter() has run, and again after dispose(). onUnload() forwards to every painter, while
 * dispose() destroys every painter and then drops the list. Both do nothing when there is no list
 * or it is empty.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTRoadRegulationPainterHolder {

    protected Context mContext;

    private List<INTNvGLStrokePainter> mPainterList;

    public NTRoadRegulationPainterHolder(Context context) {
        mContext = context;
    }

    public void onUnload() {
        unloadPainter(mPainterList);
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.onUnload();
        }
    }

    /**
     * Needs the GL handle because each painter's destroy takes it. After this call,
     * getPainterList() returns null until createPainter() runs again.
     */
    public void dispose(GL11 gl) {
        destroyPainter(gl, mPainterList);
        mPainterList = null;
    }

    private void destroyPainter(GL11 gl, List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.destroy(gl);
        }
    }

    /**
     * Replaces any list already held; the painters in the previous list get no onUnload or destroy
     * call here.
     */
    public void createPainter(NTRoadRegulationLineStyle lineStyle) {
        mPainterList = createPainterList(lineStyle.getInColor(), lineStyle.getOutColor(), lineStyle.getInLineWidth(), lineStyle.getOutLineWidth());
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        return mPainterList;
    }

    private List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inWidth, float outWidth) {
        List<INTNvGLStrokePainter> painterList = new ArrayList<INTNvGLStrokePainter>();

        // The outer stroke goes into the list before the inner one and is created only for a
        // positive border width. Its width is the inner width plus the border on both sides. At
        // density 1, that is 3.5 + 1.8 × 2 = 7.1, leaving 1.8 visible on each side of the 3.5-wide
        // inner stroke.
        if (outWidth > 0) {
            NTNvGLStrokeSolidPainter outPainter = new NTNvGLStrokeSolidPainter(outColor, inWidth + (outWidth * 2), false);
            painterList.add(outPainter);
        }
        NTNvGLStrokeSolidPainter inPainter = new NTNvGLStrokeSolidPainter(inColor, inWidth, false);
        painterList.add(inPainter);

        return painterList;
    }

}
