/*
 * Holds the congestion painters in two groups, one for VICS data and one for probe data, along
 * with the detail road type list and the ordinary and express offsets with their per-zoom
 * variations. Drawing code fetches a painter list by info type, road type and congestion type. The
 * nested group maps road kind and congestion level to one of eight lists. unload calls onUnload on
 * each painter and keeps the lists, while dispose destroys each painter against a GL context and
 * then empties its list. Either group may be null, and each path checks for that.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import com.sysazo.components.map3.config.NTMapDataType.NTTrafficCongestionType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficDetailRoadType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 渋滞情報の描画用ペインターを格納するクラス
 */
public class NTTrafficCongestionPainterHolder {
    /**
     * When built by the creator this group has solid inner lines, while the probe group below has
     * dashed ones.
     */
    private NTTrafficCongestionPainterGroup mVicsPainterGroup;
    private NTTrafficCongestionPainterGroup mProbePainterGroup;
    /**
     * Null until set; the creator sets it to the display specification's list.
     */
    private List<NTTrafficDetailRoadType> mShowDetailRoadTypeList;
    /**
     * Pixel offsets when set by the creator; they stay 0 for a holder built with the no-argument
     * constructor.
     */
    private float mOrdinaryOffset;
    /**
     * Change in offset towards the next zoom level; it is zero when set through the two-argument
     * setOffset.
     */
    private float mOrdinaryVariation;
    private float mExpressOffset;
    private float mExpressVariation;

    /* package */ static NTTrafficCongestionPainterHolder createPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup probePainterGroup) {
        return new NTTrafficCongestionPainterHolder(vicsPainterGroup, probePainterGroup);
    }

    /* package */ NTTrafficCongestionPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup probePainterGroup) {
        mVicsPainterGroup = vicsPainterGroup;
        mProbePainterGroup = probePainterGroup;
    }

    /**
     * Leaves both groups null, so getPainterList returns null for every info type, and unload and
     * dispose do nothing until groups are present.
     */
    public NTTrafficCongestionPainterHolder() {
    }

    /**
     * Lists are kept after onUnload, so the same painters are still returned by getPainterList
     * afterwards.
     */
    public void unload() {
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.unload();
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.unload();
        }
    }

    /**
     * GLコンテキストに依存する内容を破棄する
     *
     * @param gl GL内容
     */
    public void dispose(GL11 gl) {
        // Destroy clears each painter list, so lookups made after this return empty lists rather
        // than null.
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.destroy(gl);
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.destroy(gl);
        }
    }

    /**
     * 詳細道路種別の表示設定のリストをセットする
     *
     * @param list 表示設定のリスト
     */
    public void setShowDetailRoadTypeList(List<NTTrafficDetailRoadType> list) {
        // Stored by reference, so later changes to the caller's list show through
        // getDetailRoadTypeList.
        mShowDetailRoadTypeList = list;
    }

    public List<NTTrafficDetailRoadType> getDetailRoadTypeList() {
        return mShowDetailRoadTypeList;
    }

    /**
     * ペインタのオフセット値を設定する
     *
     * @param ordinaryOffset 一般道のオフセット値
     * @param expressOffset  高速道のオフセット値
     */
    public void setOffset(float ordinaryOffset, float expressOffset) {
        // Sets both variations to zero, so the offsets do not change with zoom.
        setOffset(ordinaryOffset, 0.0f, expressOffset, 0.0f);
    }

    /**
     * ペインタのオフセット値を設定する
     *
     * @param ordinaryOffset    一般道のオフセット値
     * @param ordinaryVariation 一般道のオフセット変化量
     * @param expressOffset     高速道のオフセット値
     * @param expressVariation  高速道のオフセット変化量
     */
    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        // Overwrites all four values together; there is no way to set only one of them.
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    /**
     * 一般道のオフセット値を取得する
     *
     * @return 一般道のオフセット値
     */
    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    /**
     * 一般道のオフセット変化量を取得する
     *
     * @return 一般道のオフセット変化量
     */
    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    /**
     * 高速道のオフセット値を取得する
     *
     * @return 高速道のオフセット値
     */
    public float getExpressOffset() {
        return mExpressOffset;
    }

    /**
     * 高速道のオフセット変化量を取得する
     *
     * @return 高速道のオフセット変化量
     */
    public float getExpressVariation() {
        return mExpressVariation;
    }

    /**
     * 情報種別・道路・渋滞種別ごとのペインターを取得する
     *
     * @param infoType       情報種別
     * @param roadType       道路種別
     * @param congestionType 渋滞種別
     * @return 渋滞種別ごとのペインターのリスト
     */
    public List<INTNvGLStrokePainter> getPainterList(NTTrafficInfoType infoType, NTTrafficRoadType roadType, NTTrafficCongestionType congestionType) {
        // Only VICS and PROBE are mapped; any other info type, null included, gives null, as does
        // a missing group, so callers must handle a null result.
        if (infoType == NTTrafficInfoType.VICS) {
            return mVicsPainterGroup != null ? mVicsPainterGroup.getPainter(roadType, congestionType) : null;
        } else if (infoType == NTTrafficInfoType.PROBE) {
            return mProbePainterGroup != null ? mProbePainterGroup.getPainter(roadType, congestionType) : null;
        }
        return null;
    }


    /**
     * 道路種別と渋滞タイプ別のペインターを格納するクラス
     */
    /* package */ static class NTTrafficCongestionPainterGroup {
        /**
         * Eight lists: four congestion levels for each of the two road kinds. The fine lists are
         * null when the display specification hides fine traffic.
         */
        private List<INTNvGLStrokePainter> mSuperCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mJamOrdinaryPainter;
        private List<INTNvGLStrokePainter> mFineOrdinaryPainter;

        private List<INTNvGLStrokePainter> mSuperCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mJamExpressPainter;
        private List<INTNvGLStrokePainter> mFineExpressPainter;

        /* package */ void setOrdinaryPainter(List<INTNvGLStrokePainter> superCongestionPainter, List<INTNvGLStrokePainter> congestionPainter, List<INTNvGLStrokePainter> jamPainter, List<INTNvGLStrokePainter> finePainter) {
            mSuperCongestionOrdinaryPainter = superCongestionPainter;
            mCongestionOrdinaryPainter = congestionPainter;
            mJamOrdinaryPainter = jamPainter;
            mFineOrdinaryPainter = finePainter;
        }

        /* package */ void setExpressPainter(List<INTNvGLStrokePainter> superCongestionPainter, List<INTNvGLStrokePainter> congestionPainter, List<INTNvGLStrokePainter> jamPainter, List<INTNvGLStrokePainter> finePainter) {
            mSuperCongestionExpressPainter = superCongestionPainter;
            mCongestionExpressPainter = congestionPainter;
            mJamExpressPainter = jamPainter;
            mFineExpressPainter = finePainter;
        }

        /* package */ List<INTNvGLStrokePainter> getPainter(NTTrafficRoadType roadType, NTTrafficCongestionType congestionType) {
            // Any road type other than ORDINARY, null included, is served from the express lists.
            if (roadType == NTTrafficRoadType.ORDINARY) {
                if (congestionType == NTTrafficCongestionType.SUPER_CONGESTION) {
                    return mSuperCongestionOrdinaryPainter;
                } else if (congestionType == NTTrafficCongestionType.CONGESTION) {
                    return mCongestionOrdinaryPainter;
                } else if (congestionType == NTTrafficCongestionType.JAM) {
                    return mJamOrdinaryPainter;
                } else if (congestionType == NTTrafficCongestionType.FINE) {
                    return mFineOrdinaryPainter;
                }
            } else {
                if (congestionType == NTTrafficCongestionType.SUPER_CONGESTION) {
                    return mSuperCongestionExpressPainter;
                } else if (congestionType == NTTrafficCongestionType.CONGESTION) {
                    return mCongestionExpressPainter;
                } else if (congestionType == NTTrafficCongestionType.JAM) {
                    return mJamExpressPainter;
                } else if (congestionType == NTTrafficCongestionType.FINE) {
                    return mFineExpressPainter;
                }
            }
            // Reached only when the congestion type is none of the four levels, null included.
            return null;
        }

        /* package */ void unload() {
            unloadPainter(mSuperCongestionOrdinaryPainter);
            unloadPainter(mCongestionOrdinaryPainter);
            unloadPainter(mJamOrdinaryPainter);
            unloadPainter(mFineOrdinaryPainter);
            unloadPainter(mSuperCongestionExpressPainter);
            unloadPainter(mCongestionExpressPainter);
            unloadPainter(mJamExpressPainter);
            unloadPainter(mFineExpressPainter);
        }

        private void unloadPainter(List<INTNvGLStrokePainter> painters) {
            // The null check covers the fine lists, which the creator may leave unset.
            if (painters == null || painters.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painters) {
                painter.onUnload();
            }
        }

        /* package */ void destroy(GL11 gl) {
            destoryPainterList(gl, mSuperCongestionOrdinaryPainter);
            destoryPainterList(gl, mCongestionOrdinaryPainter);
            destoryPainterList(gl, mJamOrdinaryPainter);
            destoryPainterList(gl, mFineOrdinaryPainter);
            destoryPainterList(gl, mSuperCongestionExpressPainter);
            destoryPainterList(gl, mCongestionExpressPainter);
            destoryPainterList(gl, mJamExpressPainter);
            destoryPainterList(gl, mFineExpressPainter);
        }

        /**
         * Called once for each of the eight lists; a list emptied by an earlier call returns at
         * once, so a second destroy does no GL work.
         */
        private void destoryPainterList(GL11 gl, List<INTNvGLStrokePainter> painters) {
            if (painters == null || painters.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painters) {
                painter.destroy(gl);
            }
            // Clearing empties the same list objects that getPainter returned, so a caller still
            // holding one sees it become empty.
            painters.clear();
        }
    }
}
