/*
 * Contract for a loader that fetches 3D landmark data by id and reports back through a listener.
 * The result is either a list of named byte buffers or a signal that the version is unchanged. It
 * also exposes a cache directory and lifecycle hooks for pause and destroy.
 */
package com.sysazo.components.map3.options.access.loader;

import java.util.List;

public interface INTLandmark3DLoader {

    void postLandmark3D(String landmarkId);

    void onPause();

    void onDestroy();

    String getCacheDirectory();

    void setLandmark3DRequestListener(NTLandmark3DRequestListener listener);

    interface NTLandmark3DRequestListener {
        void onSuccess(List<NTLandmark3DBuffer> bufferList);

        void onSameVersion();
    }

    /**
     * Stores the given array reference without copying, so the buffer returned is the same array
     * that was passed in.
     */
    class NTLandmark3DBuffer {

        private final String mFileName;
        private final byte[] mBuffer;

        public NTLandmark3DBuffer(String fileName, byte[] buffer) {
            mFileName = fileName;
            mBuffer = buffer;
        }

        public String getFileName() {
            return mFileName;
        }

        public byte[] getBuffer() {
            return mBuffer;
        }
    }

}
