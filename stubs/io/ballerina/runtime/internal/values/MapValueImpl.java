// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A map in insertion order. Every put checks the freeze status, then stores through putValue,
 * which a record value overrides to keep its own fields. The other map methods (putAll,
 * getOrDefault, isEmpty, ...) come from AbstractMap and Map, which go through the overridable
 * ones, so they see a record's fields too.
 */
@SuppressWarnings("unchecked")
public class MapValueImpl<K, V> extends AbstractMap<K, V> implements MapValue<K, V> {

    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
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
        return entries.put(key, value);
    }

    @Override
    public V get(Object key) {
        return entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    @Override
    public V remove(Object key) {
        return entries.remove(key);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Set<K> keySet() {
        return entries.keySet();
    }

    @Override
    public Collection<V> values() {
        return entries.values();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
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
