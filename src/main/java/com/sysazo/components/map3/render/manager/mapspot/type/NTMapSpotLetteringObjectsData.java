/*
 * Holds the lettering objects built for one mesh and request, and converts them into GL labels in
 * batches limited by time. Each call to convertObjectToLabel resumes where the previous call
 * stopped and returns true once every object has a label.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import android.content.Context;

import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringLabel;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSpotLetteringObjectsData {

    /**
     * Compared against System.nanoTime differences, so this is 3,000,000 ns, a 3 ms budget per
     * call.
     */
    private static final float TEXTURE_CREATE_TIME = 3000000;

    private final long mRequestId;
    private final String mMesh;
    private final List<NTMapSpotLetteringObject> mMapSpotLetteringObjectList;
    /**
     * Filled in the same order as the object list, so its size is the index of the next object to
     * convert.
     */
    private final List<NTMapSpotLetteringLabel> mMapSpotLetteringLabelList;

    public NTMapSpotLetteringObjectsData(long requestId, String mesh, List<NTMapSpotLetteringObject> letteringObjectList) {
        mRequestId = requestId;
        mMesh = mesh;
        mMapSpotLetteringObjectList = letteringObjectList;
        mMapSpotLetteringLabelList = new ArrayList<>(letteringObjectList.size());
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getMesh() {
        return mMesh;
    }

    public List<NTMapSpotLetteringObject> getOriginalObjectList() {
        return mMapSpotLetteringObjectList;
    }

    /**
     * 作成されたラベルリストを取得する.
     */
    public List<NTMapSpotLetteringLabel> getCreatedLabelList() {
        return mMapSpotLetteringLabelList;
    }

    /**
     * データからラベルを生成する.
     *
     * @param gl      OpenGL制御のインターフェース
     * @param context コンテキスト
     * @return 初期化完了時にtrue
     */
    public boolean convertObjectToLabel(GL11 gl, Context context, NTTexture pointTexture, NTTextureHandler drawTextureHandler) {
        // Returns true immediately on repeated calls once the two lists are the same size.
        if (mMapSpotLetteringObjectList.size() == mMapSpotLetteringLabelList.size()) {
            // 全てのデータがラベルに変換済みならtrue
            return true;
        }

        long startTime = System.nanoTime();
        // Resumes from the count already converted. For example, after 5 of 12 objects a call
        // continues at index 5.
        for (int i = mMapSpotLetteringLabelList.size(); i < mMapSpotLetteringObjectList.size(); ++i) {
            long currentTime = System.nanoTime();
            // The budget is checked before each creation, and the first check runs right after
            // startTime, so each call normally converts at least one object. False means the
            // caller must call again later.
            if ((currentTime - startTime) > TEXTURE_CREATE_TIME) {
                return false;
            }
            NTMapSpotLetteringLabel label = NTMapSpotLetteringLabel.create(gl, mMapSpotLetteringObjectList.get(i), context, pointTexture, drawTextureHandler);
            mMapSpotLetteringLabelList.add(label);
        }
        return true;
    }

}
