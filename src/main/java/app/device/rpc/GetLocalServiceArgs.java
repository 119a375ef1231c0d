/*
 * Holds only the Thrift descriptor of its one argument, a string at field id 1.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The argument of getLocalService: the name of the local service.
 */
public final class GetLocalServiceArgs {
    public static final TField nameField = new TField("name", TType.STRING, (short) 1);
}
