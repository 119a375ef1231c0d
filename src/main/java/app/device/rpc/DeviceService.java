/*
 * Declares eleven calls, each of which DeviceServiceClient sends as one request message and
 * answers from one reply. Only exchangeDeviceServices, remoteServicesFound and remoteServicesLost
 * declare TException, so only through this interface type can callers catch it for those three.
 */
package app.device.rpc;

import java.util.List;
import org.apache.thrift.TException;

public interface DeviceService {
    void deregisterUserListener(UserListener userListener);

    UserListener getDataExporterFor(String deviceId);

    ServiceInfo getLocalService(String name);

    DeviceInfo getFullDeviceInfo();

    void registerUserListener(UserListener userListener, boolean needExchange);

    UserInfo getCurrentUserInfo(boolean authInfo);

    DeviceServices getDeviceServices();

    DeviceServices getDeviceServicesBySid(String sid);

    DeviceServices exchangeDeviceServices(DeviceServices deviceServices, String sid) throws TException;

    void remoteServicesFound(DeviceInfo deviceInfo, List<ServiceInfo> list, String sid) throws TException;

    void remoteServicesLost(DeviceInfo deviceInfo, List<ServiceInfo> list, String sid) throws TException;
}
