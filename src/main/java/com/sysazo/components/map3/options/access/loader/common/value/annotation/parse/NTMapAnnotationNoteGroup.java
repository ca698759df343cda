/*
 * Gson target for one element of the root's note array: a grouping id together with the notes it
 * groups. Either getter returns null when its key is missing from the JSON.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ノートグループデータパーサークラス。
 */
public class NTMapAnnotationNoteGroup {

    @SerializedName(value = "group")
    private List<NTMapAnnotationNote> mGroupList;

    @SerializedName(value = "grouping_id")
    private String mGroupingId;

    public String getGroupingId() {
        return mGroupingId;
    }

    public List<NTMapAnnotationNote> getGroupList() {
        return mGroupList;
    }
}
