package com.sysazo.components.map3.options.access.loader.online.mapicon.value;

/**
 * Error body the map icon server sends instead of items, read by Gson.
 */
public class NTMapIconContentsError {

    public String code;
}
