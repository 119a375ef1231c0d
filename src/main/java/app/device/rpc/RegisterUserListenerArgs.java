/*
 * Holds the two arguments of the call, both final and set once in the constructor, together with
 * their Thrift descriptors: the listener as a struct at field id 1 and the exchange flag as a
 * boolean at id 2.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The arguments of registerUserListener: the listener, and whether the peer should answer by
 * exchanging its services.
 */
public final class RegisterUserListenerArgs {
    public static final TField userListenerField = new TField("userListener", TType.STRUCT, (short) 1);
    public static final TField needExchangeField = new TField("needExchange", TType.BOOL, (short) 2);

    public final UserListener userListener;
    public final boolean needExchange;

    public RegisterUserListenerArgs(UserListener userListener, boolean needExchange) {
        this.userListener = userListener;
        this.needExchange = needExchange;
    }
}
