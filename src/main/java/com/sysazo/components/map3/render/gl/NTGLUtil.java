/*
 * Copies Java arrays into direct, native-byte-order NIO buffers rewound to position 0, the form
 * that OpenGL ES pointer calls such as glVertexPointer read.
 */
package com.sysazo.components.map3.render.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class NTGLUtil {

    public static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float; native order lets GL read the floats as they were written.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        // put advances the position to the end, so it is rewound to 0 before returning so readers
        // start at the first value.
        floatBuffer.put(values);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    public static ByteBuffer toByteBuffer(byte[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length);
        byteBuffer.order(ByteOrder.nativeOrder());
        byteBuffer.put(values);
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }
}
