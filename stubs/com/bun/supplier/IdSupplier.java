/* Stand-in for the MSA OAID SDK's id supplier (1.0.25 and before); see MdidSdkHelper. */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
