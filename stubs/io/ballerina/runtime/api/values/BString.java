// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.api.values;

/**
 * A string value, equal and hashed by its text.
 */
public final class BString {

    private final String value;

    public BString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BString && value.equals(((BString) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
