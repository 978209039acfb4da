/*
 * Drives the demo app's main screen under Robolectric and checks each screen its buttons open.
 * Together the tests cover the device id shown and copied, the SDK pages' intent extras, the two
 * fragment scenes, pull-to-refresh on the custom page, the custom downloader's install path and
 * the H5 page. Each test starts from a fresh main screen with a fixed ANDROID_ID, taps a button by
 * label through tap, then builds the started activity from the captured intent. The loaded helper
 * waits until a reward view's WebView has loaded a URL, so URL assertions see the query the page
 * actually built.
 */
package com.android.reward.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.device.AppContext;
import app.device.AppDownloader;
import app.device.DownloadHelper;
import app.device.RewardPointFragment;
import app.device.SdkTest;
import app.update.download.ApkDownloader;
import app.update.ui.TipsFragment;

import com.android.point.widget.PointDetailsActivity;
import com.android.point.widget.RewardPointView;
import com.point.android.de.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends SdkTest {
    /**
     * This is the Robolectric application, so its content resolver, clipboard and started-activity
     * queue are the ones the assertions below read.
     */
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity main;

    @Before
    public void startMainScreen() {
        // The id is written before the activity is built, so the main screen can only pick up this
        // value, which two tests expect verbatim.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Walks depth first, adding each Button in child order; a Button is not searched further. It
     * returns the list it was given, so callers can pass a new empty list inline.
     */
    static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Taps the main screen's button with that label and returns the screen it starts. */
    Intent tap(String label) {
        // Every button whose text matches the label is clicked, not just the first. If none
        // matches, nothing is clicked and the returned intent is whatever was already queued, or
        // null.
        for (Button button : buttons(main.getWindow().getDecorView(), new ArrayList<>())) {
            if (label.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // started activity and a later tap sees only newer ones.
        return shadowOf(main).getNextStartedActivity();
    }

    static String loaded(RewardPointView view) throws InterruptedException {
        // The result of idleUntil is ignored, so on timeout this returns null and the caller's
        // assertion fails on it.
        idleUntil(() -> shadowOf(view.webView).getLastLoadedUrl() != null, 20);
        return shadowOf(view.webView).getLastLoadedUrl();
    }

    @Test
    public void mainScreenShowsTheDeviceIdAndCopiesIt() throws Exception {
        // The count pins the layout: adding or removing a main-screen button breaks this check.
        assertEquals(8, buttons(main.getWindow().getDecorView(), new ArrayList<>()).size());
        TextView device = main.findViewById(R.id.device);
        // The id text is filled in after setup, so the loopers run until it is non-empty before it
        // is compared.
        assertTrue(idleUntil(() -> device.getText().length() > 0, 20));
        assertEquals("a1b2c3d4e5f60718", device.getText().toString());
        assertEquals("10086", main.appId);

        // Clicking the id view copies it to the clipboard and shows the toast checked below.
        device.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a1b2c3d4e5f60718", clipboard.getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkPagesOpenWithActionAdIdUidAndStyle() {
        // Each row holds the label, the expected key_action and the expected key_aid; only the
        // details page carries an ad id, so the others must give null.
        String[][] pages = {{"SDK首页", "0", null}, {"SDK搜索页", "2", null}, {"SDK详情页", "1", "904212"}};
        for (String[] page : pages) {
            Intent intent = tap(page[0]);
            assertEquals(PointDetailsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Integer.parseInt(page[1]), intent.getIntExtra("key_action", -1));
            assertEquals(page[2], intent.getStringExtra("key_aid"));
            // The default of 0 makes a missing uid fail rather than pass.
            assertEquals(1001, intent.getIntExtra("key_uid", 0));
        }
        // The custom status bar variant opens the same action 0; building the page and reading
        // lib_status_bar's background checks it is opaque white.
        Intent styled = tap("SDK首页（自定义状态栏）");
        assertEquals(0, styled.getIntExtra("key_action", -1));
        PointDetailsActivity page = Robolectric.buildActivity(PointDetailsActivity.class, styled).setup().get();
        View statusBar = page.findViewById(R.id.lib_status_bar);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) statusBar.getBackground()).getColor());
    }

    /**
     * Opens the chooser dialog from the Fragment button and picks a scene by dialog button:
     * negative gives tips first, positive gives the wall first.
     */
    ActivityController<FragmentActivity> scene(int button) {
        tap("Fragment");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling lets the click's activity start reach the queue before it is read on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup();
    }

    @Test
    public void fragmentSceneOnePutsTheTipsFirstAndLoadsTheWallWhenShown() throws Exception {
        FragmentActivity activity = scene(AlertDialog.BUTTON_NEGATIVE).get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        FragmentActivity.FragmentListAdapter adapter = (FragmentActivity.FragmentListAdapter) pager.getAdapter();
        TipsFragment tips = (TipsFragment) adapter.getItem(0);
        assertEquals("请向左滑动", ((TextView) tips.getView().findViewById(R.id.tv_tips)).getText().toString());
        RewardPointFragment wall = (RewardPointFragment) adapter.getItem(1);
        // The condition is always false, so this just idles for the full limit; a null URL
        // afterwards shows the wall does not load while its page is hidden.
        idleUntil(() -> false, 1); // time enough for a load, had one started
        assertNull(shadowOf(wall.pointView.webView).getLastLoadedUrl());

        // Showing page 1 is what starts the wall's load.
        pager.setCurrentItem(1);
        String url = loaded(wall.pointView);
        // Passing the URL as the message shows the actual value on failure.
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/list?app_id=10086&userid=1001&"));
        assertTrue(url, url.contains("&is_fragment=1&title=0&"));
    }

    @Test
    public void fragmentSceneTwoPutsTheWallFirstAndKeepsThePagesWhenRotated() throws Exception {
        ActivityController<FragmentActivity> controller = scene(AlertDialog.BUTTON_POSITIVE);
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        RewardPointFragment wall = (RewardPointFragment) ((FragmentActivity.FragmentListAdapter) pager.getAdapter()).getItem(0);
        assertTrue(loaded(wall.pointView).contains("&is_fragment=1&"));

        // the system rebuilds the pages from their saved state
        List<Fragment> pages = controller.recreate().get().getSupportFragmentManager().getFragments();
        TipsFragment tips = (TipsFragment) pages.stream().filter(f -> f instanceof TipsFragment).findFirst().get();
        // Scene two's tips text differs from scene one's, matching the wall being on the other
        // side.
        assertEquals("请向右滑动", ((TextView) tips.getView().findViewById(R.id.tv_tips)).getText().toString());
        wall = (RewardPointFragment) pages.stream().filter(f -> f instanceof RewardPointFragment).findFirst().get();
        assertTrue(loaded(wall.pointView).contains("&userid=1001&"));
    }

    @Test
    public void customPagePullsToRefreshAndStopsWhenThePageHasLoaded() throws Exception {
        ActivityController<CustomDetailsActivity> controller = Robolectric.buildActivity(CustomDetailsActivity.class, tap("自定义点赚首页")).setup();
        CustomDetailsActivity activity = controller.get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiper_refresh);
        // The page is refreshing during its first load; reporting progress 100 through the
        // WebChromeClient is what stops it.
        assertTrue(refresh.isRefreshing());
        assertTrue(loaded(activity.rewardView).contains("&userid=1001&"));
        shadowOf(activity.rewardView.webView).getWebChromeClient().onProgressChanged(activity.rewardView.webView, 100);
        assertFalse(refresh.isRefreshing());

        long time = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // A synthetic drag: down at y 10, then 34 moves from 10 to 1000 in steps of 30, then up at
        // 1000, pulling far enough that release starts a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 1000; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric runs no view animations: end the spinner's, as the display would
        ReflectionHelpers.<Animation.AnimationListener>getField(refresh, "mRefreshListener").onAnimationEnd(null);
        // Exactly one reload is required; two would mean the refresh fired twice.
        assertTrue(idleUntil(() -> shadowOf(activity.rewardView.webView).getReloadInvocations() == 1, 5));
        assertTrue(refresh.isRefreshing());
        shadowOf(activity.rewardView.webView).getWebChromeClient().onProgressChanged(activity.rewardView.webView, 100);
        assertFalse(refresh.isRefreshing());

        // A new intent with uid 2002 goes to the open activity, which must reload the wall for
        // that user.
        controller.newIntent(new Intent().putExtra("uid", 2002));
        assertTrue(idleUntil(() -> shadowOf(activity.rewardView.webView).getLastLoadedUrl().contains("&userid=2002&"), 20));
    }

    @Test
    public void customDownloaderInstallsThroughApkDownloaderWhileTheScreenIsOpen() throws Exception {
        // The payload the server returns, which the saved file must match byte for byte.
        byte[] apk = "PK\3\4 custom download".getBytes("ISO-8859-1");
        String link = serve("/custom.apk", 200, apk);
        ActivityController<CustomDownloadActivity> controller = Robolectric.buildActivity(CustomDownloadActivity.class, tap("自定义下载器")).setup();
        CustomDownloadActivity activity = controller.get();
        // While this screen is open the app-wide downloader is an ApkDownloader; after destroy it
        // is an AppDownloader again.
        assertTrue(AppContext.getInstance().getDownloader() instanceof ApkDownloader);
        loaded(activity.rewardView);

        // Installing first asks for storage permission, so the next started activity is the
        // permission request.
        activity.rewardView.InstallApp(link);
        // the system asks the user for storage, who grants it
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(storage);
        // Granting in the shadow and then delivering the result with request code 101 replays what
        // the system would do after the user agrees.
        activity.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent[] installer = new Intent[1];
        // The one-element array carries the intent out of the lambda, whose captured locals must
        // be effectively final.
        assertTrue(idleUntil(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null, 30));
        // A progress dialog is showing by the time the installer intent starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        File file = DownloadHelper.getInstance().getApkFile(link);
        // The APK is saved in the files directory's A folder, and the installer URI must point at
        // that same file name.
        assertEquals(new File(app.getFilesDir(), "A"), file.getParentFile());
        assertTrue(installer[0].getData().getPath().endsWith(file.getName()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // The uid change still reloads the wall on this screen.
        controller.newIntent(new Intent().putExtra("uid", 2002));
        assertTrue(idleUntil(() -> shadowOf(activity.rewardView.webView).getLastLoadedUrl().contains("&userid=2002&"), 20));

        // Tearing the screen down restores the default downloader.
        controller.pause().stop().destroy();
        assertTrue(AppContext.getInstance().getDownloader() instanceof AppDownloader);
    }

    @Test
    public void h5ShowsTheWallForItsCredentialsAndUid() throws Exception {
        Intent intent = tap("H5");
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        String url = loaded(activity.rewardView);
        // The H5 URL also carries the device id set before each test.
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/list?app_id=10086&userid=1001&deviceid=a1b2c3d4e5f60718&"));
    }
}
