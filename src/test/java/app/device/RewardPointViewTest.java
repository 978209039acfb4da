/*
 * Robolectric tests of the SDK's reward wall, shown in PointDetailsActivity. Each DownloadRegistry
 * page call starts that activity, and open builds it from the started intent and waits until the
 * WebView has loaded a URL or an error view has appeared. Every page URL must carry the app id,
 * the device id and an MD5 sign over the page fields, its timestamp and the key. The other cases
 * call RewardPointView's bridge methods directly and read the javascript: URL the view loads in
 * reply. They also check which links stay in the WebView, the back order, and APK installs from a
 * download or from the cache.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.point.widget.PointDetailsActivity;
import com.android.point.widget.RewardPointView;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RewardPointViewTest extends SdkTest {
    /**
     * Stored as ANDROID_ID in init; the signed queries must carry it as deviceid.
     */
    static final String DEVICE_ID = "a148faa8d76b100a";
    final Application app = RuntimeEnvironment.getApplication();
    PointDetailsActivity activity;
    RewardPointView view;

    @Before
    public void init() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // App id 10086 and key secret; the key is the suffix of every signed string checked in
        // assertSigned.
        DownloadRegistry.getInstance().showConfirm(app, "10086", "secret", false);
    }

    /** Starts the page the SDK call asked for and lets it run until it has loaded something. */
    String open(Runnable call) throws Exception {
        call.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PointDetailsActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(PointDetailsActivity.class, intent).setup().get();
        view = activity.pointView;
        // Loaded means the WebView has a URL or the view has more than two children (the error
        // text). The result is not asserted, so a timeout shows up as a null URL.
        idleUntil(() -> url() != null || view.getChildCount() > 2, 20);
        return url();
    }

    String url() {
        return shadowOf(view.webView).getLastLoadedUrl();
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The hex digest is left-padded to 32 digits. A digest whose first byte is 0x0f still
        // gives 32 characters starting with "0f", because BigInteger alone would drop the leading
        // zero.
        return String.format("%032x", new BigInteger(1, digest));
    }

    void assertSigned(Uri page, String signed) throws Exception {
        assertEquals("10086", page.getQueryParameter("app_id"));
        assertEquals(DEVICE_ID, page.getQueryParameter("deviceid"));
        // sign = md5(signed + timestamp + key). For the list page that is "10086" + "1001" +
        // "a148faa8d76b100a", then the query's timestamp, then "secret".
        assertEquals(md5(signed + page.getQueryParameter("timestamp") + "secret"), page.getQueryParameter("sign"));
    }

    @Test
    public void pagesLoadHostWithSignedQuery() throws Exception {
        Uri main = Uri.parse(open(() -> DownloadRegistry.getInstance().showMessage(app, 1001)));
        assertEquals("http://127.0.0.1:8080/list", main.getScheme() + "://" + main.getAuthority() + main.getPath());
        assertEquals("1001", main.getQueryParameter("userid"));
        assertSigned(main, "10086" + "1001" + DEVICE_ID);

        // showProgress opens the search page with type=2; its signature has no user id.
        Uri search = Uri.parse(open(() -> DownloadRegistry.getInstance().showProgress(app, 0)));
        assertEquals("/search", search.getPath());
        assertEquals("2", search.getQueryParameter("type"));
        assertSigned(search, "10086" + DEVICE_ID);

        // notifyError passes ad id 904212 to the detail page, which is signed like the list page.
        Uri detail = Uri.parse(open(() -> DownloadRegistry.getInstance().notifyError(app, "904212", 1001)));
        assertEquals("/detail", detail.getPath());
        assertEquals("904212", detail.getQueryParameter("ad_id"));
        assertSigned(detail, "10086" + "1001" + DEVICE_ID);
    }

    @Test
    public void detailWithoutAdIdShowsTheErrorInstead() throws Exception {
        // An empty ad id loads no URL; instead the view's last child holds the error text.
        assertNull(open(() -> DownloadRegistry.getInstance().notifyError(app, "", 1001)));
        View error = view.getChildAt(view.getChildCount() - 1);
        assertEquals("缺少广告id，无法打开详情页", ((TextView) error).getText().toString());
    }

    @Test
    public void bridgeAnswersThePage() throws Exception {
        open(() -> DownloadRegistry.getInstance().showMessage(app, 1001));
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);

        // Each bridge answer comes back as a javascript: URL loaded into the WebView, '1' for an
        // installed package and '0' otherwise.
        view.CheckInstall("com.example.game");
        idleUntil(() -> url().startsWith("javascript"), 5);
        assertEquals("javascript:CheckInstallCallback('1')", url());
        view.CheckInstall("com.example.none");
        idleUntil(() -> url().endsWith("('0')"), 5);
        assertEquals("javascript:CheckInstallCallback('0')", url());

        // Uninstall only opens the system delete screen for package:<name>; the result is learned
        // on the next resumeWeb.
        view.UnInstallApp("com.example.game");
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.game", delete.getDataString());
        // the user backs out: the game stays, and the page hears no uninstall
        view.resumeWeb();
        idleUntil(() -> url().startsWith("javascript:Download"), 5);
        // While the game is still installed, the resume reports DownloadProgress(100) and no
        // UnInstallCallback.
        assertEquals("javascript:DownloadProgress(100)", url());
        shadowOf(app.getPackageManager()).removePackage("com.example.game");
        // Once the package is gone, the next resume sends UnInstallCallback('1').
        view.resumeWeb();
        idleUntil(() -> url().startsWith("javascript:UnInstall"), 5);
        assertEquals("javascript:UnInstallCallback('1')", url());

        // OpenApp starts the package's launcher activity, so one with a MAIN/LAUNCHER filter is
        // registered first.
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        view.OpenApp("com.example.game");
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        view.SdkClose();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheWallsOwnPagesLoadBesideTheBridge() throws Exception {
        open(() -> DownloadRegistry.getInstance().showMessage(app, 1001));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.webView.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        // false keeps the wall's own host in the WebView; any other URL returns true and is handed
        // to an ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(view.webView, "http://127.0.0.1:8080/detail?ad_id=7"));

        assertTrue(client.shouldOverrideUrlLoading(view.webView, "https://offers.example.com/landing"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://offers.example.com/landing", browser.getDataString());
    }

    @Test
    public void backStepsBackInsideThePageFirst() throws Exception {
        open(() -> DownloadRegistry.getInstance().showMessage(app, 1001));
        // With history, the bridge's back call goes back one page and the activity stays open;
        // without history, onBackPressed finishes it.
        shadowOf(view.webView).setCanGoBack(true);
        view.SdkBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(view.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(view.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installAppDownloadsTheLinkAndOpensTheInstaller() throws Exception {
        byte[] apk = "PK\3\4 an apk".getBytes(StandardCharsets.ISO_8859_1);
        String link = serve("/game.apk", 200, apk);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(() -> DownloadRegistry.getInstance().showMessage(app, 1001));
        // the page has checked another app, which is installed
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        view.CheckInstall("com.example.other");

        view.InstallApp(link);

        Intent[] installer = new Intent[1];
        // The wait is up to 30 s because the download runs through FileDownloader, whose service
        // idleUntil starts.
        assertTrue(idleUntil(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null, 30));
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The APK is offered through the FileProvider authority com.point.android.de.provider
        // rather than as a raw file path.
        assertEquals("com.point.android.de.provider", installer[0].getData().getAuthority());
        File file = DownloadHelper.getInstance().getApkFile(link);
        assertTrue(installer[0].getData().getPath().endsWith(file.getName()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // After the install starts, the page is told DownloadProgress(100).
        idleUntil(() -> url().contains("DownloadProgress(100)"), 5);
        assertEquals("javascript:DownloadProgress(100)", url());
    }

    @Test
    public void installAppOpensACachedApkAtOnceAndToastsAnEmptyLink() throws Exception {
        String link = "http://127.0.0.1:1/cached.apk";
        open(() -> DownloadRegistry.getInstance().showMessage(app, 1001));
        // getApkFile maps the link to its local file. A valid archive placed there is installed at
        // once, with no looper run and no request to the link's server.
        File cached = DownloadHelper.getInstance().getApkFile(link);
        // the app's own resource package: an archive with a manifest and a version code
        Files.copy(new File("target/aapt/resources.ap_").toPath(), cached.toPath());

        view.InstallApp(link);

        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(installer.getData().getPath().endsWith(cached.getName()));
        assertEquals(0, ShadowToast.shownToastCount());

        // An empty link starts nothing and is refused with a toast.
        view.InstallApp("");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast());
    }
}
