/*
 * Serializes a listener registration, the exporting device and the list of supported services,
 * over a Thrift protocol. Unlike the other structs it holds no field descriptors of its own: write
 * takes them from RegistrationFields, while read tests ids 1 and 2 with STRUCT and LIST directly,
 * so those descriptors must keep that id and type for both sides to agree.
 */
package app.device.rpc;

import app.util.UrlBuilder;
import java.util.List;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * A listener a device registers: the device that exports the data (dataExporter) and the services
 * it listens for. Field ids and types are those of RegistrationFields. A null member is left out.
 */
public class UserListener implements TSerializable {
    public DeviceInfo dataExporter;
    public List<ServiceInfo> supportedServices;

    public UserListener() {
    }

    public UserListener(DeviceInfo dataExporter, List<ServiceInfo> supportedServices) {
        this.dataExporter = dataExporter;
        this.supportedServices = supportedServices;
    }

    @Override
    public void read(TProtocol iProt) throws TException {
        iProt.readStructBegin();
        for (TField f = iProt.readFieldBegin(); f.type != TType.STOP; f = iProt.readFieldBegin()) {
            if (f.id == 1 && f.type == TType.STRUCT) {
                // A fresh DeviceInfo is made for each occurrence of field 1, so if it repeats only
                // the last one read is kept.
                dataExporter = new DeviceInfo();
                dataExporter.read(iProt);
            } else if (f.id == 2 && f.type == TType.LIST) {
                // ServiceInfo.readList returns an empty list, not null, when the elements are not
                // structs.
                supportedServices = ServiceInfo.readList(iProt);
            } else {
                TProtocolUtil.skip(iProt, f.type);
            }
            iProt.readFieldEnd();
        }
        iProt.readStructEnd();
    }

    @Override
    public void write(TProtocol oProt) throws TException {
        UrlBuilder.beginStruct("UserListener", oProt);
        if (dataExporter != null) {
            oProt.writeFieldBegin(RegistrationFields.dataExporterField);
            dataExporter.write(oProt);
            oProt.writeFieldEnd();
        }
        if (supportedServices != null) {
            oProt.writeFieldBegin(RegistrationFields.supportedServicesField);
            ServiceInfo.writeList(oProt, supportedServices);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
    }
}
