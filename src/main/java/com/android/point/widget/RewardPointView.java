/*
 * Hosts a reward-point web page inside an AdLayout: it obtains a device identifier, builds a
 * signed query, loads the page, and registers itself with the page's JavaScript under the name
 * "android" so the page can check, install, open and uninstall apps. Control runs from
 * openByUserId through OaidManager, whose callback calls openWithImei; that checks the app id and
 * key and passes the view to WebPageLoader, and openUrl finally loads the address into the WebView
 * that initView configures. Download events reach the view through callback, are filtered by
 * packageName, and go back to the page as JavaScript through notifyProgress. DownloadHelper and
 * OaidManager are shared singletons, so destroy and onDetachedFromWindow clear the listener and
 * controller this view installed.
 */
package com.android.point.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.device.AdLayout;
import app.device.AppContext;
import app.device.DeviceIdFetcher;
import app.device.DeviceIdHelper;
import app.device.DownloadCallbackRelay;
import app.device.DownloadHelper;
import app.device.DownloadRegistry;
import app.device.KeyValueRelay;
import app.device.LayoutRes;
import app.device.Logger;
import app.device.OaidManager;
import app.device.RefreshCallback;
import app.device.ResIds;
import app.device.UrlLoadCallback;
import app.device.WebLoadTask;
import app.device.WebLoader;
import app.device.WebPageLoader;
import app.update.listener.DownloadController;
import app.update.listener.DownloadListener2;
import app.update.listener.UpdateHost;

import java.io.File;
import java.util.Map;

public class RewardPointView extends AdLayout {
    /**
     * Read once, when the class loads; RewardWebViewClient compares each link's authority with
     * this value's to decide what stays in the view.
     */
    public static final String host = AppContext.getInstance().getKey().getHost();
    public boolean isFragment = false;
    public boolean isApp = false;
    public boolean titleHidden = false;
    public ObjectAnimator rotateAnimator;
    public View refreshIcon;
    public WebView webView;
    public String aid;
    public String imei;
    /**
     * Starts from DownloadRegistry.actionList until setAction replaces it; here it is only logged
     * by openWithImei.
     */
    public int action = DownloadRegistry.actionList;
    public String packageName;
    /**
     * Each entry is appended to the query verbatim as "&key=value" by getCustomParams; null or
     * empty adds nothing.
     */
    public Map<String, String> customParams;

    public RewardPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    @Override
    public void setCustomParams(Map<String, String> customParams) {
        this.customParams = customParams;
    }

    /**
     * A userid of 0 later counts as "no user", because getUserid turns 0 into null. The spinner
     * starts at once and keeps turning until page progress reaches 100 or stopRotation runs.
     */
    public void openByUserId(final int userid) {
        userId = userid;
        startRotation();
        final Activity activity = getActivity();
        OaidManager manager = OaidManager.getInstance();
        // The callback sits on the singleton, so only the most recent caller gets the id; destroy
        // sets it back to null.
        manager.callback = new OaidManager.DeviceIdCallback() {
            @Override
            public void onSuccess(String imei) {
                openWithImei(RewardPointView.this, imei);
            }
        };
        // Android 10 and later take the DeviceIdFetcher path and never enter the permission branch
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DeviceIdHelper.execute(activity, new DeviceIdFetcher(manager));
        } else if (!TextUtils.isEmpty(AppContext.getInstance().getDeviceId())) {
            manager.deliverSuccess(AppContext.getInstance().getDeviceId());
        } else {
            // Phone-state access is attempted only when the manifest declares it; otherwise
            // control falls through to loadOaid with false.
            if (manager.isPermissionDeclared(activity, "android.permission.READ_PHONE_STATE")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || manager.isPermissionGranted(activity, "android.permission.READ_PHONE_STATE")) {
                    manager.loadOaid(activity, true);
                    return;
                }
                // When permission must be requested (request code 100), the method returns without
                // loading anything; nothing here resumes after the user answers. An exception
                // falls through to loadOaid with false.
                try {
                    int result = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE"}, 100);
                        return;
                    }
                    manager.loadOaid(activity, true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            manager.loadOaid(activity, false);
        }
    }

    /**
     * Runs once an id is known. It copies the id, logs the setup, and stops with a distinct error
     * overlay when the app id is empty, or else when the app key is empty; only when both are
     * present does it start WebPageLoader, with a UrlLoadCallback bound to this view.
     */
    public static void openWithImei(RewardPointView view, String imei) {
        view.imei = new StringBuilder(imei).toString();
        Logger.logInfo("open-->\naction:" + view.action + "\nimei:" + view.imei
                + "\nuid:" + view.getUserid() + "\naid:" + view.aid
                + "\nis_fragment:" + view.isFragment + "\nis_app:" + view.isApp);
        String appId = AppContext.getInstance().getAppId();
        String secrecy = AppContext.getInstance().getAppKey();
        if (TextUtils.isEmpty(appId)) {
            view.showError(AppContext.getInstance().getKey().getError_details1());
            return;
        }
        if (TextUtils.isEmpty(secrecy)) {
            view.showError(AppContext.getInstance().getKey().getError_details2());
            return;
        }
        // The view's own context, not the application context, is given to the loader.
        OaidManager manager = OaidManager.getInstance();
        Context context = view.getContext();
        UrlLoadCallback loadCallback = new UrlLoadCallback(view);
        DeviceIdHelper.execute(context, new WebPageLoader(manager, loadCallback, context));
    }

    /**
     * Stores the url even when webView is null, so the refresh button can reload it later. It also
     * points the shared DownloadHelper's listener at this view's callback, so download events
     * reach this page.
     */
    public static void openUrl(RewardPointView view, String url) {
        view.url = url;
        DownloadHelper.getInstance().downloadListener = view.callback;
        Logger.logInfo(AppContext.getInstance().getKey().getLog_open() + view.url);
        view.startRotation();
        // Without a WebView only the spinner starts; nothing is loaded.
        if (view.webView != null) {
            view.webView.loadUrl(view.url);
        }
    }

    public static void openTarget(RewardPointView view, String url) {
        // Makes the app-wide downloader the helper's controller and routes its events through
        // DownloadCallbackRelay before any target is handled.
        DownloadHelper helper = DownloadHelper.getInstance();
        Context context = view.getContext();
        (helper.controller = AppContext.getInstance().getDownloader()).setListener(new DownloadCallbackRelay(helper));
        WebLoader loader = new WebLoader();
        Context appContext = AppContext.getInstance().getContext();
        KeyValueRelay relay = new KeyValueRelay(helper, context);
        // Only http(s) targets are fetched in the background; anything else is handed over directly
        if (appContext != null && !TextUtils.isEmpty(url)) {
            String lower = url.trim().toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                loader.listener = relay;
                loader.url = url;
                DeviceIdHelper.postToMain(new WebLoadTask(loader, appContext));
                return;
            }
        }
        // Reached with a null or empty url, a non-http scheme, or no application context; the
        // relay gets the url as both arguments.
        relay.onLoaded(url, url);
    }

    /**
     * Undoes the setup done for this view: stops the spinner, detaches the id callback, cancels
     * and then resets the shared controller, drops the download listener, and finally destroys the
     * WebView.
     */
    public void destroy() {
        stopRotation();
        OaidManager.getInstance().callback = null;
        DownloadController controller = DownloadHelper.getInstance().controller;
        if (controller != null) {
            controller.cancel();
        }
        // controller is read from the same singleton field as above, so it is the same object that
        // was just cancelled.
        DownloadHelper helper = DownloadHelper.getInstance();
        helper.downloadListener = null;
        DownloadController helperController = helper.controller;
        if (helperController != null) {
            helperController.reset();
        }
        // After destroy the field still holds the WebView, so later calls that check only for null
        // will still reach it.
        if (webView != null) {
            webView.destroy();
        }
    }

    @JavascriptInterface
    public void CheckInstall(final String pkgName) {
        Logger.logInfo(AppContext.getInstance().getKey().getLog_CheckInstall() + pkgName);
        if (!TextUtils.isEmpty(pkgName) && webView != null) {
            // pendingPackage is read when the posted task runs, so a later bridge call made before
            // that can change which package gets checked.
            pendingPackage = pkgName;
            this.post(new Runnable() {
                @Override
                public void run() {
                    boolean isInstalled = DownloadHelper.getInstance().isPackageInstalled(getContext(), pendingPackage);
                    Logger.logInfo(AppContext.getInstance().getKey().getLog_CheckInstall() + isInstalled);
                    webView.loadUrl(String.format(AppContext.getInstance().getKey().getJs_check(), isInstalled ? "1" : "0"));
                }
            });
        }
    }

    /**
     * An empty name is ignored, so packageName keeps whatever the page last set.
     */
    @JavascriptInterface
    public void CurrentPagerApp(String pkgName) {
        Logger.logInfo(AppContext.getInstance().getKey().getLog_CurrentPagerApp() + pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        this.packageName = pkgName;
    }

    @JavascriptInterface
    public void InstallApp(String pkgName) {
        Logger.logInfo(AppContext.getInstance().getKey().getLog_InstallApp() + pkgName);
        // an empty link reaches installApk, which tells the user
        this.packageName = pkgName;
        // Passing null skips the local-file branch, so installApk works out whether to launch,
        // reuse a cached apk, or download.
        installApk(null);
    }

    @JavascriptInterface
    public void OpenApp(String pkgName) {
        Logger.logInfo(AppContext.getInstance().getKey().getLog_OpenApp() + pkgName);
        if (!TextUtils.isEmpty(pkgName)) {
            pendingPackage = pkgName;
            if (DownloadHelper.getInstance().isPackageInstalled(getContext(), pendingPackage)) {
                DownloadHelper.getInstance().launchApp(getContext(), pendingPackage);
            }
        }
    }

    @JavascriptInterface
    public void SdkBackPressed() {
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.refresh();
                }
            }
        });
    }

    @JavascriptInterface
    public void SdkClose() {
        if (statusListener != null) {
            statusListener.dismiss();
        }
    }

    @JavascriptInterface
    public void UnInstallApp(String pkgName) {
        Logger.logInfo(AppContext.getInstance().getKey().getLog_UnInstallApp() + pkgName);
        // Set before the empty-name check, so even an empty name arms the report that resumeWeb
        // will send.
        waitingUninstall = true;
        if (TextUtils.isEmpty(pkgName)) return;
        pendingPackage = pkgName;
        // The delete screen opens only when the manifest declares REQUEST_DELETE_PACKAGES; a
        // failure to start it is printed and ignored.
        if (OaidManager.getInstance().isPermissionDeclared(getContext(), "android.permission.REQUEST_DELETE_PACKAGES")) {
            try {
                Intent intent = new Intent("android.intent.action.DELETE");
                Uri uri = Uri.parse("package:" + pkgName);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.lib_view_point_layout;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        findViewById(ResIds.lib_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && !TextUtils.isEmpty(url)) {
                    startRotation();
                    webView.reload();
                }
            }
        });
        refreshIcon = findViewById(ResIds.lib_ic_refresh);
        webView = findViewById(ResIds.lib_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Cached copies are used whenever present, even stale ones; the network is tried only when
        // there is no cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http content inside an https page is blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Downloads the page starts are not kept in the WebView; they go to whatever app handles a
        // browsable VIEW intent.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (getContext() == null) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                getContext().startActivity(intent);
            }
        });
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies can be switched on only from Lollipop; earlier versions stop at
            // setAcceptCookie.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
        // Page script reaches the @JavascriptInterface methods of this view as
        // window.android.CheckInstall(...) and the like.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new RewardWebViewClient());
        // Progress updates drive the spinner: anything below 100 marks the page loading and starts
        // it (startRotation ignores repeated starts), and 100 stops it and tells the host through
        // onBack.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    loading = false;
                    stopRotation();
                    if (statusListener != null) {
                        statusListener.onBack();
                    }
                } else {
                    loading = true;
                    startRotation();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (statusListener != null) {
                    statusListener.setTitle(title);
                }
            }
        });
    }

    public void pauseWeb() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * The reload is posted to the WebView, so it runs on the UI thread even when called from
     * elsewhere.
     */
    public void reloadWeb() {
        if (this.webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    restartRotation(RewardPointView.this);
                    webView.reload();
                }
            });
        }
    }

    /**
     * The return value is inverted: false means the WebView consumed the back press by going back
     * in its history, and true means the caller should handle it.
     */
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    /**
     * Called when the host comes back to the front, typically after the installer or uninstaller.
     * If pendingPackage is now installed, the page gets progress 100; if not, and an uninstall is
     * awaited, the page gets the getJs_uninstall script with "1" and the flag is cleared so that
     * report is sent only once.
     */
    public void resumeWeb() {
        if (webView != null) {
            webView.onResume();
        }
        // Only the first webView access is null-checked; the posted task below checks again before
        // it loads anything.
        if (!TextUtils.isEmpty(pendingPackage)) {
            if (DownloadHelper.getInstance().isPackageInstalled(getContext(), pendingPackage)) {
                notifyProgress(100);
            } else {
                if (waitingUninstall) {
                    waitingUninstall = false;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl(String.format(AppContext.getInstance().getKey().getJs_uninstall(), "1"));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Pushes getJs_progress, formatted with the integer progress, into the page. It sends nothing
     * when there is no activity or the activity is finishing, and the posted task checks webView
     * again in case it is cleared in the meantime.
     */
    public final void notifyProgress(final int progress) {
        if (webView == null) return;
        if (getActivity() == null || getActivity().isFinishing()) return;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(String.format(AppContext.getInstance().getKey().getJs_progress(), progress));
                }
            }
        });
    }

    /**
     * Tries its branches in order: install an existing file; launch the package if it is already
     * installed; show a tip if no package is known; install a cached apk that is still valid; and
     * only then start the download and permission path.
     */
    public final void installApk(final File file) {
        if (file != null && file.exists()) {
            DownloadHelper.getInstance().installApk(getContext(), file);
            return;
        }
        // Checked before the empty-name test, so an installed package is launched without the tip
        // ever showing.
        boolean installed = DownloadHelper.getInstance().isPackageInstalled(getContext(), packageName);
        if (installed) {
            DownloadHelper.getInstance().launchApp(getContext(), packageName);
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            Toast.makeText(getContext(), AppContext.getInstance().getKey().getJs_tips(), Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadHelper helper = DownloadHelper.getInstance();
        Context context = getContext();
        // A downloaded apk is reused only when its archive reports a version code
        boolean hasApk = false;
        if (context != null) {
            File apkFile = helper.getApkFile(packageName);
            if (apkFile.isFile() && apkFile.exists()) {
                Context appContext = context.getApplicationContext();
                File absoluteFile = apkFile.getAbsoluteFile();
                PackageInfo archiveInfo;
                int versionCode;
                // Worked case: for packageName "a.b", the cached file exists, checkApk accepts it
                // and the archive reports version code 12, so hasApk becomes true. An unreadable
                // archive gives version code 0 and leads to a fresh download.
                if (appContext != null && absoluteFile.exists() && AppContext.getInstance().checkApk(absoluteFile)
                        && (archiveInfo = appContext.getPackageManager()
                        .getPackageArchiveInfo(absoluteFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES)) != null) {
                    versionCode = archiveInfo.versionCode;
                } else {
                    versionCode = 0;
                }
                hasApk = versionCode > 0;
            }
        }
        // The recursive call gets a file that exists, so it stops at the first branch.
        if (hasApk) {
            installApk(new File(DownloadHelper.getInstance().getApkFile(packageName).getAbsolutePath()));
            return;
        }
        // RefreshCallback, bound to this view and package, receives the outcome of the
        // storage-permission step. It becomes the manager's callback only when the permission is
        // declared; otherwise it is called directly with false.
        OaidManager manager = OaidManager.getInstance();
        Activity activity = getActivity();
        RefreshCallback refreshCallback = new RefreshCallback(this, packageName);
        // Before Android 6, or once the permission is granted, deliverFailure is called with true
        // at once; otherwise permission is requested with code 101 and nothing else happens here.
        if (manager.isPermissionDeclared(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            manager.callback = refreshCallback;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || manager.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                manager.deliverFailure(true);
            } else {
                // If the permission check or the request throws, deliverFailure is called with
                // false.
                try {
                    int result = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                    } else {
                        manager.deliverFailure(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.deliverFailure(false);
                }
            }
        } else {
            refreshCallback.onResult(false);
        }
    }

    /**
     * The animator is created on first use and reused afterwards: one full turn every 1000 ms,
     * linear, repeating forever. A missing icon or an animation already running makes this a
     * no-op.
     */
    public final void startRotation() {
        if (refreshIcon == null) return;
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0f, 360f);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        if (rotateAnimator.isRunning()) return;
        rotateAnimator.start();
    }

    /**
     * Cancelling leaves the icon at whatever angle it reached, so the rotation is set back to 0 to
     * show it upright.
     */
    public final void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
            refreshIcon.setRotation(0);
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public void markAsApp() {
        isApp = true;
    }

    public void hideRefresh() {
        findViewById(ResIds.lib_refresh).setVisibility(GONE);
    }

    public void hideTitle() {
        titleHidden = true;
    }

    /**
     * Each attach makes this view the shared helper's listener again, so the most recently
     * attached view receives download events.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadHelper.getInstance().downloadListener = callback;
    }

    /**
     * Detaching drops the shared listener and resets the controller, but leaves the WebView and
     * the id callback in place; destroy clears those.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
        DownloadHelper helper = DownloadHelper.getInstance();
        helper.downloadListener = null;
        DownloadController controller = helper.controller;
        if (controller != null) {
            controller.reset();
        }
    }

    /**
     * url is the last address passed to openUrl, and the refresh button checks it before
     * reloading.
     */
    public String url;
    public boolean loading;
    /**
     * Armed by UnInstallApp and cleared by resumeWeb after it has reported once.
     */
    public boolean waitingUninstall;
    public boolean errorShown;
    /**
     * The package whose install or uninstall result resumeWeb checks when the view resumes.
     */
    public String pendingPackage;
    public int userId;

    /**
     * Relays download events from the shared DownloadHelper into the page. Start, progress and
     * failure events are ignored unless isCacheMatch ties the event's url to the current
     * packageName; completion and status events are not filtered.
     */
    public DownloadListener2 callback = new DownloadListener2() {
        @Override
        public void onStart(int progress, String url) {
            Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT).show();
            if (!DownloadHelper.getInstance().isCacheMatch(url, packageName)) {
                return;
            }
            notifyProgress(progress);
        }

        @Override
        public void onProgress(int progress, String url) {
            if (!DownloadHelper.getInstance().isCacheMatch(url, packageName)) {
                return;
            }
            notifyProgress(progress);
        }

        // A failure sends 100, so the page's progress display stops rather than hanging at a
        // partial value.
        @Override
        public void onFailure(int errorCode, String errorMessage, String url) {
            if (!DownloadHelper.getInstance().isCacheMatch(url, packageName)) {
                return;
            }
            notifyProgress(100);
        }

        // Completion is posted to the view's thread before the page is updated and the file is
        // passed to installApk.
        @Override
        public void onComplete(final File file, String url) {
            postOnView(RewardPointView.this, new Runnable() {
                @Override
                public void run() {
                    notifyProgress(100);
                    installApk(file);
                }
            });
        }

        @Override
        public void onStatus(String msg) {
            notifyProgress(100);
        }
    };

    /**
     * Worked case: userId 42 gives "42", and 0 gives null, which buildQuery writes as
     * "userid=null".
     */
    private String getUserid() {
        return userId == 0 ? null : userId + "";
    }

    /**
     * The sign is computed by the caller and appended as is. Type "2" leaves out userid, adds
     * "type=2" and puts sign before androidosv; any other type includes userid and puts sign after
     * androidosv.
     */
    public static String buildQuery(RewardPointView view, String type, String userid, String imei, long ts, String sign, String imeis) {
        StringBuilder builder = new StringBuilder();
        if ("2".equals(type)) {
            builder.append("app_id=").append(AppContext.getInstance().getAppId())
                    .append("&deviceid=").append(imei)
                    .append("&timestamp=").append(ts).append("&sign=").append(sign)
                    .append("&type=2&androidosv=").append(Build.VERSION.SDK_INT).append("&sdk_version=");
        } else {
            builder.append("app_id=").append(AppContext.getInstance().getAppId())
                    .append("&userid=").append(userid)
                    .append("&deviceid=").append(imei)
                    .append("&timestamp=").append(ts)
                    .append("&androidosv=").append(Build.VERSION.SDK_INT)
                    .append("&sign=").append(sign)
                    .append("&sdk_version=");
        }
        // Shared tail. For example, with isApp false, isFragment true and titleHidden false, this
        // adds "&is_app=0&is_fragment=1&title=0&is_sdk=1", followed by any custom parameters.
        return builder.append("2.1.3")
                .append("&imeis=").append(imeis)
                .append(view.getAppParam())
                .append(view.getFragmentParam())
                .append(view.getTitleParam())
                .append("&is_sdk=1")
                .append(view.getCustomParams())
                .toString();
    }

    /**
     * Entries follow the map's iteration order; a null key or value is written as "null".
     */
    private String getCustomParams() {
        if (customParams != null && customParams.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * title=1 only when the title is not hidden and the view is not in a fragment; either flag
     * gives title=0.
     */
    public final String getTitleParam() {
        return new StringBuilder()
                .append("&title=").append((!titleHidden && !isFragment) ? "1" : "0")
                .toString();
    }

    public final String getAppParam() {
        return new StringBuilder().append("&is_app=").append(isApp ? "1" : "0").toString();
    }

    public final String getFragmentParam() {
        return new StringBuilder().append("&is_fragment=").append(isFragment ? "1" : "0").toString();
    }

    /**
     * The full-size white overlay is added only once, the first time this is called; later calls
     * only forward the message to the host.
     */
    public final void showError(String msg) {
        if (!errorShown) {
            TextView error = new TextView(getContext());
            error.setBackgroundColor(Color.parseColor("#FFFFFF"));
            error.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            error.setTextColor(Color.parseColor("#666666"));
            error.setGravity(Gravity.CENTER);
            error.setText(msg);
            addView(error, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            errorShown = true;
        }
        // The host gets a toast on every call, including the first.
        if (statusListener != null) {
            statusListener.showToast(msg);
        }
    }

    /**
     * Decides which links stay in this WebView. Returning true stops the WebView from loading the
     * link itself.
     */
    public class RewardWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Phone, SMS and mail links always go to the system; if nothing can handle them, the
            // link is dropped quietly.
            if (url.startsWith("tel:") || url.startsWith("sms:")
                    || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    ignored.fillInStackTrace();
                }
                return true;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Any scheme that does not contain "http" counts: "https" does not, while "market" or
            // "weixin" do. A url with no scheme is judged by authority alone.
            boolean isScheme = scheme != null && !scheme.contains("http");
            // Only the wall's own origin loads in this view, where the page reaches the bridge
            if (isScheme || !TextUtils.equals(uri.getAuthority(), Uri.parse(host).getAuthority())) {
                // A file url is followed only from a page that is itself a file url; from any
                // other page it is dropped.
                if (url.startsWith("file://")) {
                    String current = view.getUrl();
                    if (current != null && current.toLowerCase().startsWith("file://")) {
                        view.loadUrl(url);
                    }
                } else {
                    // Any other off-host or non-http link is handed to an outside app; a failure
                    // to start it is printed and the link is not loaded here.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }
    }

    /**
     * Static helpers that let code outside this class post to the view, read the user id, push
     * progress, set the loading flag, restart the spinner and reach the host listener.
     */
    public static void postOnView(RewardPointView view, Runnable runnable) {
        view.post(runnable);
    }

    public static String userIdOf(RewardPointView view) {
        return view.getUserid();
    }

    public static void pushProgress(RewardPointView view, int progress) {
        view.notifyProgress(progress);
    }

    /**
     * Returns the value it stores, so a caller can set the flag and use the value in one
     * expression.
     */
    public static boolean setLoadingState(RewardPointView view, boolean loading) {
        view.loading = loading;
        return loading;
    }

    public static void restartRotation(RewardPointView view) {
        view.startRotation();
    }

    public static UpdateHost getBridge(RewardPointView view) {
        return view.statusListener;
    }
}
