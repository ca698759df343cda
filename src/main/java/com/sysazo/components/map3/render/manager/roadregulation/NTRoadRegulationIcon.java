/*
 * Pairs one regulation type with a default icon resource and an ordered list of detail icons.
 * getTargetImageResource returns the resource of the first detail icon whose isTarget accepts the
 * data, and otherwise the default. NTRoadRegulationIconGroup stores these per type and calls
 * getTargetImageResource for lookups.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通規制のアイコン情報を表すクラス
 * <p>
 * 種類ごとのアイコンリソースを指定することができる。
 * また、アイコンに詳細情報が必要な場合、さらに詳しい状態を表すアイコンを{@link NTRoadRegulationDetailIcon}として設定することが出来る。
 * </p>
 */
public class NTRoadRegulationIcon {

    /**
     * 存在しないドロワブルリソースID
     */
    public static final int RESOURCE_UNDEFINE = -1;

    private final NTMapDataType.NTRoadRegulationType mRoadRegulationType;
    private final int mResId;

    /**
     * List order matters because the first matching entry wins; duplicate entries are kept, and
     * later duplicates are never reached.
     */
    private List<NTRoadRegulationDetailIcon> mDetailIconList;

    public NTRoadRegulationIcon(NTMapDataType.NTRoadRegulationType type, int resId) {
        mRoadRegulationType = type;
        mResId = resId;

        mDetailIconList = new ArrayList<>();
    }

    /**
     * 規制種別を取得
     *
     * @return 規制種別
     */
    public NTMapDataType.NTRoadRegulationType getRoadRegulationType() {
        return mRoadRegulationType;
    }

    /**
     * アイコンのリソースを取得
     *
     * @return リソースID
     */
    public int getImageResource() {
        return mResId;
    }

    /**
     * 詳細交通規制情報を追加
     *
     * @param detailIcon 詳細交通規制情報
     */
    public void addDetailIcon(NTRoadRegulationDetailIcon detailIcon) {
        mDetailIconList.add(detailIcon);
    }

    /**
     * 引数の規制情報に適した最適なアイコンリソースを取得
     *
     * @param data 規制情報
     * @return アイコンリソースID
     */
    int getTargetImageResource(NTRoadRegulationData data) {
        // With no detail icons, the default resource is returned without inspecting the data.
        if (mDetailIconList.isEmpty()) {
            return mResId;
        }

        // Example: the list holds hasData(true)→A, then hasData(false)→B. For data with no time
        // range, the first entry fails and the second matches, giving B.
        for (NTRoadRegulationDetailIcon detailIcon : mDetailIconList) {
            if (detailIcon.isTarget(data)) {
                return detailIcon.getImageResource();
            }
        }
        // Reached when no detail icon matches; e.g. only a hasData(true) entry exists and the data
        // has no time range, so the default resource is used.
        return mResId;
    }

}
