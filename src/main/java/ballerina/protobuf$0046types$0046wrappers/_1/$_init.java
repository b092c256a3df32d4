package ballerina.protobuf$0046types$0046wrappers._1;

import ballerina.protobuf$0046types$0046wrappers._1.annotations.$_annotations;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;

/**
 * The class the runtime loads for this module: it creates the module's record types and its
 * annotation data, then applies that data to the types.
 */
public class $_init {

    public static Type $type$ContextBoolean;
    public static Type $type$ContextBooleanStream;
    public static Type $type$ContextBytes;
    public static Type $type$ContextBytesStream;
    public static Type $type$ContextFloat;
    public static Type $type$ContextFloatStream;
    public static Type $type$ContextInt;
    public static Type $type$ContextIntStream;
    public static Type $type$ContextString;
    public static Type $type$ContextStringStream;

    // These records carry no annotations, so the module's own data is empty.
    public static MapValue $annotation_data;

    static {
        $type$ContextBoolean = new Type("ContextBoolean");
        $type$ContextBooleanStream = new Type("ContextBooleanStream");
        $type$ContextBytes = new Type("ContextBytes");
        $type$ContextBytesStream = new Type("ContextBytesStream");
        $type$ContextFloat = new Type("ContextFloat");
        $type$ContextFloatStream = new Type("ContextFloatStream");
        $type$ContextInt = new Type("ContextInt");
        $type$ContextIntStream = new Type("ContextIntStream");
        $type$ContextString = new Type("ContextString");
        $type$ContextStringStream = new Type("ContextStringStream");
        $annotation_data = new MapValueImpl<>();
        // Runs last: it reads the fields assigned above.
        $_annotations.$process_annotations();
    }
}
