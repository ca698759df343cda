/*
 * Collects two tile sets, draw tiles and required tiles, for the caller to read back.
 */
package com.sysazo.components.map3.render.manager.maptile.type;

import com.sysazo.components.map3.type.NTTile;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NTRequiredTileInfo {

    /**
     * A LinkedHashSet drops duplicates by equals and keeps first-insertion order, so re-adding a
     * tile neither repeats it nor moves it.
     */
    private Set<NTTile> mDrawMaxTileList;
    private Set<NTTile> mRequiredTileList;

    public NTRequiredTileInfo() {
        mDrawMaxTileList = new LinkedHashSet<>();
        mRequiredTileList = new LinkedHashSet<>();
    }

    public void addDrawTile(NTTile tile) {
        mDrawMaxTileList.add(tile);
    }

    /**
     * The live set is returned, so the caller's changes show up here.
     */
    public Set<NTTile> getDrawMaxTileList() {
        return mDrawMaxTileList;
    }

    public void addRequiredTile(NTTile tile) {
        mRequiredTileList.add(tile);
    }

    public void addRequiredTileList(List<NTTile> tileList) {
        mRequiredTileList.addAll(tileList);
    }

    public Set<NTTile> getRequiredTileList() {
        return mRequiredTileList;
    }

}
