/*
 * Tests the record value classes through reflection, looking each one up by name from RECORDS so
 * that one parameterized test covers all ten. The helpers build a value from its Type, run its
 * static $init body the way the runtime does, and prepare a strand that carries a saved frame, so
 * the resume path can be tested. The other tests pin down the map behaviour: each record has the
 * fixed fields content and headers, and keys must be BStrings. Content is checked or converted by
 * type, extra keys keep insertion order, and fixed fields can't be removed.
 */
package ballerina.protobuf$0046types$0046wrappers._1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.StreamValue;
import io.ballerina.runtime.internal.values.TypedescValue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

@SuppressWarnings("unchecked")
class RecordValueTest {

    /**
     * Same order as the type fields of $_init; ModuleLoadTest compares the two by index, so
     * reordering either one breaks it.
     */
    static final List<String> RECORDS = List.of("ContextBoolean", "ContextBooleanStream", "ContextBytes",
            "ContextBytesStream", "ContextFloat", "ContextFloatStream", "ContextInt", "ContextIntStream",
            "ContextString", "ContextStringStream");

    private static final String PACKAGE = "ballerina.protobuf$0046types$0046wrappers._1.";
    private static final BString CONTENT = StringUtils.fromString("content");
    private static final BString HEADERS = StringUtils.fromString("headers");
    private static final BString EXTRA = StringUtils.fromString("extra");
    private static final BString OTHER = StringUtils.fromString("other");
    private static final BString TEXT = StringUtils.fromString("text");

    static List<String> records() {
        return RECORDS;
    }

    /**
     * Keeps the five names ending in Stream, whose content is a StreamValue.
     */
    static List<String> streamRecords() {
        return RECORDS.stream().filter(record -> record.endsWith("Stream")).toList();
    }

    /** A content value that the record takes and answers as it is. */
    private static Object content(String record) {
        // Each value is one the record keeps unchanged, so get can be compared with equals; every
        // Stream record falls to the default branch.
        switch (record) {
            case "ContextBoolean":
                return true;
            case "ContextBytes":
                return new ArrayValue(new byte[] {1, 2});
            case "ContextFloat":
                return 1.5;
            case "ContextInt":
                return 7L;
            case "ContextString":
                return TEXT;
            default:
                return new StreamValue();
        }
    }

    /**
     * Reads the public static field named $type$ plus the record name; get takes null because the
     * field is static.
     */
    private static Type type(String record) throws ReflectiveOperationException {
        return (Type) $_init.class.getField("$type$" + record).get(null);
    }

    private static Class<?> valueClass(String record) throws ClassNotFoundException {
        return Class.forName(PACKAGE + "$value$" + record);
    }

    private static MapValueImpl<Object, Object> create(String record) throws ReflectiveOperationException {
        return (MapValueImpl<Object, Object>) valueClass(record).getConstructor(Type.class).newInstance(type(record));
    }

    /** Runs the record's init body as the runtime does, passing on what it throws. */
    private static void init(String record, Strand strand, MapValue self) throws Throwable {
        // Reflection wraps anything the body throws in an InvocationTargetException; rethrowing
        // the cause lets assertThrows see the real IllegalStateException.
        try {
            valueClass(record).getMethod("$init", Strand.class, MapValue.class).invoke(null, strand, self);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** A strand resuming the record's init body from a frame saved in the given state. */
    private static Strand resuming(String record, int state, MapValue self) throws ReflectiveOperationException {
        // The frame class is found by name and given a state, functionInvocation 4 and self. With
        // the frame pushed and resumeIndex at 1, the init body takes the call as a resume and uses
        // the frame's self, which is why callers pass null for self.
        Object frame = Class.forName(PACKAGE + "frames.$frame$" + record + "$gen$$0046$0060init$0062")
                .getConstructor().newInstance();
        frame.getClass().getField("state").setInt(frame, state);
        frame.getClass().getField("functionInvocation").setInt(frame, 4);
        frame.getClass().getField("self").set(frame, self);
        Strand strand = new Strand();
        strand.frames.push(frame);
        strand.resumeIndex = 1;
        return strand;
    }

    @ParameterizedTest
    @MethodSource("records")
    void createsAndInitialisesARecordValue(String record) throws Throwable {
        Type type = type(record);
        MapValueImpl<?, ?> fromTypedesc = (MapValueImpl<?, ?>) valueClass(record)
                .getConstructor(TypedescValue.class).newInstance(new TypedescValue(type));
        // Both constructors must record the very same Type object, so the checks use assertSame.
        assertSame(type, create(record).getType());
        assertSame(type, fromTypedesc.getType());

        Strand strand = new Strand();
        // Starting at 2 shows that a full run adds exactly one invocation, leaving 3, and leaves
        // no frame or resume index behind.
        strand.functionInvocation = 2;
        init(record, strand, fromTypedesc);
        assertTrue(strand.frames.isEmpty());
        assertEquals(0, strand.resumeIndex);
        assertEquals(3, strand.functionInvocation);
    }

    @ParameterizedTest
    @MethodSource("records")
    void initSavesTheFrameAgainWhenResumedInAYieldState(String record) throws Throwable {
        MapValue self = create(record);
        // State 3 is the state in which the body suspends again. The frame goes back on the strand
        // unchanged and resumeIndex stays 1. The strand's invocation count stays 0, while the
        // frame keeps its own 4.
        Strand strand = resuming(record, 3, self);
        init(record, strand, null);
        assertEquals(1, strand.frames.size());
        assertEquals(1, strand.resumeIndex);
        assertEquals(0, strand.functionInvocation);
        Object frame = strand.frames.peek();
        assertEquals(3, frame.getClass().getField("state").getInt(frame));
        assertEquals(4, frame.getClass().getField("functionInvocation").getInt(frame));
        assertSame(self, frame.getClass().getField("self").get(frame));
    }

    @ParameterizedTest
    @MethodSource("records")
    void initConsumesAFrameSavedInAReturningState(String record) throws Throwable {
        // States 0 to 2 all finish: the frame is popped and resumeIndex drops back to 0. Unlike a
        // fresh run, the invocation count is not raised.
        for (int state = 0; state <= 2; state++) {
            Strand strand = resuming(record, state, create(record));
            init(record, strand, null);
            assertTrue(strand.frames.isEmpty());
            assertEquals(0, strand.resumeIndex);
            assertEquals(0, strand.functionInvocation);
        }
    }

    @ParameterizedTest
    @MethodSource("records")
    void cancelledStrandThrowsAfterConsumingItsFrame(String record) throws Throwable {
        // Cancellation is checked after the frame is handled. A fresh strand throws at once, and a
        // resumed strand first pops its frame and resets resumeIndex, so the strand is left with
        // nothing to resume.
        Strand fresh = new Strand();
        fresh.cancel = true;
        assertThrows(IllegalStateException.class, () -> init(record, fresh, create(record)));

        Strand resumed = resuming(record, 3, create(record));
        resumed.cancel = true;
        assertThrows(IllegalStateException.class, () -> init(record, resumed, null));
        assertTrue(resumed.frames.isEmpty());
        assertEquals(0, resumed.resumeIndex);
    }

    @ParameterizedTest
    @MethodSource("records")
    void putsAndGetsTheFieldsAndExtraKeys(String record) throws Exception {
        MapValue<Object, Object> value = create(record);
        Object content = content(record);
        MapValue<Object, Object> headers = new MapValueImpl<>();
        // The first put of content is left unchecked. headers starts as null, and every later put
        // returns the value it replaced, as a Map does.
        value.put(CONTENT, content);
        assertEquals(content, value.put(CONTENT, content));
        assertNull(value.put(HEADERS, headers));
        assertSame(headers, value.put(HEADERS, headers));
        assertNull(value.put(EXTRA, "x"));
        assertEquals("x", value.put(EXTRA, "y"));

        assertEquals(content, value.get(CONTENT));
        assertSame(headers, value.get(HEADERS));
        assertEquals("y", value.get(EXTRA));
    }

    @ParameterizedTest
    @MethodSource("records")
    void otherMapMethodsGoThroughTheFieldsAndTheFreezeCheck(String record) throws Exception {
        MapValueImpl<Object, Object> value = create(record);
        Object content = content(record);
        // The value is not empty before any put, because the fixed fields always count; after
        // putAll the size is 3, the two fixed fields plus extra.
        assertFalse(value.isEmpty());
        value.putAll(Map.of(CONTENT, content, EXTRA, "x"));
        assertEquals(content, value.get(CONTENT));
        assertEquals(3, value.size());
        assertEquals(content, value.getOrDefault(CONTENT, "missing"));
        assertTrue(value.containsValue(content));
        MapValue<Object, Object> headers = new MapValueImpl<>();
        assertNull(value.putIfAbsent(HEADERS, headers));
        assertSame(headers, value.get(HEADERS));

        // putAll stores through put, so the freeze check stops it before OTHER is added.
        value.freezeDirect();
        assertThrows(IllegalStateException.class, () -> value.putAll(Map.of(OTHER, "y")));
        assertFalse(value.containsKey(OTHER));
    }

    @Test
    void populateInitialValuesFillsTheFieldsAndExtraKeys() {
        $value$ContextString<BString, Object> value = new $value$ContextString<>($_init.$type$ContextString);
        MapValue<Object, Object> headers = new MapValueImpl<>();
        // Each entry goes through put, which fills the fixed fields and the extra key alike, so
        // the size ends at 3.
        value.populateInitialValues(new BMapInitialValueEntry[] {new BMapInitialValueEntry(CONTENT, TEXT),
                new BMapInitialValueEntry(HEADERS, headers), new BMapInitialValueEntry(EXTRA, "x")});
        assertEquals(TEXT, value.get(CONTENT));
        assertSame(headers, value.get(HEADERS));
        assertEquals("x", value.get(EXTRA));
        assertEquals(3, value.size());
    }

    @Test
    void booleanContentRefusesNullAndOtherTypes() {
        // Boolean content must be a Boolean: null gives a NullPointerException and a string gives
        // a ClassCastException, and neither failure changes the stored true.
        MapValue<Object, Object> value = new $value$ContextBoolean<>($_init.$type$ContextBoolean);
        value.put(CONTENT, true);
        assertThrows(NullPointerException.class, () -> value.put(CONTENT, null));
        assertThrows(ClassCastException.class, () -> value.put(CONTENT, "false"));
        assertEquals(true, value.get(CONTENT));
    }

    @Test
    void floatAndIntContentConvertNumbersAndKeepTheirValueOnAString() {
        // A float field converts any Number, so 2L reads back as 2.0, but it refuses a string.
        MapValue<Object, Object> floatValue = new $value$ContextFloat<>($_init.$type$ContextFloat);
        floatValue.put(CONTENT, 2L);
        assertEquals(2.0, floatValue.get(CONTENT));
        assertThrows(IllegalArgumentException.class, () -> floatValue.put(CONTENT, "3.5"));
        assertEquals(2.0, floatValue.get(CONTENT));

        MapValue<Object, Object> intValue = new $value$ContextInt<>(new TypedescValue($_init.$type$ContextInt));
        // The expected results are those of TypeChecker.anyToInt: 2.6 rounds to 3 and NaN is
        // refused. 1e30 is refused too, because it is at or above the upper bound 2^63, about
        // 9.22e18. Each failed put leaves 3 in place.
        intValue.put(CONTENT, 2.6);
        assertEquals(3L, intValue.get(CONTENT));
        assertThrows(IllegalArgumentException.class, () -> intValue.put(CONTENT, "4"));
        assertThrows(IllegalArgumentException.class, () -> intValue.put(CONTENT, Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> intValue.put(CONTENT, 1e30));
        assertEquals(3L, intValue.get(CONTENT));
    }

    @Test
    void stringContentTakesABStringOrNullOnly() {
        // Unlike boolean content, null is accepted here, while a plain Java String is refused
        // because only a BString is taken.
        MapValue<Object, Object> value = new $value$ContextString<>($_init.$type$ContextString);
        value.put(CONTENT, TEXT);
        assertThrows(ClassCastException.class, () -> value.put(CONTENT, "plain"));
        assertEquals(TEXT, value.get(CONTENT));
        value.put(CONTENT, null);
        assertNull(value.get(CONTENT));
    }

    @ParameterizedTest
    @MethodSource("streamRecords")
    void streamContentTakesAStreamValueOrNullOnly(String record) throws Exception {
        MapValue<Object, Object> value = create(record);
        StreamValue stream = new StreamValue();
        // Only a StreamValue or null is kept; a BString is refused and the stream stays in place.
        value.put(CONTENT, stream);
        assertThrows(ClassCastException.class, () -> value.put(CONTENT, TEXT));
        assertSame(stream, value.get(CONTENT));
        value.put(CONTENT, null);
        assertNull(value.get(CONTENT));
    }

    @ParameterizedTest
    @MethodSource("records")
    void refusesHeadersThatAreNotAMapAndKeysThatAreNotBStrings(String record) throws Exception {
        MapValue<Object, Object> value = create(record);
        // A failed headers put leaves headers null. Keys are cast to BString even on get and
        // containsKey, so a plain String key throws instead of reading as absent.
        assertThrows(ClassCastException.class, () -> value.put(HEADERS, "h"));
        assertNull(value.get(HEADERS));
        assertThrows(ClassCastException.class, () -> value.put("extra", "x"));
        assertThrows(ClassCastException.class, () -> value.get("content"));
        assertThrows(ClassCastException.class, () -> value.containsKey("headers"));
    }

    @ParameterizedTest
    @MethodSource("records")
    void listsTheFixedFieldsFirstThenTheExtraKeysInOrder(String record) throws Exception {
        MapValue<Object, Object> value = create(record);
        // A new value already holds both fixed fields, unset, so size is 2 and containsKey finds
        // them.
        assertEquals(2, value.size());
        assertTrue(value.containsKey(CONTENT));
        assertTrue(value.containsKey(HEADERS));
        assertFalse(value.containsKey(EXTRA));

        Object content = content(record);
        value.put(EXTRA, "x");
        value.put(OTHER, "y");
        value.put(CONTENT, content);
        assertEquals(4, value.size());
        // The fixed fields come first, even though content was put last, and the extra keys follow
        // in insertion order; headers was never set, so it lists as null.
        assertEquals(List.of(CONTENT, HEADERS, EXTRA, OTHER),
                value.entrySet().stream().map(Map.Entry::getKey).toList());
        assertEquals(Arrays.asList(content, null, "x", "y"), new ArrayList<>(value.values()));
        assertArrayEquals(new Object[] {CONTENT, HEADERS, EXTRA, OTHER},
                (Object[]) valueClass(record).getMethod("getKeys").invoke(value));

        // setValue on an entry doesn't reach the field, so content stays as it was.
        value.entrySet().iterator().next().setValue("changed");
        assertEquals(content, value.get(CONTENT));
    }

    @ParameterizedTest
    @MethodSource("records")
    void removesExtraKeysButNeverTheFixedFields(String record) throws Exception {
        MapValue<Object, Object> value = create(record);
        value.put(EXTRA, "x");
        assertEquals("x", value.remove(EXTRA));
        assertFalse(value.containsKey(EXTRA));
        // Fixed fields can't be removed and clear can't run, so size stays 2.
        assertThrows(UnsupportedOperationException.class, () -> value.remove(CONTENT));
        assertThrows(UnsupportedOperationException.class, () -> value.remove(HEADERS));
        assertThrows(UnsupportedOperationException.class, value::clear);
        assertEquals(2, value.size());
    }

    @ParameterizedTest
    @MethodSource("records")
    void frozenValueFailsTheFreezeCheckBeforeRemoving(String record) throws Exception {
        MapValueImpl<Object, Object> value = create(record);
        value.put(EXTRA, "x");
        value.freezeDirect();
        // The freeze check runs before the fixed-field check, so even removing content gives an
        // IllegalStateException, and the extra key survives.
        assertThrows(IllegalStateException.class, () -> value.remove(CONTENT));
        assertThrows(IllegalStateException.class, () -> value.remove(EXTRA));
        assertEquals("x", value.get(EXTRA));
    }
}
