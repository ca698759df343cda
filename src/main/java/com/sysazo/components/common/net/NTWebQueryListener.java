package com.sysazo.components.common.net;

import java.util.Map;

/**
 * Supplies the query parameters added to the requests of a loader.
 */
public interface NTWebQueryListener {

    Map<String, String> getQueries();
}
