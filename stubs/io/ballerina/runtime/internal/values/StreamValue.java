// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal.values;

/**
 * A stream value.
 */
public class StreamValue {
}
