/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no package registry serves and which reads
 * a device service. It answers as a device without that service does: a not-supported code and no
 * callback, so the SDK's own timeout, retry and fallback run.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** The code the MSA SDK gives on a device it does not support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Newer SDKs' entry point. */
    public static int InitSdk(Context context, boolean isLogOn, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    /** Older SDKs' (1.0.25 and before) entry point. */
    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
