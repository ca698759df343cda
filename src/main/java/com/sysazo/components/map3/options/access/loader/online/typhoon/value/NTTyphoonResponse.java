package com.sysazo.components.map3.options.access.loader.online.typhoon.value;

/**
 * Typhoon response: the JSON text the server sent.
 */
public class NTTyphoonResponse {

    private final String mJson;

    public NTTyphoonResponse(String json) {
        mJson = json;
    }

    public String getJson() {
        return mJson;
    }
}
