/*
 * Implements a map value in which the key content is held as a StreamValue field and headers as a
 * MapValue field, with all other keys stored by the MapValueImpl parent. Every Map operation takes
 * the BString key's text, serves the two field names from the fields, and passes anything else to
 * the parent with the original key. The listing methods put content and headers ahead of the
 * parent's entries, and size adds 2 for them. The two field keys can't be removed, and clear
 * always throws. A static init routine runs on a strand, restoring a frame saved by a yield or
 * saving one itself.
 */
package ballerina.protobuf$0046types$0046wrappers._1;

import ballerina.protobuf$0046types$0046wrappers._1.frames.$frame$ContextStringStream$gen$$0046$0060init$0062;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.StreamValue;
import io.ballerina.runtime.internal.values.TypedescValue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class $value$ContextStringStream<K, V> extends MapValueImpl<K, V>
                                   implements
                                   MapValue<K, V> {

    /**
     * Stream stored under content; a put of any non-StreamValue under this key fails with
     * ClassCastException in putValue.
     */
    StreamValue content;

    /**
     * Map stored under headers; it is null until something is put for that key.
     */
    MapValue headers;

    /**
     * Field names are answered from the fields, so a missing value comes back as null rather than
     * from the parent; other names use the parent with the original key.
     */
    public Object get(String name, Object key) {
        switch (name) {
            case "headers":
                return headers;
            case "content":
                return content;
            default:
                break;
        }
        return super.get(key);
    }

    @Override
    public V get(Object key) {
        // A key that isn't a BString fails here with ClassCastException.
        String name = ((BString) key).getValue();
        return (V) get(name, key);
    }

    /**
     * Swaps the field and returns its previous value, for example null on the first put of
     * headers.
     */
    protected Object putValue(String name, Object key, Object value) {
        switch (name) {
            case "headers":
                Object oldHeaders = this.headers;
                this.headers = (MapValue) value;
                return oldHeaders;

            case "content":
                Object oldContent = this.content;
                this.content = (StreamValue) value;
                return oldContent;
            default:
                break;
        }
        // The original key object is handed on so the parent stores BString keys, not Java
        // Strings.
        return super.putValue((K) key, (V) value);
    }

    @Override
    protected V putValue(K key, V value) {
        String name = ((BString) key).getValue();
        return (V) putValue(name, key, value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Insertion order puts content, then headers, before the parent's entries.
        LinkedHashSet<Entry<K, V>> entries = new LinkedHashSet<>();
        addEntry(entries);
        entries.addAll(super.entrySet());

        return entries;
    }

    private void addEntry(LinkedHashSet<Entry<K, V>> entries) {
        // Keys are new BStrings on each call, and the entries hold their own references, so
        // changing a returned entry doesn't write back to the field.
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("content"), content));
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("headers"), this.headers));
    }

    /**
     * The field names are reported as present even while their fields are null, which keeps this
     * consistent with size.
     */
    public boolean containsKey(String name, Object key) {
        switch (name) {
            case "headers":
                return true;
            case "content":
                return true;
            default:
                break;
        }
        return super.containsKey(key);
    }

    @Override
    public boolean containsKey(Object key) {
        String name = ((BString) key).getValue();
        return containsKey(name, key);
    }

    @Override
    public Collection<V> values() {
        // Duplicates are kept, so the list has exactly size elements, the two field values first.
        List<V> values = new ArrayList<>();
        values(values);
        values.addAll(super.values());
        return values;
    }

    private void values(Collection<V> values) {
        values.add((V) content);
        values.add((V) this.headers);
    }

    @Override
    public int size() {
        // An instance with no parent entries reports 2, and one with four parent keys reports 6.
        int size = super.size();
        size += 2;
        return size;
    }

    @Override
    public void clear() {
        // Refused, because content and headers can't be removed.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String name = ((BString) key).getValue();
        // The parent's freeze-status check happens before the name switch, so it also runs when
        // removing content or headers.
        super.validateFreezeStatus();
        return (V) remove(name, key);
    }

    /**
     * The two field keys always throw; other keys are removed by the parent, which returns the
     * removed value.
     */
    protected Object remove(String name, Object key) {
        switch (name) {
            case "headers":
                throw new UnsupportedOperationException();
            case "content":
                throw new UnsupportedOperationException();
            default:
                break;
        }
        return super.remove(key);
    }

    public K[] getKeys() {
        LinkedHashSet<K> keys = new LinkedHashSet<K>();
        getKeys(keys);
        keys.addAll(super.keySet());
        // The BString[] array type lets callers read keys as BStrings, in the same order as
        // entrySet.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    private void getKeys(LinkedHashSet<K> keys) {
        keys.add((K) StringUtils.fromString("content"));
        keys.add((K) StringUtils.fromString("headers"));
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        // Pure delegation; the field keys get no special handling here.
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only pass the type on, leaving content and headers null.
     */
    public $value$ContextStringStream(TypedescValue type) {
        super(type);
    }

    public $value$ContextStringStream(Type type) {
        super(type);
    }

    /**
     * Resumable init body that does no work beyond restoring or saving its frame and checking for
     * cancellation; a fresh call returns null.
     */
    public static Object ContextStringStream$gen$$0046$0060init$0062(Strand strand, MapValue self) {
        Object result = null;
        int state = 0;
        int loop = 1;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        // A resumeIndex of zero or less means a fresh start, which takes the strand's next
        // invocation number; otherwise the saved frame is consumed.
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // resume from the frame saved on yield
            strand.resumeIndex--;
            // The frame on top of the strand's stack must be the one this routine pushed, or the
            // cast fails.
            $frame$ContextStringStream$gen$$0046$0060init$0062 frame = ($frame$ContextStringStream$gen$$0046$0060init$0062) strand.frames.pop();
            result = frame.result;
            self = frame.self;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        // Checked after the restore, so a cancelled strand throws on a resume as well as on a
        // fresh call.
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop != 0) {
            loop = 0;
            switch (state) {
                case 0:
                    // State 0 clears result and falls through to state 1's break, which leads to
                    // the return.
                    result = null;
                case 1:
                    break;
                case 2:
                    break;
                // Any other state pushes a frame and increments resumeIndex; continue re-tests
                // loop, now 0, so the loop exits and result is returned.
                default:
                    {
                        // save the current state so the strand can resume here
                        $frame$ContextStringStream$gen$$0046$0060init$0062 frame = new $frame$ContextStringStream$gen$$0046$0060init$0062();
                        frame.result = result;
                        frame.self = self;
                        frame.state = state;
                        frame.functionInvocation = invocation;
                        frame.yieldLocation = yieldLocation;
                        frame.yieldStatus = yieldStatus;
                        strand.frames.push(frame);
                        strand.resumeIndex++;
                        continue;
                    }
            }
            return result;
        }
        return result;
    }

    public static void $init(Strand strand, MapValue self) {
        // The routine's result is dropped.
        ContextStringStream$gen$$0046$0060init$0062(strand, self);
    }

}
