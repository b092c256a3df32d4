/*
 * Checks two things: that loading the module creates its ten record types in the order of
 * RecordValueTest.RECORDS, and that annotation processing gives a type the map keyed by its name
 * in $_init.$annotation_data.
 */
package ballerina.protobuf$0046types$0046wrappers._1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ballerina.protobuf$0046types$0046wrappers._1.annotations.$_annotations;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;

import java.util.List;

import org.junit.jupiter.api.Test;

class ModuleLoadTest {

    @Test
    void loadsTheTenTypesAndAppliesTheirAnnotations() {
        List<Type> types = List.of($_init.$type$ContextBoolean, $_init.$type$ContextBooleanStream,
                $_init.$type$ContextBytes, $_init.$type$ContextBytesStream, $_init.$type$ContextFloat,
                $_init.$type$ContextFloatStream, $_init.$type$ContextInt, $_init.$type$ContextIntStream,
                $_init.$type$ContextString, $_init.$type$ContextStringStream);
        for (int i = 0; i < types.size(); i++) {
            assertEquals(RecordValueTest.RECORDS.get(i), types.get(i).getName());
        }

        // The static map is shared with every other test, so the entry is removed in finally even
        // when processing throws, leaving the map empty again.
        MapValue annotations = new MapValueImpl<>();
        $_init.$annotation_data.put(StringUtils.fromString("ContextIntStream"), annotations);
        try {
            $_annotations.$process_annotations();
        } finally {
            $_init.$annotation_data.clear();
        }
        assertSame(annotations, $_init.$type$ContextIntStream.getAnnotations());
        // ContextInt has no entry in the map, so its annotations stay null.
        assertNull($_init.$type$ContextInt.getAnnotations());
    }
}
