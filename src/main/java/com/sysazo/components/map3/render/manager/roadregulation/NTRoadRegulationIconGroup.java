package com.sysazo.components.map3.render.manager.roadregulation;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.HashMap;
import java.util.Map;

/**
 * 交通規制のアイコン情報リストを保持するクラス <p>
 * マップ表示で使用する交通規制アイコンの情報を種類ごとに保持する
 * {@link NTMapDataType.NTRoadRegulationType}によって交通規制と対応付ける
 * </p>
 */
public class NTRoadRegulationIconGroup {

    private final Map<NTMapDataType.NTRoadRegulationType, NTRoadRegulationIcon> mIconMap = new HashMap<>();

    /**
     * アイコンを追加する
     *
     * @param icon {@link NTRoadRegulationIcon}
     */
    public void addIcon(NTRoadRegulationIcon icon) {
        // One icon per regulation type. Adding a second icon of the same type replaces the first.
        mIconMap.put(icon.getRoadRegulationType(), icon);
    }

    /**
     * 全てのアイコンをクリアする
     */
    public void clearIcon() {
        mIconMap.clear();
    }

    /**
     * 引数の規制種別に応じたアイコンが設定されているかどうか判定
     *
     * @param type 規制種別
     * @return true 設定済み / false 未設定
     */
    boolean hasIconType(NTMapDataType.NTRoadRegulationType type) {
        return mIconMap.containsKey(type);
    }

    /**
     * 引数の規制種別に応じたアイコンリソースIDを取得
     * <p>
     * リソースが設定されていない場合は {@link NTRoadRegulationIcon#RESOURCE_UNDEFINE} が返却される。
     * </p>
     *
     * @param data 規制情報
     * @return リソースID
     */
    public int getImageResource(NTRoadRegulationData data) {
        // A type with no registered icon returns RESOURCE_UNDEFINE (-1), so callers must check the
        // result before using it as a drawable ID.
        NTRoadRegulationIcon icon = mIconMap.get(data.getRegulationType());
        if (icon == null) {
            return NTRoadRegulationIcon.RESOURCE_UNDEFINE;
        }
        return icon.getTargetImageResource(data);
    }

}
