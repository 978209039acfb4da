/*
 * Applies the same mapping as MiitIdListener to the older callback shape, where support arrives as
 * a separate boolean. The null supplier is checked first, so its message wins when both checks
 * fail.
 */
package app.device;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * MSA SDK (<=1.0.25) 的oaid回调
 */
public class MiitIdListenerAlt implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier == null) {
            DeviceIdHelper.notifyError(0, AppContext.getInstance().getKey().getError_oid_empty());
        } else if (!isSupport) {
            DeviceIdHelper.notifyError(0, AppContext.getInstance().getKey().getError_oid_supported());
        } else {
            DeviceIdHelper.notifySuccess(supplier.getOAID());
        }
    }
}
