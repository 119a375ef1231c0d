/*
 * Holds only the Thrift field descriptors of the two arguments: deviceServices as a struct with id
 * 1 and sid as a string with id 2.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The arguments of exchangeDeviceServices: the caller's device services and the service id.
 */
public final class ExchangeDeviceServicesArgs {
    public static final TField deviceServicesField = new TField("deviceServices", TType.STRUCT, (short) 1);
    public static final TField sidField = new TField("sid", TType.STRING, (short) 2);
}
