/*
 * Builds values of three of the module's record types, runs each record's init body, fills each
 * value and prints it with its size. The int record is built from a TypedescValue and the other
 * two directly from their Type; MapValueImpl reads the type out of the descriptor, so both forms
 * end with the same type. Reading the $_init fields first loads that class, which creates the
 * types before any value uses them.
 */
import ballerina.protobuf$0046types$0046wrappers._1.$_init;
import ballerina.protobuf$0046types$0046wrappers._1.$value$ContextBytes;
import ballerina.protobuf$0046types$0046wrappers._1.$value$ContextInt;
import ballerina.protobuf$0046types$0046wrappers._1.$value$ContextString;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.TypedescValue;

/**
 * Does the runtime's part: loads the module, creates three record values, runs their init bodies
 * and fills them.
 */
public class Example {

    public static void main(String[] args) {
        MapValue<BString, Object> string = new $value$ContextString<>($_init.$type$ContextString);
        MapValue<BString, Object> integer = new $value$ContextInt<>(new TypedescValue($_init.$type$ContextInt));
        MapValue<BString, Object> bytes = new $value$ContextBytes<>($_init.$type$ContextBytes);
        // Each init body gets a new strand with no saved frames, so it runs from the start instead
        // of resuming.
        $value$ContextString.$init(new Strand(), string);
        $value$ContextInt.$init(new Strand(), integer);
        $value$ContextBytes.$init(new Strand(), bytes);

        fill(string, StringUtils.fromString("hello"));
        fill(integer, 41.6);
        fill(bytes, new ArrayValue(new byte[] {1, 2, 3}));

        for (MapValue<BString, Object> value : java.util.List.of(string, integer, bytes)) {
            System.out.println(value + " size " + value.size());
        }
    }

    /**
     * content and headers are the record's fixed fields and origin is an extra key, so the record
     * tests expect each value to report size 3 afterwards.
     */
    private static void fill(MapValue<BString, Object> value, Object content) {
        MapValue<BString, Object> headers = new MapValueImpl<>();
        headers.put(StringUtils.fromString("x-id"), StringUtils.fromString("7"));
        value.put(StringUtils.fromString("content"), content);
        value.put(StringUtils.fromString("headers"), headers);
        value.put(StringUtils.fromString("origin"), StringUtils.fromString("example"));
    }
}
