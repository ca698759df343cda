/*
 * Composite key for map spot data, made of a tag list, a product string and a coordinate unit. All
 * three fields take part in equals and hashCode, and none may be null, because both methods
 * dereference them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.List;

public class NTMapSpotKey {

    private List<String> mTagList;
    private String mProduct;
    private NTMapDataType.NTCoordUnit mCoordUnit;

    /**
     * The tag list is kept by reference, so changing it after the key is stored in a hash
     * structure changes hashCode and equality. List.equals depends on order, so the tags a,b and
     * b,a give different keys.
     */
    public NTMapSpotKey(List<String> tagList, String product, NTMapDataType.NTCoordUnit coordUnit) {
        mTagList = tagList;
        mProduct = product;
        mCoordUnit = coordUnit;
    }

    public List<String> getTagList() {
        return mTagList;
    }

    public String getProduct() {
        return mProduct;
    }

    public NTMapDataType.NTCoordUnit getCoordUnit() {
        return mCoordUnit;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMapSpotKey) {
            return equals((NTMapSpotKey) obj);
        }

        return false;
    }

    private boolean equals(NTMapSpotKey param) {
        return mTagList.equals(param.mTagList)
                && mProduct.equals(param.mProduct)
                && mCoordUnit.equals(param.mCoordUnit);
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes; equal keys give equal hashes because the same fields are
        // combined.
        return mTagList.hashCode()
                ^ mProduct.hashCode()
                ^ mCoordUnit.hashCode();
    }
}
