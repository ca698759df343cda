package com.sysazo.components.common.net;

import java.util.Map;

/**
 * Supplies the headers added to every request the SDK sends.
 */
public interface NTWebHeaderListener {

    Map<String, String> getHeaders();
}
