/*
 * Carries a device and the list of its services over a Thrift protocol, in both directions. read
 * walks the incoming fields until the STOP marker, filling device through DeviceInfo.read and
 * services through ServiceInfo.readList, and skips any field whose id or type it does not expect.
 * write emits only the non-null members and then the STOP marker, using the same field ids, so
 * what write produces read accepts.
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
 * A device together with the services it offers, as two devices exchange them. A null member is
 * left out.
 */
public class DeviceServices implements TSerializable {
    /**
     * read tests these same ids and types by literal value, so a change here must be made there
     * too or the field will be skipped on reading.
     */
    public static final TField deviceField = new TField("device", TType.STRUCT, (short) 1);
    public static final TField servicesField = new TField("services", TType.LIST, (short) 2);

    public DeviceInfo device;
    public List<ServiceInfo> services;

    public DeviceServices() {
    }

    public DeviceServices(DeviceInfo device, List<ServiceInfo> services) {
        this.device = device;
        this.services = services;
    }

    @Override
    public void read(TProtocol iProt) throws TException {
        iProt.readStructBegin();
        for (TField f = iProt.readFieldBegin(); f.type != TType.STOP; f = iProt.readFieldBegin()) {
            if (f.id == 1 && f.type == TType.STRUCT) {
                device = new DeviceInfo();
                device.read(iProt);
            } else if (f.id == 2 && f.type == TType.LIST) {
                services = ServiceInfo.readList(iProt);
            } else {
                // An unknown id, or a known id with an unexpected type, is skipped whole, so extra
                // fields from a peer do not stop the rest from being read.
                TProtocolUtil.skip(iProt, f.type);
            }
            iProt.readFieldEnd();
        }
        iProt.readStructEnd();
    }

    @Override
    public void write(TProtocol oProt) throws TException {
        UrlBuilder.beginStruct("DeviceServices", oProt);
        if (device != null) {
            oProt.writeFieldBegin(deviceField);
            device.write(oProt);
            oProt.writeFieldEnd();
        }
        if (services != null) {
            oProt.writeFieldBegin(servicesField);
            ServiceInfo.writeList(oProt, services);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
    }
}
