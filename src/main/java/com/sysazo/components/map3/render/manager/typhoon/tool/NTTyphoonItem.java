/*
 * Keeps a list of NTTyphoon objects that can grow one at a time or in bulk. destroy calls
 * reloadTags on every held typhoon and then empties the list. getTyphoonList returns the live
 * list, not a copy.
 */
package com.sysazo.components.map3.render.manager.typhoon.tool;

import com.sysazo.components.map3.render.layer.typhoon.NTTyphoon;

import java.util.LinkedList;
import java.util.List;

public class NTTyphoonItem {

    private List<NTTyphoon> mTyphoonList = new LinkedList<>();

    public void addTyphoon(NTTyphoon typhoon) {
        mTyphoonList.add(typhoon);
    }

    public void addTyphoonList(List<NTTyphoon> typhoonList) {
        mTyphoonList.addAll(typhoonList);
    }

    public List<NTTyphoon> getTyphoonList() {
        return mTyphoonList;
    }

    public void destroy() {
        for (NTTyphoon typhoon : mTyphoonList) {
            typhoon.reloadTags();
        }
        mTyphoonList.clear();
    }

}
