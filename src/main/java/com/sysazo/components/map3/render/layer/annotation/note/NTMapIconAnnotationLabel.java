/*
 * Icon form of a note label. It exposes its annotation object as an icon object, which the layer
 * reads for size, sheet position and scale, and it reports clicks with its level and annotation
 * data.
 */
package com.sysazo.components.map3.render.layer.annotation.note;

import android.content.Context;

import com.sysazo.components.map3.render.layer.annotation.object.INTMapAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapIconAnnotationObject;
import com.sysazo.components.map3.type.NTMeshPaletteLevel;

public class NTMapIconAnnotationLabel extends NTMapNoteAnnotationLabel {

    public NTMapIconAnnotationLabel(Context context, NTMeshPaletteLevel level, String text,
            INTMapAnnotationObject annotationObject) {
        super(context, level, text, annotationObject);
    }

    @Override
    public INTMapAnnotationObject getAnnotationObject() {
        return getIconAnnotationObject();
    }

    public NTMapIconAnnotationObject getIconAnnotationObject() {
        // Assumes the object given at construction is an NTMapIconAnnotationObject. Any other type
        // throws ClassCastException here.
        return (NTMapIconAnnotationObject) annotationObject;
    }

    @Override
    void onClick() {
        // Clicks do nothing until setClickListener has been called.
        if (clickListener != null) {
            clickListener.onAnnotationClick(level, annotationObject.getAnnotationData());
        }
    }
}
