/*
 * Serves one call per process() invocation. readArgs returns the arguments as an array indexed by
 * Thrift field id, so each case pulls its values with the id of the matching Args field descriptor
 * and casts them. Void handler methods, like a null result, produce a reply with no field 0.
 */
package app.device.rpc;

import app.util.UrlBuilder;
import java.util.List;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TSerializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The peer's side of DeviceServiceClient: reads one call, hands its arguments to the handler and
 * writes the reply the client reads (the result struct in field 0, with the call's sequence id).
 * Whatever the handler throws goes back as an exception reply carrying its message, and an
 * unknown call as UNKNOWN_METHOD. Serve it with any Thrift server, e.g. a TThreadPoolServer.
 */
public class DeviceServiceProcessor implements TProcessor {
    /**
     * The only state the processor keeps, so one processor can serve many connections if the
     * handler can be called that way.
     */
    public final DeviceService handler;

    public DeviceServiceProcessor(DeviceService handler) {
        this.handler = handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void process(TProtocol iProt, TProtocol oProt) throws TException {
        // The whole request, arguments included, is read before dispatch, so the input is at the
        // next message even after an unknown method.
        TMessage msg = iProt.readMessageBegin();
        Object[] args = readArgs(iProt, msg.name);
        iProt.readMessageEnd();
        TSerializable result = null;
        TApplicationException error = null;
        try {
            switch (msg.name) {
                case "getDataExporterFor":
                    // A missing argument stays null in the array and is passed to the handler as
                    // null.
                    result = handler.getDataExporterFor((String) args[GetDataExporterForArgs.deviceIdField.id]);
                    break;
                case "getDeviceServicesBySid":
                    result = handler.getDeviceServicesBySid((String) args[GetDeviceServicesBySidArgs.sidField.id]);
                    break;
                case "getLocalService":
                    result = handler.getLocalService((String) args[GetLocalServiceArgs.nameField.id]);
                    break;
                case "remoteServicesFound":
                    // Every LIST argument comes from ServiceInfo.readList, hence the unchecked
                    // cast that the annotation on process silences.
                    handler.remoteServicesFound((DeviceInfo) args[RemoteServicesFoundArgs.deviceField.id],
                            (List<ServiceInfo>) args[RemoteServicesFoundArgs.servicesField.id],
                            (String) args[RemoteServicesFoundArgs.sidField.id]);
                    break;
                case "exchangeDeviceServices":
                    result = handler.exchangeDeviceServices((DeviceServices) args[ExchangeDeviceServicesArgs.deviceServicesField.id],
                            (String) args[ExchangeDeviceServicesArgs.sidField.id]);
                    break;
                case "getCurrentUserInfo":
                    // Boolean.TRUE.equals reads a missing flag as false instead of failing to
                    // unbox a null.
                    result = handler.getCurrentUserInfo(Boolean.TRUE.equals(args[GetCurrentUserInfoArgs.authInfoField.id]));
                    break;
                case "remoteServicesLost":
                    handler.remoteServicesLost((DeviceInfo) args[RemoteServicesLostArgs.deviceField.id],
                            (List<ServiceInfo>) args[RemoteServicesLostArgs.servicesField.id],
                            (String) args[RemoteServicesLostArgs.sidField.id]);
                    break;
                case "getDeviceServices":
                    result = handler.getDeviceServices();
                    break;
                case "getFullDeviceInfo":
                    result = handler.getFullDeviceInfo();
                    break;
                case "deregisterUserListener":
                    handler.deregisterUserListener((UserListener) args[DeregisterUserListenerArgs.userListenerField.id]);
                    break;
                case "registerUserListener":
                    handler.registerUserListener((UserListener) args[RegisterUserListenerArgs.userListenerField.id],
                            Boolean.TRUE.equals(args[RegisterUserListenerArgs.needExchangeField.id]));
                    break;
                default:
                    error = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
            }
        } catch (TApplicationException x) {
            error = x;
        } catch (Exception e) {
            error = new TApplicationException(TApplicationException.INTERNAL_ERROR,
                    e.getMessage() != null ? e.getMessage() : "Internal error processing " + msg.name);
        }
        if (error != null) {
            // The exception reply keeps the request's seqid, so the client can match it to its
            // call.
            oProt.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
            error.write(oProt);
        } else {
            oProt.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
            UrlBuilder.beginStruct(msg.name + "_result", oProt);
            // A null result leaves field 0 out; the client then reports "unknown result".
            if (result != null) {
                oProt.writeFieldBegin(SuccessResultFields.success);
                result.write(oProt);
                oProt.writeFieldEnd();
            }
            oProt.writeFieldStop();
            oProt.writeStructEnd();
        }
        oProt.writeMessageEnd();
        // Flushing sends the reply out of a buffered transport before the next call is read.
        oProt.getTransport().flush();
    }

    /**
     * Reads the args struct into an array indexed by field id (ids 1 to 3; others are skipped). A
     * struct argument is read as the type that call takes.
     */
    private static Object[] readArgs(TProtocol iProt, String method) throws TException {
        // Size 4, so ids 1 to 3 index it directly; slot 0 is never filled.
        Object[] args = new Object[4];
        iProt.readStructBegin();
        for (TField f = iProt.readFieldBegin(); f.type != TType.STOP; f = iProt.readFieldBegin()) {
            if (f.id < 1 || f.id >= args.length) {
                TProtocolUtil.skip(iProt, f.type);
            } else if (f.type == TType.STRING) {
                args[f.id] = iProt.readString();
            } else if (f.type == TType.BOOL) {
                args[f.id] = iProt.readBool();
            } else if (f.type == TType.LIST) {
                args[f.id] = ServiceInfo.readList(iProt);
            } else if (f.type == TType.STRUCT) {
                // exchangeDeviceServices gets a DeviceServices. Both registerUserListener and
                // deregisterUserListener end in the shared suffix and get a UserListener. Every
                // other call gets a DeviceInfo.
                TSerializable struct = method.equals("exchangeDeviceServices") ? new DeviceServices()
                        : method.endsWith("egisterUserListener") ? new UserListener() : new DeviceInfo();
                struct.read(iProt);
                args[f.id] = struct;
            } else {
                // Other value types, such as integers, are skipped, so their slot stays null.
                TProtocolUtil.skip(iProt, f.type);
            }
            iProt.readFieldEnd();
        }
        iProt.readStructEnd();
        return args;
    }
}
