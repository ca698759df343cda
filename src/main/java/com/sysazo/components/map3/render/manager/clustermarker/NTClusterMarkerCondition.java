/*
 * Holds one group of cluster elements together with the settings used to cluster them: pixel
 * distance, an on/off switch, an image asset and a user click listener. Every change to the
 * element list, the distance or the switch ends in update(), which notifies the single change
 * listener installed by the manager; setting the image asset or the click listener does not.
 * Changes to the element list are synchronized and reads return a copy, while the settings fields
 * are written without locking. A click on an unclustered element arrives through the element
 * listener and is reported to the user as a one-item list with a null region.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.map3.render.manager.clustermarker.type.INTClusterMarkerImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * マーカークラスタリング条件クラス
 */
public class NTClusterMarkerCondition implements NTClusterElement.NTOnClusterElementClickListener {

    /**
     * デフォルトのクラスタリング距離 （ピクセル値）
     */
    private static final int DEFAULT_CLUSTER_DISTANCE = 100;

    private final List<NTClusterElement> mClusterElementList = new ArrayList<>();

    /**
     * クラスター化する距離.
     * マップ上の表示解像度(ピクセル)で指定します。
     */
    private int mClusterDistance = DEFAULT_CLUSTER_DISTANCE;

    /**
     * クラスター化するか否か.
     */
    private boolean mIsClusterEnable = true;

    /**
     * クラスター化した際の画像アセット.
     */
    private INTClusterMarkerImage mImageAsset = null;

    /**
     * リスナー（ユーザーによる登録）.
     */
    private NTOnClusterMarkerClickListener mClickListener;

    /**
     * リスナー（マネージャーによる登録）.
     */
    private NTOnClusterMarkerConditionChangeListener mChangeListener;

    /**
     * 表示要素を追加する
     * @param element 表示要素
     */
    public synchronized void addClusterElement(NTClusterElement element) {
        mClusterElementList.add(element);
        // Takes over the element's click callback; an element added to two conditions reports
        // clicks only to the one that added it last.
        element.setOnClusterElementClickListener(this);
        update();
    }

    /**
     * 表示要素の削除する
     * @param element 表示要素
     */
    public synchronized void removeClusterElement(NTClusterElement element) {
        // ArrayList.remove drops only the first equal entry, so an element added twice stays in
        // the list once, though its click listener is still cleared.
        mClusterElementList.remove(element);
        element.setOnClusterElementClickListener(null);
        update();
    }

    /**
     * 全表示要素の削除する
     */
    public synchronized void removeAllClusterElement() {
        // Listeners are detached before the clear so removed elements stop reporting clicks into
        // this condition.
        for (NTClusterElement element : mClusterElementList) {
            element.setOnClusterElementClickListener(null);
        }
        mClusterElementList.clear();
        update();
    }

    /**
     * 表示要素を取得する.
     *
     * @return 表示要素のリスト
     */
    public synchronized List<NTClusterElement> getAllClusterElement() {
        return new ArrayList<NTClusterElement>(mClusterElementList);
    }

    /**
     * クラスター化する距離の設定.
     * マップ上の表示解像度(ピクセル)で指定します。
     *
     * @param distance デフォルトは100
     */
    public void setClusterDistance(int distance) {
        // Negative distances fall back to the default, e.g. -5 becomes 100, while 0 is kept as
        // given.
        if (distance < 0) {
            mClusterDistance = DEFAULT_CLUSTER_DISTANCE;
        } else {
            mClusterDistance = distance;
        }

        // 更新
        update();
    }

    /**
     * クラスター化する距離を取得します.
     *
     * @return クラスター化する距離
     */
    public int getClusterDistance() {
        return mClusterDistance;
    }

    /**
     * ClusterMarker上でクラスタリング処理を行うかの登録.
     * (maker単体を表示することが必要な場合などにこちらを無効にします。)
     *
     * @param isClusterEnable true:クラスタリング下で状態, false:非クラスタリング下状態
     */
    public void setClusterEnable(boolean isClusterEnable) {
        mIsClusterEnable = isClusterEnable;

        // 更新
        update();
    }

    /**
     * ClusterMarker上でクラスタリング処理を行うかを取得.
     * (maker単体を表示することが必要な場合などにこちらを無効にします。)
     *
     * @return true:クラスタリング下で状態, false:非クラスタリング下状態
     */
    public boolean isClusterEnable() {
        return mIsClusterEnable;
    }

    /**
     * クラスター化した場合のマーカーアセットの登録.
     *
     * @param asset マーカーアセット
     */
    public void setClusterMarkerImageAsset(INTClusterMarkerImage asset) {
        // Unlike the distance and switch setters, this does not call update(), so the manager is
        // not told of the change.
        mImageAsset = asset;
    }

    /**
     * クラスター化した場合のマーカーアセットの取得.
     *
     * @return マーカーアセット
     */
    public INTClusterMarkerImage getClusterMarkerImageAsset() {
        return mImageAsset;
    }

    /**
     * マーカークリックリスナーの登録.
     *
     * @param listener リスナー
     */
   public void setOnClusterMarkerClickListener(NTOnClusterMarkerClickListener listener) {
        mClickListener = listener;
    }

    /**
     * マーカークリックリスナーの取得.
     */
    public NTOnClusterMarkerClickListener getOnClusterMarkerClickListener() {
        return mClickListener;
    }

    /**
     * 更新に変更があった際に受け取るコールバック.
     *
     * @param listener 変更コールバック
     */
    void setOnClusterMarkerConditionChangeListener(NTOnClusterMarkerConditionChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * With no manager attached, the change is only stored; when the manager registers the
     * condition, it marks it for clustering anyway.
     */
    private void update() {
        // 更新
        if (mChangeListener != null) {
            mChangeListener.onChangeStatus();
        }

    }

    @Override
    public void onClickCluster(NTClusterElement element) {
        if (mClickListener == null) {
            return;
        }
        // Passes a one-element list and a null region, which the listener contract uses to mean an
        // unclustered element.
        mClickListener.onClusterMarkerClick(Arrays.asList(element), null);
    }

    /**
     * ClusterMarkerのクリックリスナ
     *
     */
    public interface NTOnClusterMarkerClickListener {
        /**
         * クラスター化した上で、クリックされたとき
         *
         * @param clusteredControllers クラスター化している対象要素群
         * @param boundingRegion       クラスター外形（リストがnullの場合は未クラスター化
         */
        void onClusterMarkerClick(List<NTClusterElement> clusteredControllers, NTCoordinateRegion boundingRegion);
    }

    interface NTOnClusterMarkerConditionChangeListener {
        void onChangeStatus();
    }
}
