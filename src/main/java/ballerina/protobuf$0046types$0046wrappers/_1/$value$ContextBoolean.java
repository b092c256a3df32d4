/*
 * Holds a record with two fixed fields, content as a Java boolean and headers as a MapValue, and
 * makes them look like ordinary entries of the map it extends. Each map operation that takes a key
 * casts it to BString and switches on its string value. The two field names are served from the
 * Java fields, and any other key falls through to the inherited map storage. Whole-map reads such
 * as entrySet, values, getKeys and size put the two fields first and then add whatever the
 * inherited storage holds. The fixed fields can be read and overwritten but not removed, clear is
 * refused, and the static init routine runs on a Strand and can park its locals on the strand's
 * frame stack.
 */
package ballerina.protobuf$0046types$0046wrappers._1;

import ballerina.protobuf$0046types$0046wrappers._1.frames.$frame$ContextBoolean$gen$$0046$0060init$0062;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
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

/**
 * Represents the record value for `ContextBoolean`.
 */
@SuppressWarnings("unchecked")
public class $value$ContextBoolean<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    public $value$ContextBoolean(Type type) {
        super(type);
    }

    public $value$ContextBoolean(TypedescValue typedesc) {
        super(typedesc);
    }

    /**
     * Kept outside the inherited storage: content starts as false and headers as null until
     * putValue sets them, yet containsKey and size count both from the start.
     */
    boolean content;
    MapValue headers;

    /**
     * Runs the init body as a resumable state machine. State 0 sets the result to null and returns
     * it, and states 1 and 2 return the current result. Any other state pushes a frame holding the
     * locals, raises resumeIndex and returns, so a later call restores those locals.
     */
    public static Object ContextBoolean$gen$$0046$0060init$0062(Strand __strand, MapValue $self) {
        Object result = null;
        int state = 0;
        int loop = 1;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        // Restore the saved frame when the strand resumes after a yield
        if (__strand.resumeIndex <= 0) {
            // A fresh call (resumeIndex zero or below) takes the strand's next invocation number
            // and advances the counter; a counter of 4 gives this call 4 and leaves 5.
            invocation = __strand.functionInvocation++;
        } else {
            __strand.resumeIndex--;
            $frame$ContextBoolean$gen$$0046$0060init$0062 frame = ($frame$ContextBoolean$gen$$0046$0060init$0062) __strand.frames.pop();
            result = frame.result;
            $self = frame.self;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        // Checked after the locals are set up, so a cancelled strand throws here before any state
        // runs.
        if (__strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop != 0) {
            loop = 0;
            switch (state) {
                // No break: state 0 clears the result and falls into case 1, so a fresh call
                // returns null.
                case 0:
                    result = null;
                case 1:
                    break;
                case 2:
                    break;
                default:
                    {
                        $frame$ContextBoolean$gen$$0046$0060init$0062 frame = new $frame$ContextBoolean$gen$$0046$0060init$0062();
                        frame.result = result;
                        frame.self = $self;
                        frame.state = state;
                        frame.functionInvocation = invocation;
                        frame.yieldLocation = yieldLocation;
                        frame.yieldStatus = yieldStatus;
                        __strand.frames.push(frame);
                        __strand.resumeIndex++;
                        // loop is already 0, so continue ends the while loop and the method
                        // returns the current result, leaving the frame on the strand.
                        continue;
                    }
            }
            return result;
        }
        return result;
    }

    public static void $init(Strand strand, MapValue $self) {
        ContextBoolean$gen$$0046$0060init$0062(strand, $self);
    }

    /**
     * A key that is not a BString throws ClassCastException, and a null key throws
     * NullPointerException at getValue.
     */
    @Override
    public V get(Object key) {
        BString fieldName = (BString) key;
        return (V) this.get(fieldName.getValue(), key);
    }

    /**
     * content comes back autoboxed as a Boolean; any other name is looked up in the inherited
     * storage with the original key.
     */
    public Object get(String fieldName, Object key) {
        switch (fieldName) {
            case "content":
                return this.content;
            case "headers":
                return this.headers;
        }
        return super.get(key);
    }

    @Override
    protected V putValue(K key, V value) {
        BString fieldName = (BString) key;
        return (V) this.putValue(fieldName.getValue(), key, value);
    }

    /**
     * Returns the field's previous value, or for other keys whatever the inherited putValue
     * returns. For content the cast unboxes, so a null value throws NullPointerException and a
     * non-Boolean throws ClassCastException, both before the field changes.
     */
    protected Object putValue(String fieldName, Object key, Object value) {
        Object oldValue;
        switch (fieldName) {
            case "content":
                oldValue = this.content;
                this.content = (boolean) value;
                return oldValue;
            case "headers":
                oldValue = this.headers;
                this.headers = (MapValue) value;
                return oldValue;
        }
        return super.putValue((K) key, (V) value);
    }

    /**
     * Builds a new ordered set on each call: content, then headers, then inherited entries, so one
     * extra key x gives content, headers, x.
     */
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        LinkedHashSet<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        addEntry(entrySet);
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    /**
     * The entries are AbstractMap.SimpleEntry snapshots, so setValue on one changes only that
     * entry and not the field.
     */
    private void addEntry(LinkedHashSet<Map.Entry<K, V>> entrySet) {
        entrySet.add(new AbstractMap.SimpleEntry<>((K) StringUtils.fromString("content"),
                (V) Boolean.valueOf(this.content)));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) StringUtils.fromString("headers"), (V) this.headers));
    }

    @Override
    public boolean containsKey(Object key) {
        BString fieldName = (BString) key;
        return containsKey(fieldName.getValue(), key);
    }

    /**
     * Both field names report true even while headers is null, which keeps this in step with size.
     */
    public boolean containsKey(String fieldName, Object key) {
        switch (fieldName) {
            case "content":
                return true;
            case "headers":
                return true;
        }
        return super.containsKey(key);
    }

    /**
     * Returns a fresh list in the order content, headers, then inherited values, with content
     * autoboxed.
     */
    @Override
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        values(values);
        values.addAll(super.values());
        return values;
    }

    private void values(Collection values) {
        values.add(this.content);
        values.add(this.headers);
    }

    /**
     * Always two more than the inherited count: three extra keys give 5, and none gives 2.
     */
    @Override
    public int size() {
        int size = super.size();
        size += 2;
        return size;
    }

    /**
     * Always throws, so neither the fixed fields nor any inherited entries are cleared.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * The freeze check runs before the field name is examined, so it applies to content and
     * headers as well.
     */
    @Override
    public V remove(Object key) {
        BString fieldName = (BString) key;
        this.validateFreezeStatus();
        return (V) this.remove(fieldName.getValue(), key);
    }

    /**
     * The two fixed fields cannot be removed; only other keys reach the inherited remove.
     */
    protected Object remove(String fieldName, Object key) {
        switch (fieldName) {
            case "content":
                throw new UnsupportedOperationException();
            case "headers":
                throw new UnsupportedOperationException();
        }
        return super.remove(key);
    }

    /**
     * Lists content and headers first, then the inherited key set, in that order.
     */
    @SuppressWarnings("SuspiciousToArrayCall")
    public K[] getKeys() {
        LinkedHashSet<K> keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        // The array's run-time type is BString[] whatever K is.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    private void getKeys(LinkedHashSet<K> keys) {
        keys.add((K) StringUtils.fromString("content"));
        keys.add((K) StringUtils.fromString("headers"));
    }

    /**
     * Adds no handling of its own and leaves the initial entries to the inherited method.
     */
    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }
}
