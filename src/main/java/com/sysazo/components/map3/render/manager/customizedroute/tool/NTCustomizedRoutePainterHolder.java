/*
 * Keeps the stroke painters for one customized route line. createPainter replaces the whole list
 * with painters built from the line's stroke styles, onUnload forwards an unload to each painter,
 * and dispose destroys each painter with the given GL11 and then empties the list. The list object
 * itself is never replaced, so a reference taken from getPainterList sees each later change.
 */
package com.sysazo.components.map3.render.manager.customizedroute.tool;

import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.stroke.NTStrokeStyleCreator;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTCustomizedRoutePainterHolder {

    private List<INTNvGLStrokePainter> mPainterList = new ArrayList<>();

    public void createPainter(NTCustomizedRouteLineInfo strokeInfo) {
        // Clearing first makes a repeat call replace the previous painters instead of appending to
        // them.
        mPainterList.clear();
        mPainterList.addAll(NTStrokeStyleCreator.createPainters(strokeInfo.getStrokeStyleList()));
    }

    public void onUnload() {
        unloadPainter(mPainterList);
    }

    public void dispose(GL11 gl) {
        destroyPainter(gl, mPainterList);
        // Unlike onUnload, dispose also empties the list, so getPainterList returns an empty list
        // until createPainter runs again.
        mPainterList.clear();
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        return mPainterList;
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter strokePainter : painterList) {
            strokePainter.onUnload();
        }
    }

    private void destroyPainter(GL11 gl, List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter strokePainter : painterList) {
            strokePainter.destroy(gl);
        }
    }
}
