/*
 * Robolectric tests of the SDK's device-id lookup. DeviceIdHelper.chooseProvider picks an OAID
 * provider from Build.MANUFACTURER, BRAND, DISPLAY, system properties and installed packages.
 * checkPermission then delivers the id that provider finds. Helpers fake the build fields and
 * installed packages. The checkPermission helper initialises the SDK and runs the main looper
 * until the callback has given an id. Further cases cover the Huawei global setting, a bound ZUI
 * binder service, the ANDROID_ID fallback without a vendor service, and RetryInitCallback passing
 * on a real id in place of an all-zero one.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

public class DeviceIdTest extends SdkTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * DISPLAY has no ShadowBuild setter, so it is written by reflection; the Flyme row depends on
     * it.
     */
    static void device(String manufacturer, String brand, String display) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setBrand(brand);
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
    }

    /**
     * Adding a PackageInfo to the shadow package manager makes lookups of that package name
     * succeed.
     */
    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The id that checkPermission hands the app, once the lookup ends. */
    String checkPermission() throws Exception {
        // The SDK has to be initialised (app id 10086, debug off) before the lookup.
        DownloadRegistry.getInstance().showConfirm(app, "10086", "key", false);
        List<String> ids = new ArrayList<>();
        // ids::add is the callback; the answer may come later, so the looper runs for up to 20
        // seconds.
        DownloadRegistry.getInstance().checkPermission(app, ids::add);
        assertTrue("no id", idleUntil(() -> !ids.isEmpty(), 20));
        return ids.get(0);
    }

    @Test
    public void chooseProviderFollowsManufacturerBrandAndProperties() {
        // Each row holds the manufacturer, the brand, DISPLAY, a system property to set to "1" (or
        // null), and the expected provider class, where null means no provider; the last row, with
        // nothing matching, expects none.
        Object[][] cases = {
                {"LENOVO", "x", "", null, LenovoOaidProvider.class},
                {"x", "ZUK", "", null, LenovoOaidProvider.class},
                {"MOTOLORA", "x", "", null, LenovoOaidProvider.class},
                {"MEIZU", "x", "", null, SamsungOaidProvider.class},
                {"x", "x", "Flyme 9", null, SamsungOaidProvider.class},
                {"x", "NUBIA", "", null, NubiaOaidProvider.class},
                {"x", "REDMI", "", null, XiaomiProvider.class},
                {"x", "x", "", "ro.miui.ui.version.name", XiaomiProvider.class},
                {"BLACKSHARK", "x", "", null, XiaomiProvider.class},
                {"SAMSUNG", "x", "", null, SamsungIdProvider.class},
                {"x", "x", "", "ro.vivo.os.version", VivoProvider.class},
                {"ASUS", "x", "", null, AsusOaidSource.class},
                {"x", "HONOR", "", null, HuaweiOaidProvider.class},
                {"x", "x", "", "ro.build.version.emui", HuaweiOaidProvider.class},
                {"x", "REALME", "", null, OuidProvider.class},
                {"x", "x", "", "ro.build.version.opporom", OuidProvider.class},
                {"ONEPLUS", "x", "", null, OuidProvider.class},
                {"x", "x", "", "ro.build.freeme.label", FreemeOaidSource.class},
                {"x", "x", "", null, null},
        };
        for (Object[] c : cases) {
            device((String) c[0], (String) c[1], (String) c[2]);
            if (c[3] != null) {
                // A property is set only for its own row and cleared to "" after it, so it cannot
                // decide a later row.
                ShadowSystemProperties.override((String) c[3], "1");
            }
            OaidProvider2 provider = DeviceIdHelper.chooseProvider(app);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2] + "/" + c[3], c[4], provider == null ? null : provider.getClass());
            if (c[3] != null) {
                ShadowSystemProperties.override((String) c[3], "");
            }
        }
        // The device is left as x/x/"" by the last row; the odm manufacturer then selects the
        // Keyguard source, and installing the Coolpad package while PRIZE is still set makes
        // Coolpad win.
        ShadowSystemProperties.override("ro.odm.manufacturer", "PRIZE");
        assertEquals(KeyguardOaidSource.class, DeviceIdHelper.chooseProvider(app).getClass());
        install("com.coolpad.deviceidsupport");
        assertEquals(CoolpadOaidSource.class, DeviceIdHelper.chooseProvider(app).getClass());
    }

    @Test
    public void huaweiGlobalSettingGivesTheOaid() throws Exception {
        device("HUAWEI", "HUAWEI", "");
        install("com.huawei.hwid");
        // With the hwid package installed, the expected id is this global setting's value.
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "1b2c3d4e-oaid");

        assertEquals("1b2c3d4e-oaid", checkPermission());
        // Unlike the ANDROID_ID fallback test, the OAID is also kept as AppContext's device id.
        assertEquals("1b2c3d4e-oaid", AppContext.getInstance().getDeviceId());
    }

    @Test
    public void huaweiServiceMayComeFromAnyCandidatePackage() {
        device("HUAWEI", "HUAWEI", "");
        install("com.huawei.hms");
        HuaweiOaidProvider provider = (HuaweiOaidProvider) DeviceIdHelper.chooseProvider(app);
        assertTrue(provider.isSupport());
        // com.huawei.hms alone is enough; the provider reports support and records the package it
        // will bind to.
        assertEquals("com.huawei.hms", provider.servicePackage);
    }

    @Test
    public void boundServiceProviderDeliversTheBindersId() throws Exception {
        device("LENOVO", "LENOVO", "");
        install("com.zui.deviceidservice");
        // The vendor's service, answering the transactions of its interface
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.zui.deviceidservice.IDeviceidInterface");
                reply.writeNoException();
                // Code FIRST_CALL_TRANSACTION + 2 is isSupport, answered with 1 (true), and
                // FIRST_CALL_TRANSACTION is getOAID, matching IDeviceidInterface.Proxy.
                if (code == FIRST_CALL_TRANSACTION + 2) {
                    reply.writeInt(1);
                } else if (code == FIRST_CALL_TRANSACTION) {
                    reply.writeString("lenovo-oaid-42");
                }
                return true;
            }
        };
        // Robolectric hands this binder to bindService calls for the ZUI component, so the Lenovo
        // provider reaches it through the proxy.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"), service);

        assertEquals("lenovo-oaid-42", checkPermission());
    }

    @Test
    public void withoutVendorServiceTheFallbackIdArrivesAfterTimeoutAndRetry() throws Exception {
        // With no vendor build fields or packages, only ANDROID_ID is available; the lookup waits
        // up to 20 s for it to arrive.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        assertEquals("a1b2c3d4e5f60718", checkPermission());
        // The fallback reaches the callback but is not stored as AppContext's device id.
        assertNull(AppContext.getInstance().getDeviceId());
    }

    @Test
    public void retryInitCallbackRetriesOnAllZeroId() {
        device("HUAWEI", "HUAWEI", "");
        install("com.huawei.hwid");
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "real-oaid");
        AppContext.getInstance().setContext(app);
        List<String> ids = new ArrayList<>();
        OaidInitializer.InitCallback delegate = new OaidInitializer.InitCallback() {
            public void onStart() {
            }

            public void onError(int errorCode, String errorMsg) {
            }

            public void onSuccess(String id) {
                ids.add(id);
            }
        };

        // Given the all-zero id, the callback reruns the initializer and does not forward that
        // value; the delegate only sees the Huawei setting.
        new RetryInitCallback(new OaidInitializer(), delegate, app).onSuccess("00000000-0000-0000-0000-000000000000");

        // Exactly one delivery: the all-zero value is not passed on as well.
        assertEquals(1, ids.size());
        assertEquals("real-oaid", ids.get(0));
    }
}
