/*
 * Implements a map value in which the keys content and headers live in typed Java fields, and
 * every other key falls through to the MapValueImpl parent's own storage. Each Map method reads
 * the BString key's text and switches on it, so gets, puts, membership tests and listings handle
 * the two field keys first and then add the parent's entries. The two field keys always count as
 * present and can't be removed or cleared. A static init routine runs on a strand and can save or
 * restore a frame so that it can resume after a yield.
 */
package ballerina.protobuf$0046types$0046wrappers._1;

import ballerina.protobuf$0046types$0046wrappers._1.frames.$frame$ContextString$gen$$0046$0060init$0062;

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

public class $value$ContextString<K, V> extends MapValueImpl<K, V>
                                   implements
                                   MapValue<K, V> {

    /**
     * Holds the value for the key content; a put of any non-BString under this key fails with
     * ClassCastException at the cast in putValue.
     */
    BString content;

    /**
     * Holds the value for the key headers; it stays null until a put for that key.
     */
    MapValue headers;

    /**
     * The two field names return their field even when it is still null, while any other name is
     * looked up by the parent using the original key object.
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
        // Every key must be a BString; any other key type fails here with ClassCastException
        // before any lookup is made.
        String name = ((BString) key).getValue();
        return (V) get(name, key);
    }

    /**
     * For a field name, stores into the field and returns the old value, so the first put of
     * content returns null.
     */
    protected Object putValue(String name, Object key, Object value) {
        switch (name) {
            case "headers":
                Object oldHeaders = this.headers;
                this.headers = (MapValue) value;
                return oldHeaders;

            case "content":
                Object oldContent = this.content;
                this.content = (BString) value;
                return oldContent;
            default:
                break;
        }
        // The parent receives the original key object rather than the extracted String, so its
        // stored keys remain BStrings.
        return super.putValue((K) key, (V) value);
    }

    @Override
    protected V putValue(K key, V value) {
        String name = ((BString) key).getValue();
        return (V) putValue(name, key, value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // A LinkedHashSet keeps insertion order, so iteration yields content, then headers, then
        // the parent's entries.
        LinkedHashSet<Entry<K, V>> entries = new LinkedHashSet<>();
        addEntry(entries);
        entries.addAll(super.entrySet());

        return entries;
    }

    private void addEntry(LinkedHashSet<Entry<K, V>> entries) {
        // New BString keys are built on every call, and each SimpleEntry holds its own reference,
        // so calling setValue on a returned entry leaves the field unchanged.
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("content"), content));
        entries.add(new AbstractMap.SimpleEntry(StringUtils.fromString("headers"), this.headers));
    }

    /**
     * Both field names report true whether or not a value was ever set, which agrees with size
     * counting them unconditionally.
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
        // An ArrayList keeps duplicates, so equal values held in the fields and in the parent all
        // appear.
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
        // The two field keys are always added: with no parent entries this returns 2, and with
        // three parent keys it returns 5.
        int size = super.size();
        size += 2;
        return size;
    }

    @Override
    public void clear() {
        // Clearing is refused because the two field keys can't be dropped.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String name = ((BString) key).getValue();
        // The parent's freeze-status check runs before the key switch, so it applies to content
        // and headers as well.
        super.validateFreezeStatus();
        return (V) remove(name, key);
    }

    /**
     * Removing either field key always throws; any other key is removed from the parent, which
     * returns the old value.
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
        // The array is created as BString[], so callers can treat every key as a BString; the
        // order matches entrySet.
        return keys.toArray((K[]) new BString[keys.size()]);
    }

    private void getKeys(LinkedHashSet<K> keys) {
        keys.add((K) StringUtils.fromString("content"));
        keys.add((K) StringUtils.fromString("headers"));
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        // Only delegates to the parent; nothing here handles the two field keys.
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors only hand the type to the parent, so both fields start as null.
     */
    public $value$ContextString(TypedescValue type) {
        super(type);
    }

    public $value$ContextString(Type type) {
        super(type);
    }

    /**
     * Resumable init body with no work of its own: it starts a new invocation or pops its saved
     * frame, checks for cancellation, and returns result, which is null on a fresh call.
     */
    public static Object ContextString$gen$$0046$0060init$0062(Strand strand, MapValue self) {
        Object result = null;
        int state = 0;
        int loop = 1;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        // A resumeIndex above zero means an earlier yield saved a frame; otherwise this is a fresh
        // call, and it takes the strand's next invocation number.
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // resume from the frame saved on yield
            strand.resumeIndex--;
            // The strand's frame stack must have this routine's frame on top, the one pushed by
            // its default case, or the cast fails.
            $frame$ContextString$gen$$0046$0060init$0062 frame = ($frame$ContextString$gen$$0046$0060init$0062) strand.frames.pop();
            result = frame.result;
            self = frame.self;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        // The cancellation check comes after the frame is restored, so a cancelled strand throws
        // even when it is resuming.
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop != 0) {
            loop = 0;
            switch (state) {
                case 0:
                    // State 0 falls through into state 1 and breaks there, so execution reaches
                    // the return with null.
                    result = null;
                case 1:
                    break;
                case 2:
                    break;
                // Any state other than 0, 1 or 2 saves a frame and increments resumeIndex;
                // continue then re-tests loop, which is 0, so the loop ends and result is
                // returned.
                default:
                    {
                        // save the current state so the strand can resume here
                        $frame$ContextString$gen$$0046$0060init$0062 frame = new $frame$ContextString$gen$$0046$0060init$0062();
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
        // The routine's return value is discarded.
        ContextString$gen$$0046$0060init$0062(strand, self);
    }

}
