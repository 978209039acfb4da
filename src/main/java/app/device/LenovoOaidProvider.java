/*
 * Gets an oaid by binding to a service whose package and class names come from two configured
 * strings. It then asks the service's AIDL interface for isSupport and, if supported, getOAID.
 * isSupport only checks that the package is installed, and requestOaid does not call it itself.
 * Errors go to the callback cast to IdErrorCallback.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.android.point.core.zui.deviceidservice.IDeviceidInterface;

/**
 * 联想设备 oaid 获取类
 */

public class LenovoOaidProvider implements OaidProvider2 {
    /**
     * 上下文对象
     */
    public final Context context;

    /**
     * 构造函数
     */
    public LenovoOaidProvider(Context context) {
        this.context = context;
    }

    /**
     * 获取oaid
     */
    @Override
    public void requestOaid(OaidCallback cb) {
        // 上下文为空时回调错误
        if (context == null) {
            Throwable t = new Exception(AppContext.getInstance().getKey().getAid_error());
            ((IdErrorCallback) cb).reportError(t);
            // 返回
            return;
        }
        try {
            // 绑定设备标识服务
            Intent intent = new Intent();
            // An explicit component is used: the package is getLenovo1, which isSupport also
            // checks, and the class is getLenovo2.
            intent.setClassName(AppContext.getInstance().getKey().getLenovo1(), AppContext.getInstance().getKey().getLenovo2());
            OaidServiceBinder.bind(context, intent,  cb, new OaidServiceBinder.OaidIdProvider() {
                @Override
                public String extractOaid(IBinder service) {
                    IDeviceidInterface support = IDeviceidInterface.Stub.asInterface(service);
                    // 服务支持时获取oaid
                    if (support != null && support.isSupport()) {
                        return support.getOAID();
                    }
                    return null;
                }
            });
        } catch (Throwable e) {
            // 异常时回调错误
            e.printStackTrace();
            ((IdErrorCallback) cb).reportError(e);
        }
    }

    /**
     * 是否支持联想设备标识服务
     *
     * @return boolean
     */
    @Override
    public boolean isSupport() {
        // 上下文为空
        if (context == null) {
            // 返回false
            return false;
        }
        try {
            final PackageManager packageManager = context.getPackageManager();
            // 判断服务所在的包是否存在
            if (packageManager.getPackageInfo(AppContext.getInstance().getKey().getLenovo1(), 0) != null) {
                // 返回true
                return true;
            }
            else {
                // 返回
                return false;
            }
        } catch (Throwable e) {
            // 记录日志信息
            Logger.logThrowable(e);
        }
        // 返回false
        return false;
    }
}
