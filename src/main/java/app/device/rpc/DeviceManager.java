/*
 * Declares operations on DeviceInfo, ServiceInfo, UserListener and DeviceServices values; no
 * implementation appears here, so what each call does is up to the implementing class. Ten methods
 * declare Thrift's checked TException (getDevice, getServiceInfo, setServiceInfo, findServices,
 * getExporter, getExporterByName, updateDevices, configureDevices, updateService and
 * getServiceName), so callers must catch or propagate it; the others declare no checked exception.
 * Several methods pair a ServiceInfo or flag with a List<String>, whose meaning implementations
 * decide.
 */
package app.device.rpc;

import java.util.List;
import org.apache.thrift.TException;

public interface DeviceManager {
    void addDevices(List<DeviceInfo> devices);

    void removeDevice(String deviceId);

    DeviceInfo getDevice(String deviceId) throws TException;

    List<String> getDeviceNames();

    List<DeviceInfo> getDeviceList();

    void addService(ServiceInfo service);

    void registerService(ServiceInfo service, List<String> list);

    void removeService(ServiceInfo service);

    ServiceInfo getServiceInfo(ServiceInfo service, List<String> list) throws TException;

    void setServiceInfo(ServiceInfo service, List<String> list) throws TException;

    List<ServiceInfo> getServicesForDevice(DeviceInfo deviceInfo);

    List<ServiceInfo> findServices(ServiceInfo filter) throws TException;

    List<ServiceInfo> getUserListeners();

    void removeUserListener(UserListener userListener);

    void removeUserListenerById(UserListener userListener);

    void addUserListener(UserListener userListener);

    UserListener createUserListener(String first, String second, int firstNumber, short shortNumber, int secondNumber);

    UserListener getExporter(String id) throws TException;

    UserListener getExporterByName(String name) throws TException;

    void updateDevices(List<String> list) throws TException;

    void configureDevices(boolean enabled, int value, List<String> list) throws TException;

    void updateService(ServiceInfo serviceInfo, List<String> list, boolean flag) throws TException;

    void clear();

    List<DeviceInfo> findDevices(ServiceInfo filter);

    List<DeviceServices> getDeviceServiceList();

    String getServiceName(String id) throws TException;
}
