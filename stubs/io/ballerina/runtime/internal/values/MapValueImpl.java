// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;

import java.util.LinkedHashMap;

/**
 * A map in insertion order. Every put checks the freeze status, then stores through putValue,
 * which a record value overrides to keep its own fields.
 */
@SuppressWarnings("unchecked")
public class MapValueImpl<K, V> extends LinkedHashMap<K, V> implements MapValue<K, V> {

    private final Type type;
    private boolean frozen;

    public MapValueImpl() {
        this((Type) null);
    }

    public MapValueImpl(Type type) {
        this.type = type;
    }

    public MapValueImpl(TypedescValue typedesc) {
        this(typedesc.getDescribingType());
    }

    public Type getType() {
        return type;
    }

    @Override
    public V put(K key, V value) {
        validateFreezeStatus();
        return putValue(key, value);
    }

    protected V putValue(K key, V value) {
        return super.put(key, value);
    }

    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        for (BMapInitialValueEntry entry : initialValues) {
            put((K) entry.key, (V) entry.value);
        }
    }

    public void freezeDirect() {
        frozen = true;
    }

    public void validateFreezeStatus() {
        if (frozen) {
            throw new IllegalStateException("modification not allowed on a read-only value");
        }
    }
}
