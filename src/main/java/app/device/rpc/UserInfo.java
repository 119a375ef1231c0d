/*
 * Serializes a signed-in user's id and display name over a Thrift protocol in the same pattern as
 * ServiceInfo: read keeps string fields 1 and 2 until the STOP marker and skips any other field,
 * and write sends only the non-null strings before STOP.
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
 * The user signed in on a device: the user id and the name shown. A null member is left out.
 */
public class UserInfo implements TSerializable {
    public static final TField userIdField = new TField("userId", TType.STRING, (short) 1);
    public static final TField userNameField = new TField("userName", TType.STRING, (short) 2);

    public String userId;
    public String userName;

    public UserInfo() {
    }

    public UserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void read(TProtocol iProt) throws TException {
        iProt.readStructBegin();
        for (TField f = iProt.readFieldBegin(); f.type != TType.STOP; f = iProt.readFieldBegin()) {
            if (f.id == 1 && f.type == TType.STRING) {
                userId = iProt.readString();
            } else if (f.id == 2 && f.type == TType.STRING) {
                userName = iProt.readString();
            } else {
                // Skipping whole unknown or retyped fields lets a struct with extra fields still
                // parse; the member concerned stays null.
                TProtocolUtil.skip(iProt, f.type);
            }
            iProt.readFieldEnd();
        }
        iProt.readStructEnd();
    }

    @Override
    public void write(TProtocol oProt) throws TException {
        UrlBuilder.beginStruct("UserInfo", oProt);
        if (userId != null) {
            oProt.writeFieldBegin(userIdField);
            oProt.writeString(userId);
            oProt.writeFieldEnd();
        }
        if (userName != null) {
            oProt.writeFieldBegin(userNameField);
            oProt.writeString(userName);
            oProt.writeFieldEnd();
        }
        // writeFieldStop must follow the optional fields, because it is the marker the read loop
        // stops on.
        oProt.writeFieldStop();
        oProt.writeStructEnd();
    }
}
