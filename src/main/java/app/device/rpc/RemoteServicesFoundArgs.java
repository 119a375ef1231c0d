/*
 * Holds only the Thrift descriptors of the three arguments: a device struct at id 1, a service
 * list at id 2 and a sid string at id 3, the first two as in DeviceServices.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The arguments of remoteServicesFound: the remote device, its services and the service id they
 * concern.
 */
public final class RemoteServicesFoundArgs {
    public static final TField deviceField = new TField("device", TType.STRUCT, (short) 1);
    public static final TField servicesField = new TField("services", TType.LIST, (short) 2);
    public static final TField sidField = new TField("sid", TType.STRING, (short) 3);
}
