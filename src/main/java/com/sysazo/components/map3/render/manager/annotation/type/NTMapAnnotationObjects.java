/*
 * Groups three separately typed lists of annotation objects (notes, marks and one-way objects)
 * into one mutable holder. Each setter stores the given list reference, and each getter hands back
 * that same reference, so a list stays null until its setter runs.
 */
package com.sysazo.components.map3.render.manager.annotation.type;

import com.sysazo.components.map3.render.layer.annotation.object.NTMapMarkAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapNoteAnnotationObject;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapOneWayAnnotationObject;

import java.util.List;

/**
 * 注釈のリスト.
 */
public class NTMapAnnotationObjects {

    /**
     * Package-private, so classes in the same package can read or replace this list directly
     * without going through the accessors.
     */
    List<NTMapNoteAnnotationObject> mNoteList;

    List<NTMapMarkAnnotationObject> mMarkList;

    List<NTMapOneWayAnnotationObject> mOneWayList;

    public List<NTMapNoteAnnotationObject> getNoteList() {
        return mNoteList;
    }

    public void setNoteList(List<NTMapNoteAnnotationObject> noteList) {
        this.mNoteList = noteList;
    }

    public List<NTMapMarkAnnotationObject> getMarkList() {
        return mMarkList;
    }

    public void setMarkList(List<NTMapMarkAnnotationObject> markList) {
        this.mMarkList = markList;
    }

    public List<NTMapOneWayAnnotationObject> getOneWayList() {
        return mOneWayList;
    }

    public void setOneWayList(List<NTMapOneWayAnnotationObject> oneWayList) {
        this.mOneWayList = oneWayList;
    }
}
