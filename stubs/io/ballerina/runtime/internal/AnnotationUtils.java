// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.values.MapValue;

public class AnnotationUtils {

    /**
     * Sets on the type the entry of the module's annotation data that is keyed by the type's name;
     * a type with no entry is left as it is.
     */
    public static void processAnnotations(MapValue globalAnnotMap, Type type) {
        BString name = StringUtils.fromString(type.getName());
        if (globalAnnotMap.containsKey(name)) {
            type.setAnnotations((MapValue) globalAnnotMap.get(name));
        }
    }
}
