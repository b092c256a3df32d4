// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.api.types;

import io.ballerina.runtime.internal.values.MapValue;

/**
 * A named type that holds the annotations applied to it.
 */
public class Type {

    private final String name;
    private MapValue annotations;

    public Type(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MapValue getAnnotations() {
        return annotations;
    }

    public void setAnnotations(MapValue annotations) {
        this.annotations = annotations;
    }
}
