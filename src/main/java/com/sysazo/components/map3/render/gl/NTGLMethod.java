/*
 * Draws a solid-colour rectangle with OpenGL ES 1.1 fixed-function calls, reusing one direct
 * vertex buffer per NTGLRect. The constructor fills that buffer with placeholder values through
 * NTGLUtil.toFloatBuffer, and each drawRect call overwrites all eight coordinates before drawing.
 */
package com.sysazo.components.map3.render.gl;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class NTGLMethod {

    public static class NTGLRect {

        private static final float[] ones =
                new float[] {
                        1.0F, 1.0F,
                        1.0F, 1.0F,
                        1.0F, 1.0F,
                        1.0F, 1.0F
                };

        private final FloatBuffer vertexBuffer;

        public NTGLRect() {
            vertexBuffer = NTGLUtil.toFloatBuffer(ones);
        }

        public void drawRect(GL11 gl, float left, float top, float right, float bottom, float red, float green, float blue, float alpha) {
            // Corners are written in fan order (top-left, bottom-left, bottom-right, top-right),
            // so GL_TRIANGLE_FAN over 4 vertices yields two triangles that cover the rectangle.
            vertexBuffer.put(0, left);
            vertexBuffer.put(1, top);

            vertexBuffer.put(2, left);
            vertexBuffer.put(3, bottom);

            vertexBuffer.put(4, right);
            vertexBuffer.put(5, bottom);

            vertexBuffer.put(6, right);
            vertexBuffer.put(7, top);

            gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vertexBuffer);

            gl.glColor4f(red, green, blue, alpha);
            gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
            // The GL colour persists between calls, so it is reset to opaque white to keep later
            // draws from picking up this rectangle's colour.
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
        }
    }
}
