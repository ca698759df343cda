package com.sysazo.components.map3.options.access.loader.common.value;

/**
 * Base of every loader request parameter. Subclasses define equals and hashCode, because the
 * request helpers use params as keys of their caches and queues.
 */
public abstract class NTBaseRequestParams {
}
