package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMapAnnotationMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    @SerializedName("identifier")
    private String mIdentifier = null;

    @SerializedName("copyright")
    private Map<String, List<String>> mCopyright = new HashMap<>();

    private String mMetaJson = null;

    private NTMapAnnotationMetaInfo() {
    }

    public String getSerial() {
        return mSerial;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public Map<String, List<String>> getCopyright() {
        return mCopyright;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial) && !TextUtils.isEmpty(mIdentifier);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapAnnotationMetaInfo)) {
            return false;
        }
        NTMapAnnotationMetaInfo target = (NTMapAnnotationMetaInfo) o;
        return TextUtils.equals(mSerial, target.getSerial())
                && TextUtils.equals(mIdentifier, target.getIdentifier());
    }

    @Override
    public int hashCode() {
        int result = mSerial != null ? mSerial.hashCode() : 0;
        // Combines the two hashes as 31 * serial + identifier; for example, serial "a" (97) and
        // identifier "b" (98) give 3105.
        return 31 * result + (mIdentifier != null ? mIdentifier.hashCode() : 0);
    }

    public static NTMapAnnotationMetaInfo createDefault() {
        return new NTMapAnnotationMetaInfo();
    }

    public static NTMapAnnotationMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        NTMapAnnotationMetaInfo info;
        Gson gson = new Gson();
        try {
            info = gson.fromJson(metaJson, NTMapAnnotationMetaInfo.class);
            // A null parse result makes this line throw, and the catch returns null.
            info.mMetaJson = metaJson;
        } catch (Exception e) {
            info = null;
        }
        return info;
    }
}
