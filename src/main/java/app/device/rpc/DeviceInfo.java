/*
 * Reads and writes a device's two string fields with any Thrift protocol, matching fields by id
 * and type. read() loops until the STOP field and skips anything it does not recognise, so extra
 * fields from a peer do no harm. write() emits only the non-null fields, so a missing one reads
 * back as null on the other side.
 */
package app.device.rpc;

import app.util.UrlBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * A device on the wire: its id and the name shown to the user. A null member is left out.
 */
public class DeviceInfo implements TSerializable {
    public static final TField uuidField = new TField("uuid", TType.STRING, (short) 1);
    public static final TField friendlyNameField = new TField("friendlyName", TType.STRING, (short) 2);

    public String uuid;
    public String friendlyName;

    public DeviceInfo() {
    }

    public DeviceInfo(String uuid, String friendlyName) {
        this.uuid = uuid;
        this.friendlyName = friendlyName;
    }

    @Override
    public void read(TProtocol iProt) throws TException {
        // read() never clears the fields first, so a field absent from the input keeps the value
        // this object already had.
        iProt.readStructBegin();
        for (TField f = iProt.readFieldBegin(); f.type != TType.STOP; f = iProt.readFieldBegin()) {
            if (f.id == 1 && f.type == TType.STRING) {
                uuid = iProt.readString();
            } else if (f.id == 2 && f.type == TType.STRING) {
                friendlyName = iProt.readString();
            } else {
                // A known id with the wrong type is skipped as well, leaving that field untouched.
                TProtocolUtil.skip(iProt, f.type);
            }
            iProt.readFieldEnd();
        }
        iProt.readStructEnd();
    }

    @Override
    public void write(TProtocol oProt) throws TException {
        UrlBuilder.beginStruct("DeviceInfo", oProt);
        if (uuid != null) {
            oProt.writeFieldBegin(uuidField);
            oProt.writeString(uuid);
            oProt.writeFieldEnd();
        }
        if (friendlyName != null) {
            oProt.writeFieldBegin(friendlyNameField);
            oProt.writeString(friendlyName);
            oProt.writeFieldEnd();
        }
        // The STOP field ends the struct; the reading loop above relies on it to finish.
        oProt.writeFieldStop();
        oProt.writeStructEnd();
    }
}
