// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;

/**
 * A type descriptor: a value that stands for the type it describes.
 */
public class TypedescValue {

    private final Type describingType;

    public TypedescValue(Type describingType) {
        this.describingType = describingType;
    }

    public Type getDescribingType() {
        return describingType;
    }
}
