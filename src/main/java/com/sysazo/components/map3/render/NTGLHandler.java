/*
 * Declares an interface with no methods or constants.
 */
package com.sysazo.components.map3.render;

public interface NTGLHandler {
}
