/*
 * Host stand-in for Fresco 0.9.0's NativeMemoryChunk: the JVM has no native libraries, so the chunk's memory is a
 * Java byte array.
 */
package com.facebook.imagepipeline.memory;

import java.io.Closeable;

public class NativeMemoryChunk implements Closeable {

    private byte[] memory;
    private final int mSize;

    public NativeMemoryChunk(int size) {
        memory = new byte[size];
        mSize = size;
    }

    public NativeMemoryChunk() {
        memory = new byte[0];
        mSize = 0;
    }

    public synchronized void close() {
        memory = null;
    }

    public synchronized boolean isClosed() {
        return memory == null;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * No closed or bounds check here, unlike Fresco, which throws once the chunk is closed.
     */
    public synchronized int write(int nativeMemoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        int actual = adjustByteCount(nativeMemoryOffset, count);
        System.arraycopy(byteArray, byteArrayOffset, memory, nativeMemoryOffset, actual);
        return actual;
    }

    public synchronized int read(int nativeMemoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        int actual = adjustByteCount(nativeMemoryOffset, count);
        System.arraycopy(memory, nativeMemoryOffset, byteArray, byteArrayOffset, actual);
        return actual;
    }

    public synchronized byte read(int offset) {
        return memory[offset];
    }

    public void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        int actual = Math.min(adjustByteCount(offset, count), other.adjustByteCount(otherOffset, count));
        System.arraycopy(memory, offset, other.memory, otherOffset, actual);
    }

    /**
     * This is an identity hash, not a memory address as in Fresco.
     */
    public long getNativePtr() {
        return System.identityHashCode(this);
    }

    private int adjustByteCount(int offset, int count) {
        return Math.min(Math.max(0, mSize - offset), count);
    }
}
