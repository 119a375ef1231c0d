/*
 * Holds the descriptor for field id 0 of struct type, the slot from which DeviceServiceClient
 * reads each call's result.
 */
package app.device.rpc;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;

public final class SuccessResultFields implements Serializable {
    public static final TField success = new TField("success", (byte) 12, (short) 0);
}
