// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.api.values;

/**
 * One key and its value, for filling a map when it is created.
 */
public class BMapInitialValueEntry {

    public final Object key;
    public final Object value;

    public BMapInitialValueEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
