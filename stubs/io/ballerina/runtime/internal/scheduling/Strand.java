// Stand-in for the language runtime, which is not used here: only what this module calls.
package io.ballerina.runtime.internal.scheduling;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The strand a function body runs on: its invocation count, the frames saved by suspended bodies
 * and how many of them are still to be resumed, and whether it was cancelled.
 */
public class Strand {

    public int resumeIndex;
    public int functionInvocation;
    public boolean cancel;
    public Deque<Object> frames = new ArrayDeque<>();
}
