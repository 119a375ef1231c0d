/*
 * Holds the descriptor of field 1 of the deregisterUserListener arguments: a struct that the
 * processor reads as a UserListener.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The argument of deregisterUserListener: the listener to remove.
 */
public final class DeregisterUserListenerArgs {
    public static final TField userListenerField = new TField("userListener", TType.STRUCT, (short) 1);
}
