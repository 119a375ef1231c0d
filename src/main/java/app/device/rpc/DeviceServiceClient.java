/*
 * Sends each DeviceService call to a remote peer over Thrift protocols and decodes the reply on
 * the calling thread. Every public method first runs its private send helper, which raises
 * sequenceId, writes a CALL message holding the arguments and flushes; it then reads one reply,
 * turns exception replies and mismatched sequence numbers into TApplicationException, and takes
 * field 0 as the result or, for void calls, skips every field. The two protocols and sequenceId
 * are shared by all calls, so calls on one client have to run one at a time. Every failure is
 * rethrown unchanged through sneakyThrow.
 */
package app.device.rpc;

import app.util.UrlBuilder;
import java.util.List;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

/**
 * Both protocols are also handed to TServiceClient, but every call here reads and writes through
 * this class's own fields.
 */
public class DeviceServiceClient extends TServiceClient implements DeviceService {
    /**
     * Reply side, read by each public method right after its send helper returns.
     */
    public TProtocol inputProtocol;
    /**
     * Request side; each send helper writes exactly one message here and flushes its transport.
     */
    public TProtocol outputProtocol;
    /**
     * Number of the latest request: it starts at 0, so the first call sends 1, and each reply must
     * carry the same number. It is public, so outside writes change the next call's number. Past
     * Integer.MAX_VALUE the pre-increment wraps to Integer.MIN_VALUE, and the equality check still
     * matches because sending and checking use the same field.
     */
    public int sequenceId;

    /**
     * When ClientFactory passes one protocol for both roles, requests and replies share one
     * transport.
     */
    public DeviceServiceClient(TProtocol iprot, TProtocol oprot) {
        super(iprot, oprot);
        this.inputProtocol = iprot;
        this.outputProtocol = oprot;
    }

    /**
     * Blocks until the peer answers. It returns a freshly decoded UserListener or throws, and
     * never returns null, because a reply without field 0 raises MISSING_RESULT.
     */
    @Override
    public UserListener getDataExporterFor(String deviceId) {
        try {
            TMessage msg;
            // Sending first advances sequenceId, and the reply check below compares against that
            // new value.
            sendGetDataExporterFor(deviceId);
            msg = this.inputProtocol.readMessageBegin();
            // Message type 3 marks an exception reply.
            if (msg.type == (byte) 3) {
                // The exception body and message end are consumed before throwing, so the stream
                // is left at the start of the next message.
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                // Code 4 is TApplicationException.BAD_SEQUENCE_ID. For example, after the third
                // call sequenceId is 3, and a reply numbered 2 belongs to an earlier request.
                throw new TApplicationException(4, "getDataExporterFor failed: out of sequence response");
            } else {
                UserListener result = null;
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                // Fields are read until the STOP marker (type 0), so the order of fields on the
                // wire does not matter.
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        // Only field id 0 with struct type 12 holds the result; any other id or
                        // type, such as a field this side does not know, is skipped whole, with no
                        // nesting limit.
                        if (f.id != 0 || f.type != (byte) 12) {
                            TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        } else {
                            result = new UserListener();
                            result.read(iProt);
                        }
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        // The struct and the message are closed before returning, so the next call
                        // starts reading at a message boundary.
                        this.inputProtocol.readMessageEnd();
                        if (result != null) {
                            return result;
                        }
                        // Code 5 is MISSING_RESULT: the reply ended without field 0.
                        throw new TApplicationException(5, "getDataExporterFor failed: unknown result");
                    }
                }
            }
        } catch (Throwable e) {
            // Checked TException, TApplicationException, runtime exceptions and errors all leave
            // unwrapped, although the method declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes a CALL message (type 1) numbered with the incremented sequenceId, so it must run
     * exactly once per call and before the reply is read.
     */
    private void sendGetDataExporterFor(String deviceId) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getDataExporterFor", (byte) 1, ++this.sequenceId));
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("getDataExporterFor_args", oProt);
        // A null deviceId leaves the field out entirely rather than writing an empty value, so the
        // peer sees it as unset.
        if (deviceId != null) {
            oProt.writeFieldBegin(GetDataExporterForArgs.deviceIdField);
            oProt.writeString(deviceId);
            oProt.writeFieldEnd();
        }
        // The STOP field ends the argument fields; the peer stops scanning there.
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        // Flushing pushes buffered bytes to the peer before the caller blocks on the reply;
        // without it a buffered or framed transport could hold the request back while the caller
        // waits forever.
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Same send, check and decode sequence as getDataExporterFor, with field 0 decoded as
     * DeviceServices.
     */
    @Override
    public DeviceServices getDeviceServicesBySid(String deviceServicesSid) {
        try {
            TMessage msg;
            sendGetDeviceServicesBySid(deviceServicesSid);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "getDeviceServicesBySid failed: out of sequence response");
            } else {
                DeviceServices result = null;
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        // An unexpected field is skipped whole, including any nested structs or
                        // lists, so a single result field is still found after it.
                        if (f.id != 0 || f.type != (byte) 12) {
                            TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        } else {
                            result = new DeviceServices();
                            result.read(iProt);
                        }
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        if (result != null) {
                            return result;
                        }
                        throw new TApplicationException(5, "getDeviceServicesBySid failed: unknown result");
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Advances sequenceId before writing, which is the value getDeviceServicesBySid then expects
     * in the reply.
     */
    private void sendGetDeviceServicesBySid(String deviceServicesSid) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getDeviceServicesBySid", (byte) 1, ++this.sequenceId));
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("getDeviceServicesBySid_args", oProt);
        // A null sid is sent as an absent field, not as an empty string.
        if (deviceServicesSid != null) {
            oProt.writeFieldBegin(GetDeviceServicesBySidArgs.sidField);
            oProt.writeString(deviceServicesSid);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Asks the peer by name. The returned ServiceInfo is built from the reply bytes, and a reply
     * lacking field 0 becomes MISSING_RESULT rather than null.
     */
    @Override
    public ServiceInfo getLocalService(String name) {
        try {
            TMessage msg;
            sendGetLocalService(name);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "getLocalService failed: out of sequence response");
            } else {
                ServiceInfo result = null;
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        if (f.id != 0 || f.type != (byte) 12) {
                            TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        } else {
                            result = new ServiceInfo();
                            result.read(iProt);
                        }
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        if (result != null) {
                            return result;
                        }
                        throw new TApplicationException(5, "getLocalService failed: unknown result");
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes at most one field, the name, and always ends with the STOP field.
     */
    private void sendGetLocalService(String name) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getLocalService", (byte) 1, ++this.sequenceId));
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("getLocalService_args", oProt);
        if (name != null) {
            oProt.writeFieldBegin(GetLocalServiceArgs.nameField);
            oProt.writeString(name);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * A void call still waits for the reply, so errors raised on the peer and sequence mismatches
     * reach the caller before it returns.
     */
    @Override
    public void remoteServicesFound(DeviceInfo deviceInfo, List<ServiceInfo> list, String sid) {
        try {
            TMessage msg;
            sendRemoteServicesFound(deviceInfo, list, sid);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "remoteServicesFound failed: out of sequence response");
            } else {
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        // A void reply carries no result, so every field present is skipped until
                        // STOP.
                        TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes up to three fields in the order device, services, sid, each only when its argument is
     * non-null.
     */
    private void sendRemoteServicesFound(DeviceInfo deviceInfo, List<ServiceInfo> list, String sid) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("remoteServicesFound", (byte) 1, ++this.sequenceId));
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("remoteServicesFound_args", oProt);
        if (deviceInfo != null) {
            oProt.writeFieldBegin(RemoteServicesFoundArgs.deviceField);
            deviceInfo.write(oProt);
            oProt.writeFieldEnd();
        }
        if (list != null) {
            oProt.writeFieldBegin(RemoteServicesFoundArgs.servicesField);
            // The list header records element type 12 (struct) and the count; for example three
            // services give TList(12, 3), followed by each element's own encoding. An empty list
            // still writes the field with size 0, while a null list leaves it out.
            oProt.writeListBegin(new TList((byte) 12, list.size()));
            // A null element throws NullPointerException from its write call, which then leaves
            // through sneakyThrow in the caller.
            for (ServiceInfo i : list) {
                i.write(oProt);
            }
            oProt.writeListEnd();
            oProt.writeFieldEnd();
        }
        if (sid != null) {
            oProt.writeFieldBegin(RemoteServicesFoundArgs.sidField);
            oProt.writeString(sid);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Sends the given DeviceServices and sid, and returns the DeviceServices decoded from the
     * reply's field 0. The interface declares TException here; this override drops the clause, yet
     * sneakyThrow still lets it escape.
     */
    @Override
    public DeviceServices exchangeDeviceServices(DeviceServices deviceServices, String sid) {
        try {
            TMessage msg;
            sendExchangeDeviceServices(deviceServices, sid);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "exchangeDeviceServices failed: out of sequence response");
            } else {
                DeviceServices result = null;
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        if (f.id != 0 || f.type != (byte) 12) {
                            TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        } else {
                            result = new DeviceServices();
                            result.read(iProt);
                        }
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        if (result != null) {
                            return result;
                        }
                        throw new TApplicationException(5, "exchangeDeviceServices failed: unknown result");
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A null deviceServices or sid leaves its field out, so a call with both null sends only the
     * STOP field.
     */
    private void sendExchangeDeviceServices(DeviceServices deviceServices, String sid) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("exchangeDeviceServices", (byte) 1, ++this.sequenceId));
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("exchangeDeviceServices_args", oProt);
        if (deviceServices != null) {
            oProt.writeFieldBegin(ExchangeDeviceServicesArgs.deviceServicesField);
            deviceServices.write(oProt);
            oProt.writeFieldEnd();
        }
        if (sid != null) {
            oProt.writeFieldBegin(ExchangeDeviceServicesArgs.sidField);
            oProt.writeString(sid);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Waits for the peer and returns the decoded UserInfo. As with the other struct results, an
     * empty reply is an exception and not null.
     */
    @Override
    public UserInfo getCurrentUserInfo(boolean authInfo) {
        try {
            TMessage msg;
            sendGetCurrentUserInfo(authInfo);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "getCurrentUserInfo failed: out of sequence response");
            } else {
                UserInfo result = null;
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        if (f.id != 0 || f.type != (byte) 12) {
                            TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        } else {
                            result = new UserInfo();
                            result.read(iProt);
                        }
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        if (result != null) {
                            return result;
                        }
                        throw new TApplicationException(5, "getCurrentUserInfo failed: unknown result");
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void sendGetCurrentUserInfo(boolean authInfo) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getCurrentUserInfo", (byte) 1, ++this.sequenceId));
        // The args object exists only so authInfo can be read back from it for writing.
        GetCurrentUserInfoArgs args = new GetCurrentUserInfoArgs(authInfo);
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("getCurrentUserInfo_args", oProt);
        // Unlike object arguments, the boolean is written unconditionally, since a primitive
        // cannot be absent, so both false and true reach the peer.
        oProt.writeFieldBegin(GetCurrentUserInfoArgs.authInfoField);
        oProt.writeBool(args.authInfo);
        oProt.writeFieldEnd();
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Matches remoteServicesFound step for step; only the message name and the field descriptors
     * differ.
     */
    @Override
    public void remoteServicesLost(DeviceInfo deviceInfo, List<ServiceInfo> list, String sid) {
        try {
            TMessage msg;
            sendRemoteServicesLost(deviceInfo, list, sid);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "remoteServicesLost failed: out of sequence response");
            } else {
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void sendRemoteServicesLost(DeviceInfo deviceInfo, List<ServiceInfo> list, String sid) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("remoteServicesLost", (byte) 1, ++this.sequenceId));
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("remoteServicesLost_args", oProt);
        if (deviceInfo != null) {
            oProt.writeFieldBegin(RemoteServicesLostArgs.deviceField);
            deviceInfo.write(oProt);
            oProt.writeFieldEnd();
        }
        if (list != null) {
            oProt.writeFieldBegin(RemoteServicesLostArgs.servicesField);
            // As in the found variant, the header gives struct elements and the exact list size
            // before the elements follow.
            oProt.writeListBegin(new TList((byte) 12, list.size()));
            for (ServiceInfo i : list) {
                i.write(oProt);
            }
            oProt.writeListEnd();
            oProt.writeFieldEnd();
        }
        if (sid != null) {
            oProt.writeFieldBegin(RemoteServicesLostArgs.sidField);
            oProt.writeString(sid);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Takes no arguments and returns the peer's DeviceServices from field 0, throwing
     * MISSING_RESULT when that field is absent.
     */
    @Override
    public DeviceServices getDeviceServices() {
        try {
            TMessage msg;
            sendGetDeviceServices();
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "getDeviceServices failed: out of sequence response");
            } else {
                DeviceServices result = null;
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        if (f.id != 0 || f.type != (byte) 12) {
                            TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        } else {
                            result = new DeviceServices();
                            result.read(iProt);
                        }
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        if (result != null) {
                            return result;
                        }
                        throw new TApplicationException(5, "getDeviceServices failed: unknown result");
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * No argument fields are written, so the message name alone selects the handler on the peer.
     */
    private void sendGetDeviceServices() throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getDeviceServices", (byte) 1, ++this.sequenceId));
        UrlBuilder.writeEmptyStruct("getDeviceServices_args", this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Returns the DeviceInfo decoded from the reply; any other field the peer adds is skipped.
     */
    @Override
    public DeviceInfo getFullDeviceInfo() {
        try {
            TMessage msg;
            sendGetFullDeviceInfo();
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "getFullDeviceInfo failed: out of sequence response");
            } else {
                DeviceInfo result = null;
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        if (f.id != 0 || f.type != (byte) 12) {
                            TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        } else {
                            result = new DeviceInfo();
                            result.read(iProt);
                        }
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        if (result != null) {
                            return result;
                        }
                        throw new TApplicationException(5, "getFullDeviceInfo failed: unknown result");
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Like sendGetDeviceServices, it carries no argument values; only the name and number identify
     * the request.
     */
    private void sendGetFullDeviceInfo() throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("getFullDeviceInfo", (byte) 1, ++this.sequenceId));
        UrlBuilder.writeEmptyStruct("getFullDeviceInfo_args", this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Returns once the peer's void reply is fully read; any result fields are discarded.
     */
    @Override
    public void deregisterUserListener(UserListener userListener) {
        try {
            TMessage msg;
            sendDeregisterUserListener(userListener);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "deregisterUserListener failed: out of sequence response");
            } else {
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void sendDeregisterUserListener(UserListener userListener) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("deregisterUserListener", (byte) 1, ++this.sequenceId));
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("deregisterUserListener_args", oProt);
        // A null listener sends a request with no fields, only the STOP marker.
        if (userListener != null) {
            oProt.writeFieldBegin(DeregisterUserListenerArgs.userListenerField);
            userListener.write(oProt);
            oProt.writeFieldEnd();
        }
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    /**
     * Void call: success means the reply was read through to its end without an exception message
     * or a sequence mismatch.
     */
    @Override
    public void registerUserListener(UserListener userListener, boolean needExchange) {
        try {
            TMessage msg;
            sendRegisterUserListener(userListener, needExchange);
            msg = this.inputProtocol.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.readFrom(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(4, "registerUserListener failed: out of sequence response");
            } else {
                TProtocol iProt = this.inputProtocol;
                iProt.readStructBegin();
                while (true) {
                    TField f = iProt.readFieldBegin();
                    if (f.type != (byte) 0) {
                        TProtocolUtil.skip(iProt, f.type, Integer.MAX_VALUE);
                        iProt.readFieldEnd();
                    } else {
                        iProt.readStructEnd();
                        this.inputProtocol.readMessageEnd();
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private void sendRegisterUserListener(UserListener userListener, boolean needExchange) throws TException {
        this.outputProtocol.writeMessageBegin(new TMessage("registerUserListener", (byte) 1, ++this.sequenceId));
        // Both arguments pass through RegisterUserListenerArgs and are read back from it for
        // writing.
        RegisterUserListenerArgs args = new RegisterUserListenerArgs(userListener, needExchange);
        TProtocol oProt = this.outputProtocol;
        UrlBuilder.beginStruct("registerUserListener_args", oProt);
        if (args.userListener != null) {
            oProt.writeFieldBegin(RegisterUserListenerArgs.userListenerField);
            args.userListener.write(oProt);
            oProt.writeFieldEnd();
        }
        // needExchange is written even when false, whereas a null userListener leaves its field
        // out.
        oProt.writeFieldBegin(RegisterUserListenerArgs.needExchangeField);
        oProt.writeBool(args.needExchange);
        oProt.writeFieldEnd();
        oProt.writeFieldStop();
        oProt.writeStructEnd();
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // In each throw sneakyThrow(e) site, T is inferred as RuntimeException, so the compiler
        // sees no checked exception; the cast is erased at run time, so the original object is
        // thrown as is. The RuntimeException return type lets callers write throw, which tells the
        // compiler the branch ends.
        throw (T) thrown;
    }

    /**
     * Creates DeviceServiceClient instances through Thrift's TServiceClientFactory interface, for
     * code that builds clients without naming this class.
     */
    public static class ClientFactory implements TServiceClientFactory {
        @Override
        public TServiceClient getClient(TProtocol iprot) {
            // The single-protocol form uses the same protocol for requests and replies.
            return new DeviceServiceClient(iprot, iprot);
        }

        @Override
        public TServiceClient getClient(TProtocol iprot, TProtocol oprot) {
            return new DeviceServiceClient(iprot, oprot);
        }
    }
}
