/*
 * Serializes one service entry, its sid and display name, over a Thrift protocol, and through
 * readList and writeList whole lists of them, which DeviceServices and UserListener use for their
 * service members. read loops over fields until STOP, keeping strings with ids 1 and 2 and
 * skipping anything else. write emits only the non-null strings and then STOP.
 */
package app.device.rpc;

import app.util.UrlBuilder;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializable;
import java.util.ArrayList;
import java.util.List;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * A service a device offers: its service id (sid) and the name shown to the user. A null member
 * is left out.
 */
public class ServiceInfo implements TSerializable {
    public static final TField sidField = new TField("sid", TType.STRING, (short) 1);
    public static final TField friendlyNameField = new TField("friendlyName", TType.STRING, (short) 2);

    public String sid;
    public String friendlyName;

    public ServiceInfo() {
    }

    public ServiceInfo(String sid, String friendlyName) {
        this.sid = sid;
        this.friendlyName = friendlyName;
    }

    @Override
    public void read(TProtocol iProt) throws TException {
        iProt.readStructBegin();
        for (TField f = iProt.readFieldBegin(); f.type != TType.STOP; f = iProt.readFieldBegin()) {
            if (f.id == 1 && f.type == TType.STRING) {
                sid = iProt.readString();
            } else if (f.id == 2 && f.type == TType.STRING) {
                friendlyName = iProt.readString();
            } else {
                // A wrong type on a known id is skipped as well, leaving that member as it was,
                // which is null on a fresh instance.
                TProtocolUtil.skip(iProt, f.type);
            }
            iProt.readFieldEnd();
        }
        iProt.readStructEnd();
    }

    @Override
    public void write(TProtocol oProt) throws TException {
        UrlBuilder.beginStruct("ServiceInfo", oProt);
        if (sid != null) {
            oProt.writeFieldBegin(sidField);
            oProt.writeString(sid);
            oProt.writeFieldEnd();
        }
        if (friendlyName != null) {
            oProt.writeFieldBegin(friendlyNameField);
            oProt.writeString(friendlyName);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
    }

    /**
     * Reads a list of services; a list of any other element type is skipped and gives an empty
     * list.
     */
    public static List<ServiceInfo> readList(TProtocol iProt) throws TException {
        TList l = iProt.readListBegin();
        // l.size comes from the stream and sets the initial capacity; a size of 0 gives an empty
        // list and the loop does not run.
        List<ServiceInfo> list = new ArrayList<ServiceInfo>(l.size);
        for (int i = 0; i < l.size; i++) {
            // The element type is the same for the whole list but is tested per element; for a
            // non-struct list every element is skipped, so the loop still consumes all l.size
            // entries before readListEnd.
            if (l.elemType == TType.STRUCT) {
                ServiceInfo s = new ServiceInfo();
                s.read(iProt);
                list.add(s);
            } else {
                TProtocolUtil.skip(iProt, l.elemType);
            }
        }
        iProt.readListEnd();
        return list;
    }

    public static void writeList(TProtocol oProt, List<ServiceInfo> list) throws TException {
        // The header carries list.size() before any element is written, so the loop must write
        // exactly that many; list must be non-null, which DeviceServices and UserListener check
        // before calling.
        oProt.writeListBegin(new TList(TType.STRUCT, list.size()));
        for (ServiceInfo s : list) {
            s.write(oProt);
        }
        oProt.writeListEnd();
    }
}
