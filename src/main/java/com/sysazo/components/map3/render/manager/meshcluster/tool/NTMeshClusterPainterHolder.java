/*
 * Keeps one list of stroke painters for each line-info key, builds it from that key's stroke color
 * styles the first time the key is added, and reuses it after that. Callers read the shared map
 * directly. onUnload passes onUnload to every cached painter and keeps the entries. dispose
 * destroys every painter with the given GL handle and then empties the map, so later adds build
 * new painters.
 */
package com.sysazo.components.map3.render.manager.meshcluster.tool;

import android.content.Context;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.stroke.NTStrokeStyleCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class NTMeshClusterPainterHolder {

    /**
     * The map is keyed by line info, so lookups depend on NTMeshClusterLineInfo equality, and
     * getPainterMap hands out this same map instance.
     */
    private Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> mPainterMap;

    private final Context mContext;

    public NTMeshClusterPainterHolder(Context context) {
        mContext = context;
        mPainterMap = new HashMap<>();
    }

    public void onUnload() {
        for (List<INTNvGLStrokePainter> painters : mPainterMap.values()) {
            unloadPainter(painters);
        }
    }

    public void dispose(GL11 gl11) {
        for (List<INTNvGLStrokePainter> painters : mPainterMap.values()) {
            destroyPainter(gl11, painters);
        }
        mPainterMap.clear();
    }

    public Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> getPainterMap() {
        return mPainterMap;
    }

    public void addLineInfo(NTMeshClusterLineInfo lineInfo) {
        // A line info equal to one already present is ignored, so the first painter list built for
        // it stays in use until dispose clears the map.
        if (mPainterMap.containsKey(lineInfo)) {
            return;
        }
        List<INTNvGLStrokePainter> painters = NTStrokeStyleCreator.createPainters(lineInfo.getStrokeColorStyleList());
        mPainterMap.put(lineInfo, painters);
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.onUnload();
        }
    }

    private void destroyPainter(GL11 gl, List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }
        for (INTNvGLStrokePainter painter : painterList) {
            painter.destroy(gl);
        }
    }
}
