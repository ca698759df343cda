/*
 * Image label for a road regulation: the location comes from the regulation data at construction
 * and off-floor labels are hidden. Drawing uses the marker bitmap from NTMarkerResource, scaled by
 * display density, unless an image is set on the base class. A click is forwarded to the listener
 * with this label.
 */
package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;

import javax.microedition.khronos.opengles.GL11;

public class NTRoadRegulationLabel extends NTAbstractImageLabel {

    public interface NTOnRoadRegulationLabelClickListener {
        void onRoadRegulationLabelClick(NTRoadRegulationLabel regulationLabel);
    }

    private final NTRoadRegulationData regulationData;
    private NTOnRoadRegulationLabelClickListener clickListener;
    //unused
    private final String labelText;

    public NTRoadRegulationLabel(Context context,
            String text,
            NTRoadRegulationData regulationData) {
        super(context);
        this.labelText = text;
        this.regulationData = regulationData;
        // The regulation data's location becomes the label location here, so the layer can place
        // the label from the start.
        setLocation(regulationData.getLocation());
        setFloorDisplayType(NTMapDataType.NTFloorDisplayType.INVISIBLE);
    }

    public NTRoadRegulationData getRegulationData() {
        return regulationData;
    }

    public void setClickListener(NTOnRoadRegulationLabelClickListener clickLister) {
        this.clickListener = clickLister;
    }

    @Override
    void onClick() {
        if (clickListener != null) {
            clickListener.onRoadRegulationLabelClick(this);
        }
    }

    @Override
    Bitmap loadBitmap() {
        // Used by the base class only when no image resource id or bitmap is set.
        return NTMarkerResource.createMarkerBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    void reset() {
        super.reset();
    }

    @Override
    boolean draw(GL11 gl, INTMapEnvironment environment) {
        // Adds nothing to the base behaviour; the base draw returns false only when hidden.
        return super.draw(gl, environment);
    }

    @Override
    synchronized void releaseGlResources(GL11 gl) {
        super.releaseGlResources(gl);
    }
}
