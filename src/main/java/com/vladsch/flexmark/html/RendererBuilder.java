/*
 * Marker type: a renderer builder is a DataHolder and declares no members of its own.
 */
package com.vladsch.flexmark.html;

import com.vladsch.flexmark.util.options.DataHolder;

public interface RendererBuilder extends DataHolder {
}
