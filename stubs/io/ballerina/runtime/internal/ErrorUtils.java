// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal;

public class ErrorUtils {

    public static RuntimeException createCancelledFutureError() {
        return new IllegalStateException("future is already cancelled");
    }
}
