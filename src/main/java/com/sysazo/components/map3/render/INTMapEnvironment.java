package com.sysazo.components.map3.render;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.helper.NTGLLayerHelper;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.type.NTTile;

import java.util.List;

/**
 * Gives rendering code access to the shared GL helpers, the GL camera, the texture handler, floor
 * data, the tile list, the mesh array and the draw-rect mesh array.
 */
public interface INTMapEnvironment {

    void requestRender();

    NTGLLayerHelper getGLLayerHelper();

    NTMapStatusHelper getMapStatusHelper();

    NTMapGLRendererHelper getMapGLRendererHelper();

    NTMapGLCamera getMapGLCamera();

    NTTextureHandler getTextureHandler();

    NTFloorData getFloorData();

    List<NTTile> getTiles();

    String[] getMeshArray();

    String[] getDrawRectMeshArray();

}
