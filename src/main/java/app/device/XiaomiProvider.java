/*
 * Obtains the OAID by reflection. The constructor loads a class named by the key object and
 * instantiates it, and isSupport reports whether that succeeded. requestOaid calls
 * getOAID(Context) on that instance and passes the string to DeviceIdHelper.notifySuccess. A null
 * context, a reflection failure or a missing instance is reported through the callback cast to
 * IdErrorCallback.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

public class XiaomiProvider implements OaidProvider2 {
    public final Context context;
    public Object providerInstance;
    public Class<?> providerClass;

    @SuppressLint("PrivateApi")
    public XiaomiProvider(Context context) {
        this.context = context;
        try {
            providerClass = Class.forName(AppContext.getInstance().getKey().getXiaomi());
            // Any failure here leaves providerInstance null, and both isSupport and requestOaid
            // test for that.
            providerInstance = providerClass.newInstance();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public boolean isSupport() {
        return providerInstance != null;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (context == null) {
            Exception e = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) callback).reportError(e);
            return;
        }
        if (providerClass != null && providerInstance != null) {
            try {
                Method getOaidMethod = providerClass.getMethod("getOAID", Context.class);
                String oaid = (String) getOaidMethod.invoke(providerInstance, context);
                DeviceIdHelper.notifySuccess(oaid);
            } catch (Exception e) {
                Logger.logException(e);
                ((IdErrorCallback) callback).reportError(e);
            }
        } else {
            Throwable er = new PointException("IdProvider not exists");
            ((IdErrorCallback) callback).reportError(er);
        }
    }
}
