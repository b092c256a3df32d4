package ballerina.protobuf$0046types$0046wrappers._1.frames;

import io.ballerina.runtime.internal.values.MapValue;

/**
 * The locals of the `ContextString` init body, saved on the strand while it is suspended.
 */
public class $frame$ContextString$gen$$0046$0060init$0062 {
    public Object result;
    public MapValue self;
    public int state;
    public int functionInvocation;
    public String yieldLocation;
    public String yieldStatus;
}
