/*
 * Text form of a note label. It exposes its annotation object as a text object, reports clicks
 * with its level and annotation data, and takes its text priority from the object's overlap flag.
 */
package com.sysazo.components.map3.render.layer.annotation.note;

import android.content.Context;

import com.sysazo.components.map3.render.layer.annotation.object.INTMapAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapTextAnnotationObject;
import com.sysazo.components.map3.type.NTMeshPaletteLevel;

public class NTMapTextAnnotationLabel extends NTMapNoteAnnotationLabel {

    public NTMapTextAnnotationLabel(Context context, NTMeshPaletteLevel level, String text,
            INTMapAnnotationObject annotationObject) {
        super(context, level, text, annotationObject);
    }

    @Override
    public INTMapAnnotationObject getAnnotationObject() {
        return getTextAnnotationObject();
    }

    public NTMapTextAnnotationObject getTextAnnotationObject() {
        // Assumes an NTMapTextAnnotationObject was given at construction. isTextPriority performs
        // the same cast.
        return (NTMapTextAnnotationObject) annotationObject;
    }

    @Override
    /*package*/ void onClick() {
        if (clickListener != null) {
            clickListener.onAnnotationClick(level, annotationObject.getAnnotationData());
        }
    }

    /**
     * 重なり優先であることのフラグを取得します。
     *
     * @return 重なり優先フラグ
     */
    @Override
    /*package*/ boolean isTextPriority() {
        NTMapTextAnnotationObject textNote = (NTMapTextAnnotationObject) annotationObject;
        // Among text labels, the comparator places those returning true ahead of the others.
        return textNote.isOverlapAllowed();
    }

}
