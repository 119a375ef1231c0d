/*
 * Runs the generated Thrift client for DeviceService against a thread-pool server bound to an
 * ephemeral loopback port. serve starts the server on its own thread and returns the port it got,
 * connect opens a TSocket and wraps it in a binary-protocol client, and stop closes every opened
 * socket and then the server after each test. Peer keeps listeners and reported services in
 * concurrent maps, because the pool serves each connection on its own thread, so two clients work
 * on one shared state. The tests cover every call, exception replies, and a reply under the wrong
 * sequence id.
 */
package app.device.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TSocket;
import org.junit.After;
import org.junit.Test;

/** The Thrift client against a real peer on 127.0.0.1, through TSocket transports. */
public class DeviceServiceClientTest {
    /**
     * The running server, replaced by each serve call; stop ends whichever one is current.
     */
    private TServer server;
    /**
     * Every socket connect opened, all closed in stop before the server is stopped.
     */
    private final List<TSocket> sockets = new ArrayList<>();

    /** The test's peer: keeps registered listeners and the services other devices report. */
    static class Peer implements DeviceService {
        final DeviceInfo self = new DeviceInfo("tv-1", "Living room TV");
        final List<ServiceInfo> local = Arrays.asList(new ServiceInfo("player", "Player"));
        /**
         * Keyed by the listener's device uuid, so registering the same device again replaces its
         * earlier listener.
         */
        final Map<String, UserListener> listeners = new ConcurrentHashMap<>();
        /**
         * Device uuid to that device's services; filled by registration with exchange, by
         * exchangeDeviceServices and by remoteServicesFound, and searched by sid in
         * getDeviceServicesBySid.
         */
        final Map<String, DeviceServices> known = new ConcurrentHashMap<>();

        public void registerUserListener(UserListener l, boolean needExchange) {
            listeners.put(l.dataExporter.uuid, l);
            // Only with needExchange do the listener's services become findable by sid; without it
            // the device is only known as a listener.
            if (needExchange) known.put(l.dataExporter.uuid, new DeviceServices(l.dataExporter, l.supportedServices));
        }
        public void deregisterUserListener(UserListener l) { listeners.remove(l.dataExporter.uuid); }
        public UserListener getDataExporterFor(String deviceId) { return listeners.get(deviceId); }
        public ServiceInfo getLocalService(String name) {
            for (ServiceInfo s : local) if (s.friendlyName.equals(name)) return s;
            return null;
        }
        public DeviceInfo getFullDeviceInfo() { return self; }
        /**
         * authInfo only switches which of two user-name forms is returned; the id is the same
         * either way.
         */
        public UserInfo getCurrentUserInfo(boolean authInfo) { return new UserInfo("u-7", authInfo ? "karim@signed-in" : "karim"); }
        public DeviceServices getDeviceServices() { return new DeviceServices(self, local); }
        public DeviceServices getDeviceServicesBySid(String sid) {
            // Linear search over every known device's services; the first device holding a service
            // with that sid is returned, and with none the result is null, which the client
            // receives as a reply without a result.
            for (DeviceServices d : known.values()) for (ServiceInfo s : d.services) if (s.sid.equals(sid)) return d;
            return null;
        }
        /**
         * Stores the caller's services under its uuid, replacing any earlier entry, and answers
         * with this peer's own device and local services; the sid argument is not used.
         */
        public DeviceServices exchangeDeviceServices(DeviceServices theirs, String sid) {
            known.put(theirs.device.uuid, theirs);
            return getDeviceServices();
        }
        public void remoteServicesFound(DeviceInfo d, List<ServiceInfo> list, String sid) {
            // A new device gets an empty entry first, then the list is appended, so reporting the
            // same services twice leaves duplicates.
            known.computeIfAbsent(d.uuid, k -> new DeviceServices(d, new ArrayList<>())).services.addAll(list);
        }
        public void remoteServicesLost(DeviceInfo d, List<ServiceInfo> list, String sid) {
            DeviceServices ds = known.get(d.uuid);
            // Removal goes by the sid argument, not by the services in list, so every service of
            // that device with that sid is dropped.
            if (ds != null) ds.services.removeIf(s -> s.sid.equals(sid));
        }
    }

    /**
     * Port 0 lets the OS pick a free port, read back from the bound socket; serve() blocks until
     * stop, so it runs on a new thread while the test goes on.
     */
    private int serve(TProcessor processor) throws Exception {
        TServerSocket socket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        server = new TThreadPoolServer(new TThreadPoolServer.Args(socket).processor(processor));
        new Thread(server::serve).start();
        return socket.getServerSocket().getLocalPort();
    }

    private DeviceServiceClient connect(int port) throws Exception {
        TSocket socket = new TSocket("127.0.0.1", port);
        socket.open();
        sockets.add(socket);
        // The factory builds a client that writes calls and reads replies with the binary protocol
        // over this one socket.
        return (DeviceServiceClient) new DeviceServiceClient.ClientFactory().getClient(new TBinaryProtocol(socket));
    }

    @After
    public void stop() {
        for (TSocket s : sockets) s.close();
        if (server != null) server.stop();
    }

    /**
     * Returns the TApplicationException the call raises; any other exception fails the assertion
     * with its text, and no exception fails the test. The trailing return is only reached in form,
     * because fail throws.
     */
    private static TApplicationException thrown(Runnable call) {
        try {
            call.run();
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof TApplicationException);
            return (TApplicationException) e;
        }
        fail("no exception");
        return null;
    }

    @Test
    public void everyCallReachesThePeerFromTwoDevices() throws Exception {
        int port = serve(new DeviceServiceProcessor(new Peer()));
        DeviceServiceClient phone = connect(port), tablet = connect(port);
        DeviceInfo phoneInfo = new DeviceInfo("phone-1", "Phone");
        UserListener listener = new UserListener(phoneInfo, Arrays.asList(new ServiceInfo("chat", "Chat")));

        // The phone registers with exchange on its connection; the tablet, on a separate
        // connection, then reads that listener and finds the phone by its service sid, so both
        // connections reach one Peer state.
        phone.registerUserListener(listener, true);
        assertEquals("Phone", tablet.getDataExporterFor("phone-1").dataExporter.friendlyName);
        assertEquals("phone-1", tablet.getDeviceServicesBySid("chat").device.uuid);

        DeviceInfo tabletInfo = new DeviceInfo("tab-1", "Tablet");
        // A null sid is sent, which Peer ignores.
        DeviceServices peers = tablet.exchangeDeviceServices(
                new DeviceServices(tabletInfo, Arrays.asList(new ServiceInfo("photos", "Photos"))), null);
        assertEquals("tv-1", peers.device.uuid);
        assertEquals("player", peers.services.get(0).sid);
        assertEquals("Tablet", phone.getDeviceServicesBySid("photos").device.friendlyName);

        phone.remoteServicesFound(tabletInfo, Arrays.asList(new ServiceInfo("music", "Music")), "music");
        assertEquals("tab-1", phone.getDeviceServicesBySid("music").device.uuid);
        phone.remoteServicesLost(tabletInfo, Arrays.asList(new ServiceInfo("music", "Music")), "music");
        // After the sid is removed, Peer returns null; the reply then carries no result, and the
        // client raises it as MISSING_RESULT.
        assertEquals(TApplicationException.MISSING_RESULT, thrown(() -> phone.getDeviceServicesBySid("music")).getType());

        assertEquals("player", tablet.getLocalService("Player").sid);
        assertEquals("Living room TV", phone.getFullDeviceInfo().friendlyName);
        assertEquals(1, phone.getDeviceServices().services.size());
        assertEquals("karim@signed-in", tablet.getCurrentUserInfo(true).userName);
        assertEquals("karim", tablet.getCurrentUserInfo(false).userName);

        phone.deregisterUserListener(listener);
        TApplicationException gone = thrown(() -> tablet.getDataExporterFor("phone-1"));
        assertEquals("getDataExporterFor failed: unknown result", gone.getMessage());
        // The phone made nine calls: register, three sid lookups including the failing one, found,
        // lost, full info, services and deregister; so the counter rose once per call, the failed
        // call included.
        assertEquals(9, phone.sequenceId);
    }

    @Test
    public void exceptionRepliesAndWrongSequenceIdsAreRaised() throws Exception {
        // The override throws a non-Thrift exception, which the processor answers with an
        // exception reply instead of a result.
        int port = serve(new DeviceServiceProcessor(new Peer() {
            @Override
            public DeviceInfo getFullDeviceInfo() {
                throw new IllegalStateException("device asleep");
            }
        }));
        DeviceServiceClient client = connect(port);
        TApplicationException x = thrown(client::getFullDeviceInfo);
        // INTERNAL_ERROR with the thrown exception's message is what reaches the client, as
        // asserted.
        assertEquals(TApplicationException.INTERNAL_ERROR, x.getType());
        assertEquals("device asleep", x.getMessage());
        // The exception reply was read whole, so the next call on the same connection works.
        assertEquals("tv-1", client.getDeviceServices().device.uuid);
        // Closes the first connection and stops the first server before the second is started;
        // stop runs again in @After for the sockets opened after this point.
        stop();

        // A peer that answers under another sequence id is refused.
        port = serve((in, out) -> {
            TMessage call = in.readMessageBegin();
            // Skipping the whole argument struct keeps the input aligned, so readMessageEnd
            // follows the arguments.
            TProtocolUtil.skip(in, TType.STRUCT);
            in.readMessageEnd();
            out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid + 1));
            new DeviceInfo("x", "x").write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
        });
        // The reply body is valid, so only the seqid mismatch can lead to BAD_SEQUENCE_ID.
        TApplicationException wrong = thrown(connect(port)::getFullDeviceInfo);
        assertEquals(TApplicationException.BAD_SEQUENCE_ID, wrong.getType());
        assertEquals("getFullDeviceInfo failed: out of sequence response", wrong.getMessage());
    }
}
