/*
 * Turns the MSA identifier callback into DeviceIdHelper results. A missing supplier, or one that
 * reports no support, becomes an error with code 0 and the matching Key message. Otherwise the
 * supplier's OAID is reported as a success.
 */
package app.device;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * MSA SDK (>1.0.25) 的oaid回调
 */
public class MiitIdListener implements IIdentifierListener {

    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier == null) {
            DeviceIdHelper.notifyError(0, AppContext.getInstance().getKey().getError_oid_empty());
        } else if (!supplier.isSupported()) {
            DeviceIdHelper.notifyError(0, AppContext.getInstance().getKey().getError_oid_supported());
        } else {
            DeviceIdHelper.notifySuccess(supplier.getOAID());
        }
    }
}
