/*
 * Immutable holder that pairs a traffic format type and a mesh name with a raw response byte
 * buffer, all set once in the constructor.
 */
package com.sysazo.components.map3.options.access.loader.online.traffic.value;

/**
 * 交通情報のレスポンス。
 */
@Deprecated
public class NTTrafficResponse {

    private final NTTrafficFromatType mVFormatType;
    private final String mMeshName;
    private final byte[] mBuffer;

    public NTTrafficResponse(NTTrafficFromatType vFormatType, String meshName, byte[] buffer) {
        mVFormatType = vFormatType;
        mMeshName = meshName;
        mBuffer = buffer;
    }

    public NTTrafficFromatType getType() {
        return mVFormatType;
    }

    public String getMeshName() {
        return mMeshName;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show in this response.
     */
    public byte[] getBuffer() {
        return mBuffer;
    }

    @Deprecated
    public enum NTTrafficFromatType {
        TRAFFIC,
        VICS,
        PROBE,
        HEADER,
    }
}
