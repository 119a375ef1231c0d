/*
 * Holds the single boolean argument together with its Thrift descriptor at field id 1; the value
 * is fixed at construction because the field is final.
 */
package app.device.rpc;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The argument of getCurrentUserInfo: whether the reply should carry the sign-in details.
 */
public final class GetCurrentUserInfoArgs {
    public static final TField authInfoField = new TField("authInfo", TType.BOOL, (short) 1);

    public final boolean authInfo;

    public GetCurrentUserInfoArgs(boolean authInfo) {
        this.authInfo = authInfo;
    }
}
