/*
 * Abstract FrameLayout base for views that inflate a layout chosen by the subclass and then let
 * the subclass set up its children. The constructor calls getLayoutId() and initView() before any
 * subclass field initializer has run, so those two methods can only rely on state set up by the
 * superclass chain. getActivity asks the listener from setOnStatusListener first, and permission
 * results are passed to the shared OaidManager singleton.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.update.listener.DownloadController;
import app.update.listener.UpdateHost;

import java.util.Map;

/**
 * 组件抽象类
 */

public abstract class AdLayout extends FrameLayout {

    public UpdateHost statusListener;

    public AdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate attaches the layout under this view, so initView can look children up by id
        // right after it.
        inflate(context, getLayoutId(), this);
        initView();
    }

    public abstract void initView();

    public abstract void setCustomParams(Map<String, String> params);

    public abstract void setAction(int action);

    public abstract int getLayoutId();

    public abstract void setIsFragment(boolean isFragment);

    public abstract void setAid(String aid);

    public void setOnStatusListener(UpdateHost listener) {
        this.statusListener = listener;
    }

    public Activity getActivity() {
        // AppContext is used when no listener is set or the listener returns a null Activity; the
        // listener's getActivity is called twice on the success path.
        if (statusListener != null && statusListener.getActivity() != null) {
            return statusListener.getActivity();
        }
        return AppContext.getInstance().getActivity(getContext());
    }

    public abstract WebView getWebView();

    /**
     * 注册文件下载事件
     */
    public void setDownloadEngine(DownloadController engine) {
        DownloadRegistry.getInstance().setDownloader(engine);
    }

    /**
     * 权限请求后回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OaidManager manager = OaidManager.getInstance();
        Context context = getContext();
        // Code 100 re-checks READ_PHONE_STATE and starts oaid loading with that flag; code 101
        // re-checks WRITE_EXTERNAL_STORAGE and delivers a failure carrying the flag. Other codes
        // do nothing. The grantResults array is not read, because the grant is checked again
        // through ContextCompat.
        switch (requestCode) {
            case 100: {
                boolean granted = manager.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
                manager.loadOaid(context, granted);
            }
            break;
            case 101: {
                boolean granted = manager.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                manager.deliverFailure(granted);
            }
            break;
        }
    }
}
