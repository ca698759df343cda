/*
 * Carries one mesh cluster's data alongside its drawable line points, and keeps its own list of
 * those points so NTMeshClusterMultiSegment can find the vertex nearest a tap. Either location
 * setter replaces that list.
 */
package com.sysazo.components.map3.render.layer.meshcluster;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * メッシュクラスターのセグメントデータ.<br>
 */
public class NTMeshClusterSegment extends NTNvLocationSegment {

    private NTMeshClusterData data;

    private List<NTGeoLocation> locations;

    /**
     * コンストラクタ.<br>
     * 
     * @param data このセグメントの持つデータ
     */
    public NTMeshClusterSegment(NTMeshClusterData data) {
        this.data = data;

        // Every instance gets the same tolerance and reduction zoom level through
        // NTNvLocationSegment's setters.
        setTolerance(1800);
        float zoomLevel = 13;
        setReductZoomLevel(zoomLevel);
    }

    @Override
    public void setLocationIntegerList(List<List<Integer>> positions) {
        super.setLocationIntegerList(positions);

        locations = new ArrayList<>();

        for (List<Integer> pair : positions) {
            // Index 0 of each pair is passed as longitude and index 1 as latitude, swapped into
            // NTGeoLocation's latitude-first argument order.
            locations.add(new NTGeoLocation(pair.get(1), pair.get(0)));
        }
    }

    @Override
    public void setLocationList(List<NTGeoLocation> locations) {
        super.setLocationList(locations);
        // Keeps the caller's list object itself, so later changes to that list show up in
        // getNearestLocation.
        this.locations = locations;
    }

    /**
     * このインスタンスの保持するデータの取得.<br>
     * 
     * @return インスタンスの保持するデータ
     */
    public NTMeshClusterData getData() {
        return data;
    }

    /**
     * 指定座標に最も近い座標を取得.<br>
     * 
     * @param location 近い座標を求める基準点
     * @return 最も近い座標
     */
    public NTGeoLocation getNearestLocation(NTGeoLocation location) {
        // Searches the list stored by whichever setter ran last.
        return NTLocationUtil.findNearestLocation(location, locations);
    }

}
