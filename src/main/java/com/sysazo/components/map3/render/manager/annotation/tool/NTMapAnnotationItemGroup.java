/*
 * Collects the render items of one annotation group in three lists: note labels, mark items and
 * one-way items. A refresh flag travels with the lists. Callers fill the lists through the add
 * methods or through the live lists that the getters return. When the group is done with, they
 * call dispose with the GL11 handle to release GPU textures and empty all three lists.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import com.sysazo.components.map3.render.layer.annotation.decoration.NTMapOneWayAnnotationItem;
import com.sysazo.components.map3.render.layer.annotation.mark.NTMapMarkAnnotationItem;
import com.sysazo.components.map3.render.layer.annotation.note.NTMapNoteAnnotationLabel;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapTextAnnotationObject;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 描画要素クラス
 */
public class NTMapAnnotationItemGroup {

    /** 描画テキストリスト. */
    private LinkedList<NTMapNoteAnnotationLabel> mNoteLabelList = new LinkedList<>();
    /** 描画アイコンリスト. */
    private LinkedList<NTMapMarkAnnotationItem> mMarkItemList = new LinkedList<>();
    /** 一方通行のリスト */
    private LinkedList<NTMapOneWayAnnotationItem> mOnewayItemList = new LinkedList<>();

    /**
     * This class only stores and returns the flag. Callers decide what it means.
     */
    private boolean mIsRefresh = false;

    /**
     * Returns the live list rather than a copy, so a caller's edits change this group and are
     * covered by dispose.
     */
    public LinkedList<NTMapNoteAnnotationLabel> getNoteLabelList() {
        return mNoteLabelList;
    }

    /**
     * Appends in the given order with no duplicate check, so adding the same list twice keeps both
     * copies.
     */
    public void addNoteLabelList(List<NTMapNoteAnnotationLabel> noteLabelList) {
        mNoteLabelList.addAll(noteLabelList);
    }

    public LinkedList<NTMapMarkAnnotationItem> getMarkItemList() {
        return mMarkItemList;
    }

    public void addMarkItemList(List<NTMapMarkAnnotationItem> markItemList) {
        mMarkItemList.addAll(markItemList);
    }

    public LinkedList<NTMapOneWayAnnotationItem> getOnewayItemList() {
        return mOnewayItemList;
    }

    public void addOneWayItemList(List<NTMapOneWayAnnotationItem> onewayItemList) {
        mOnewayItemList.addAll(onewayItemList);
    }

    public void setIsRefresh(boolean enable) {
        mIsRefresh = enable;
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    /**
     * Textures are released before each list is cleared, so no item leaves the group with its
     * texture still held. Calling dispose again finds empty lists and does nothing.
     */
    public void dispose(GL11 gl) {
        for (NTMapNoteAnnotationLabel label : mNoteLabelList) {
            // Only text objects have a texture to release, and a null texture is skipped.
            // deleteTextures runs for every label either way.
            if (label.getAnnotationObject() instanceof NTMapTextAnnotationObject) {
                NTTexture texture = ((NTMapTextAnnotationObject) label.getAnnotationObject()).getTexture();
                if (texture != null) {
                    texture.release(gl);
                }
            }
            label.deleteTextures(gl);
        }
        mNoteLabelList.clear();

        // Mark items give back their textures through recycleTexture. One-way items have no
        // texture step here and are only cleared.
        for (NTMapMarkAnnotationItem item : mMarkItemList) {
            item.recycleTexture(gl);
        }
        mMarkItemList.clear();
        mOnewayItemList.clear();
    }
}
