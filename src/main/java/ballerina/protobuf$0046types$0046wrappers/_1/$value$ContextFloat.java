/*
 * Record-like map value that keeps its two known keys, "content" as a float and "headers" as a
 * map, in Java fields and passes every other key to the inherited map storage. Each map operation
 * casts the key to BString, switches on its text, answers the two field keys directly and falls
 * through to the superclass for the rest. The entry, value and key views list content, then
 * headers, then the stored entries, and size counts both fields whether they are set or not. The
 * static init routine runs the strand's suspend-and-resume steps but does no work on the fields.
 */
package ballerina.protobuf$0046types$0046wrappers._1;

import ballerina.protobuf$0046types$0046wrappers._1.frames.$frame$ContextFloat$gen$$0046$0060init$0062;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.TypedescValue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class $value$ContextFloat<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    /**
     * Holds 0.0 until "content" is put; reads return it boxed as a Double.
     */
    double content;
    /**
     * Null until "headers" is put, yet containsKey reports the key as present from the start.
     */
    MapValue headers;

    public static Object ContextFloat$gen$$0046$0060init$0062(Strand $ballerina_strand, MapValue $ballerina_self) {
        Object ballerina$Result = null;
        int ballerinaYieldState = 0;
        boolean ballerinaResume = true;
        String ballerina$YieldLocation = null;
        String ballerina$yieldStatus = null;
        int $ballerinaexecFunctionInvocation;

        // A resume index of zero or less means a fresh call, which takes the next invocation
        // number from the strand; otherwise the frame saved by an earlier suspension is popped,
        // and its result, self, state and invocation number are restored.
        if ($ballerina_strand.resumeIndex <= 0) {
            $ballerinaexecFunctionInvocation = $ballerina_strand.functionInvocation++;
        } else {
            $ballerina_strand.resumeIndex--;
            $frame$ContextFloat$gen$$0046$0060init$0062 ballerinaStateFrame = ($frame$ContextFloat$gen$$0046$0060init$0062)$ballerina_strand.frames.pop();
            ballerina$Result = ballerinaStateFrame.result;
            $ballerina_self = ballerinaStateFrame.self;
            ballerinaYieldState = ballerinaStateFrame.state;
            $ballerinaexecFunctionInvocation = ballerinaStateFrame.functionInvocation;
        }

        // Cancellation is checked after the restore, so a cancelled strand throws even when it is
        // resuming.
        if ($ballerina_strand.cancel) {throw ErrorUtils.createCancelledFutureError();}

        while (ballerinaResume) {
            ballerinaResume = false;

            // State 0 clears the result and falls through to state 1; states 1 and 2 leave the
            // switch and return the result, so a fresh call returns null.
            switch (ballerinaYieldState) {
                case 0:
                    ballerina$Result = null;
                case 1:
                    break;
                case 2:
                    break;
                default:
                    // Save the current state so the strand can resume here later
                    $frame$ContextFloat$gen$$0046$0060init$0062 ballerinaStateFrame = new $frame$ContextFloat$gen$$0046$0060init$0062();
                    ballerinaStateFrame.result = ballerina$Result;
                    ballerinaStateFrame.self = $ballerina_self;
                    ballerinaStateFrame.state = ballerinaYieldState;
                    ballerinaStateFrame.functionInvocation = $ballerinaexecFunctionInvocation;
                    ballerinaStateFrame.yieldLocation = ballerina$YieldLocation;
                    ballerinaStateFrame.yieldStatus = ballerina$yieldStatus;
                    $ballerina_strand.frames.push(ballerinaStateFrame);
                    $ballerina_strand.resumeIndex++;
                    // The resume flag is already false at this point, so this continue ends the
                    // loop and the method returns the saved result below.
                    continue;
            }
            return ballerina$Result;
        }
        return ballerina$Result;
    }

    @Override
    public V get(Object key) {
        // A key that is not a BString fails this cast with a ClassCastException; the other
        // overrides that take a key behave the same way.
        return (V) get(((BString) key).getValue(), key);
    }

    public Object get(String fieldName, Object key) {
        switch (fieldName) {
            case "headers":
                return this.headers;
            case "content":
                return this.content;
        }
        // Keys other than the two fields are looked up in the inherited storage.
        return super.get(key);
    }

    @Override
    protected V putValue(K key, V value) {
        return (V) putValue(((BString) key).getValue(), key, value);
    }

    protected Object putValue(String fieldName, Object key, Object value) {
        switch (fieldName) {
            case "headers":
                MapValue oldHeaders = this.headers;
                this.headers = (MapValue) value;
                return oldHeaders;
            case "content":
                // The old value is boxed before it is overwritten, so the caller gets the previous
                // float, 0.0 on the first put.
                Double oldContent = this.content;
                // The incoming value goes through the runtime's float conversion instead of a
                // plain cast, so the field always holds a primitive double.
                this.content = TypeChecker.anyToFloat(value);
                return oldContent;
        }
        // Only keys that are not fields reach the inherited storage, so a field never appears
        // twice in the views below.
        return super.putValue((K) key, (V) value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // LinkedHashSet keeps content and headers ahead of the stored entries in iteration order.
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        addEntry(entrySet);
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    private void addEntry(Set entrySet) {
        // Each entry is a new SimpleEntry, so setValue on it changes only that entry and not this
        // map.
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("content"), this.content));
        entrySet.add(new AbstractMap.SimpleEntry(StringUtils.fromString("headers"), this.headers));
    }

    @Override
    public boolean containsKey(Object key) {
        return containsKey(((BString) key).getValue(), key);
    }

    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
            // Both field keys report present whatever their current values.
            case "headers": 
                return true;
            case "content": 
                return true;
        }
        return super.containsKey(key);
    }

    @Override
    public Collection<V> values() {
        List<V> list = new ArrayList<>();
        values(list);
        list.addAll(super.values());
        return list;
    }

    private void values(Collection values) {
        values.add(this.content);
        values.add(this.headers);
    }

    @Override
    public int size() {
        // The two fields are always counted, so a map with one extra stored key reports 3.
        int size = super.size();
        size += 2;
        return size;
    }

    @Override
    public void clear() {
        // Clearing is refused outright because the field keys cannot be removed.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = ((BString) key).getValue();
        // The freeze check runs before the field switch, so it applies to every key, field or not.
        super.validateFreezeStatus();
        return (V) remove(fieldName, key);
    }

    protected Object remove(String fieldName, Object key) {
        switch (fieldName) {
            case "headers": 
                // Removing either field key throws, which keeps the fixed count of two in size
                // correct.
                throw new UnsupportedOperationException();
            case "content": 
                throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    public K[] getKeys() {
        Set<K> keySet = new LinkedHashSet<>();
        getKeys(keySet);
        keySet.addAll(super.keySet());
        // The set drops duplicates, and the array is typed BString, holding content, headers, then
        // the stored keys.
        return (K[]) keySet.toArray(new BString[keySet.size()]);
    }

    private void getKeys(Set keySet) {
        keySet.add(StringUtils.fromString("content"));
        keySet.add(StringUtils.fromString("headers"));
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only pass the type descriptor or the type to the inherited map.
     */
    public $value$ContextFloat(TypedescValue type) {
        super(type);
    }
    public $value$ContextFloat(Type type) {
        super(type);
    }

    public static void $init(Strand $ballerina_strand, MapValue $ballerina_self) {
        // Runs the init routine on the given strand and discards its result.
        ContextFloat$gen$$0046$0060init$0062($ballerina_strand, $ballerina_self);
    }
}
