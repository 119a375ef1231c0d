/*
 * Holds two Thrift field descriptors: dataExporter, a struct with id 1, and supportedServices, a
 * list with id 2.
 */
package app.device.rpc;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;

public final class RegistrationFields implements Serializable {
    public static final TField dataExporterField = new TField("dataExporter", (byte) 12, (short) 1);
    public static final TField supportedServicesField = new TField("supportedServices", (byte) 15, (short) 2);
}
