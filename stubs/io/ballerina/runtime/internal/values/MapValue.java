// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal.values;

import java.util.Map;

public interface MapValue<K, V> extends Map<K, V> {
}
