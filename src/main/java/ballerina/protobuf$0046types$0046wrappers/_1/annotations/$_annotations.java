/*
 * Applies the annotation data held by $_init to ten Context record types, stream and plain
 * variants for Boolean, Bytes, Float, Int and String, through the runtime's AnnotationUtils.
 */
package ballerina.protobuf$0046types$0046wrappers._1.annotations;

import ballerina.protobuf$0046types$0046wrappers._1.$_init;

import io.ballerina.runtime.internal.AnnotationUtils;

public class $_annotations {

    /**
     * Each call pairs the same annotation data with one type, the stream variant first and then
     * the plain one for each kind.
     */
    static void $process_annotations0() {

        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextBooleanStream);
      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextBoolean);

      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextBytesStream);
      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextBytes);

      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextFloatStream);
      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextFloat);

      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextIntStream);
      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextInt);

      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextStringStream);
      AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ContextString);

    }

    /**
     * Public entry point that runs the single processing batch.
     */
    public static void $process_annotations() {
        $process_annotations0();
    }
}
