/*
 * Holds only the Thrift descriptor of its single argument, a string at field id 1.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The argument of getDataExporterFor: the device whose data exporter is asked for.
 */
public final class GetDataExporterForArgs {
    public static final TField deviceIdField = new TField("deviceId", TType.STRING, (short) 1);
}
