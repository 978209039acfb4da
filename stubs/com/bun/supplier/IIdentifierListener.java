/* Stand-in for the MSA OAID SDK's listener (1.0.25 and before); see MdidSdkHelper. */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
