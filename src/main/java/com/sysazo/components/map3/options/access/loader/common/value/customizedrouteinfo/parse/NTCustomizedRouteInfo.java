/*
 * One customized route entry, read by Gson from the JSON keys id, name, type and meshes. It has
 * only getters, so its values come from deserialization alone, and a key missing from the JSON
 * leaves its field null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTCustomizedRouteInfo {

    /** ID */
    @SerializedName("id")
    private String mId;

    /** 表示名 */
    @SerializedName("name")
    private String mName;

    /** タイプ */
    @SerializedName("type")
    private String mType;

    /** メッシュ名リスト */
    @SerializedName("meshes")
    private List<String> mMeshNameList;

    /**
     * IDの取得
     *
     * @return ID
     */
    public String getId() {
        return mId;
    }

    /**
     * 表示名の取得
     *
     * @return 表示名
     */
    public String getName() {
        return mName;
    }

    /**
     * タイプの取得
     *
     * @return タイプ
     */
    public String getType() {
        return mType;
    }

    /**
     * メッシュ名リストの取得
     *
     * @return メッシュ名リスト
     */
    public List<String> getMeshNameList() {
        // NTCustomizedRouteInfoGroup calls contains on this list with a mesh name to filter
        // routes, and skips entries where it is null.
        return mMeshNameList;
    }

}
