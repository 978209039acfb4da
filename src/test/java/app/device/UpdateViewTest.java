/*
 * Robolectric tests of the SDK's init call showConfirm and of its self-check startUpdate, both
 * reached through DownloadRegistry's UpdateView interface. Init must reject a null context or
 * empty credentials with an IllegalArgumentException. An accepted init stores the id and key in
 * shared preferences and in AppContext, along with the debug flag. The self-check logs under the
 * tag PointSdk, and its verdict turns from passed to failed when READ_PHONE_STATE is no longer
 * declared.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;

import app.update.listener.UpdateView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class UpdateViewTest extends SdkTest {
    final Application app = RuntimeEnvironment.getApplication();
    final UpdateView sdk = DownloadRegistry.getInstance();

    /**
     * The test fails if showConfirm accepts the arguments; otherwise the exception message must
     * match exactly.
     */
    void rejects(android.content.Context context, String appId, String appKey, String message) {
        try {
            sdk.showConfirm(context, appId, appKey, false);
            fail("accepted " + appId + "/" + appKey);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void initRejectsMissingCredentialsAndStoresGivenOnes() {
        // Each call has one bad argument: null context, empty id, then null key.
        rejects(null, "10086", "secret", "context must not be null");
        rejects(app, "", "secret", "app id must not be empty");
        rejects(app, "10086", null, "app key must not be empty");

        sdk.showConfirm(app, "10086", "secret", true);

        // The preferences file is named after the package plus ".dz_configs", with the id under
        // "id" and the key under "secrecy".
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + ".dz_configs", 0);
        assertEquals("10086", prefs.getString("id", null));
        assertEquals("secret", prefs.getString("secrecy", null));
        assertEquals("10086", AppContext.getInstance().getAppId());
        assertEquals("secret", AppContext.getInstance().getAppKey());
        assertTrue(AppContext.getInstance().isDebugMode());
        // The channel is expected to be the string 2.1.3.
        assertEquals("2.1.3", sdk.getChannel());
    }

    List<String> selfCheck() {
        ShadowLog.clear();
        sdk.startUpdate(app);
        // Only PointSdk messages are kept, as plain text, so the checks can use contains.
        return ShadowLog.getLogsForTag("PointSdk").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void selfCheckLogsItsVerdictFromTheDeclaredPermissions() {
        sdk.showConfirm(app, "10086", "secret", true);

        List<String> logs = selfCheck();
        assertTrue(logs.toString(), logs.contains(Manifest.permission.READ_PHONE_STATE + " is declared"));
        assertTrue(logs.toString(), logs.contains("FileDownloader found"));
        assertTrue(logs.toString(), logs.contains("self-check passed"));

        // Replacing the declared permissions with INTERNET alone removes READ_PHONE_STATE from
        // what the self-check sees.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.INTERNET};
        logs = selfCheck();
        // A missing permission is reported with its consequence, and the verdict refers back to
        // the warnings.
        assertTrue(logs.toString(), logs.contains(Manifest.permission.READ_PHONE_STATE + " is not declared: no IMEI can be read"));
        assertTrue(logs.toString(), logs.contains("self-check failed: see the warnings above"));
    }
}
