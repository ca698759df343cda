/*
 * Holds the labels of one lettering item and deletes their GL textures on dispose.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringLabel;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSpotLetteringItem {

    private List<NTMapSpotLetteringLabel> mLabelList;

    public void setLabelList(List<NTMapSpotLetteringLabel> labelList) {
        mLabelList = labelList;
    }

    public List<NTMapSpotLetteringLabel> getLabelList() {
        return mLabelList;
    }

    /**
     * setLabelList must have been called first, because the list is iterated without a null check.
     */
    public void dispose(GL11 gl) {
        for (NTMapSpotLetteringLabel label : mLabelList) {
            label.deleteTextures(gl);
        }
    }

}
