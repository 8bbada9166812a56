/*
 * Stand-in for the repackaged okio ByteString (no registry serves it): an immutable byte string
 * that the Wire stand-in reads and writes for BYTES fields.
 */
package com.mpaas.thirdparty.okio;

import java.util.Arrays;

public final class ByteString {

    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString of(byte... data) {
        return new ByteString(data.clone());
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(data, ((ByteString) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
