/*
 * Holds only the Thrift descriptor of its one argument, the sid string at field id 1.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The argument of getDeviceServicesBySid: the service id to look up.
 */
public final class GetDeviceServicesBySidArgs {
    public static final TField sidField = new TField("sid", TType.STRING, (short) 1);
}
