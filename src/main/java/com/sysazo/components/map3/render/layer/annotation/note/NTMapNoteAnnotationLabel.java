/*
 * Shared base for text and icon note labels. It keeps the palette level, label text and annotation
 * object, answers priority and angle from the annotation data, and holds the click listener that
 * the subclasses call. Setting a listener is also what makes the label touchable.
 */
package com.sysazo.components.map3.render.layer.annotation.note;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.render.layer.annotation.object.INTMapAnnotationObject;
import com.sysazo.components.map3.type.NTMeshPaletteLevel;

public abstract class NTMapNoteAnnotationLabel extends NTAbstractAnnotationLabel {

    public interface NTMapNoteAnnotationLabelClickListener {
        void onAnnotationClick(NTMeshPaletteLevel level, INTMapAnnotationData data);
    }

    private final String labelText;
    protected final NTMeshPaletteLevel level;
    /** Map上の情報 */
    protected final INTMapAnnotationObject annotationObject;
    protected NTMapNoteAnnotationLabelClickListener clickListener;

    public NTMapNoteAnnotationLabel(Context context, NTMeshPaletteLevel level, String text,
            INTMapAnnotationObject annotationObject) {
        super(context);
        this.level = level;
        this.labelText = text;
        this.annotationObject = annotationObject;
    }

    public void setClickListener(NTMapNoteAnnotationLabelClickListener listener) {
        // The base constructor left the label untouchable. This call turns touch on, even when
        // listener is null.
        setTouchable(true);
        this.clickListener = listener;
    }

    /**
     * 優先度を返します。
     *
     * @return 優先度
     */
    @Override
    /*package*/final int getPriority() {
        // Declared final, so subclasses cannot change the priority the layer sorts by.
        return annotationObject.getAnnotationData().getPriority();
    }

    /**
     * 回転情報を取得します。
     *
     * @return 回転情報
     */
    @Override
    /*package*/int getAngle() {
        return annotationObject.getAnnotationData().getAngle();
    }

    public INTMapAnnotationObject getAnnotationObject() {
        return annotationObject;
    }

    @Override
    boolean isTextPriority() {
        // Icon labels inherit false, so the layer's comparator orders them by the rules for labels
        // without text priority.
        return false;
    }

}
