// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal.values;

import java.util.Arrays;

/**
 * A byte array value.
 */
public class ArrayValue {

    private final byte[] bytes;

    public ArrayValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return Arrays.toString(bytes);
    }
}
