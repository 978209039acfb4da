package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.update.apk.ApkUtils;
import app.update.download.ApkDownloader;
import app.update.listener.DownloadListener2;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppDownloaderTest extends SdkTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * onStart and onProgress both append here, so it holds every reported percentage in order.
     */
    final List<Integer> progress = new ArrayList<>();
    File completed;
    String failedUrl;

    final DownloadListener2 listener = new DownloadListener2() {
        public void onComplete(File file, String url) {
            completed = file;
        }

        public void onStart(int value, String url) {
            progress.add(value);
        }

        public void onProgress(int value, String url) {
            progress.add(value);
        }

        public void onFailure(int errorCode, String errorMessage, String url) {
            failedUrl = url;
        }

        public void onStatus(String msg) {
        }
    };

    @Test
    public void defaultDownloaderFetchesTheApkAndReportsA404() throws Exception {
        // 300 KiB of random bytes, seeded with 7 so the content is the same on each run.
        byte[] apk = new byte[300 * 1024];
        new Random(7).nextBytes(apk);
        String link = serve("/app.apk", 200, apk);
        String missing = serve("/missing.apk", 404, new byte[0]);
        // Init with app id 10086 and debug off has to come first, since the downloader is fetched
        // from AppContext afterwards.
        DownloadRegistry.getInstance().showConfirm(app, "10086", "secret", false);
        // The cast also checks that the default downloader is an AppDownloader.
        AppDownloader downloader = (AppDownloader) AppContext.getInstance().getDownloader();
        downloader.setListener(listener);

        downloader.startDownload(link, app);
        assertTrue(idleUntil(() -> completed != null, 30));
        assertArrayEquals(apk, Files.readAllBytes(completed.toPath()));
        assertEquals(DownloadHelper.getInstance().getApkFile(link), completed);
        assertFalse(progress.isEmpty());
        // Each start or progress value must be a percentage from 1 to 100; a 0 or a value over 100
        // fails.
        assertTrue(progress.stream().allMatch(p -> p >= 1 && p <= 100));

        // The same downloader and listener are reused, so the 404 has to come back through
        // onFailure with its own URL.
        downloader.startDownload(missing, app);
        assertTrue(idleUntil(() -> failedUrl != null, 30));
        assertEquals(missing, failedUrl);
    }

    @Test
    public void appsOwnDownloaderTakesAChunkedBodyAndFailsOverAStaleFile() throws Exception {
        byte[] apk = "PK\3\4 sent in chunks".getBytes("ISO-8859-1");
        // Length 0 makes serve send the body chunked, with no Content-Length for the downloader to
        // rely on.
        String chunked = serve("/chunked.apk", 200, apk, 0);
        String missing = serve("/gone.apk", 404, new byte[0]);
        ApkDownloader downloader = new ApkDownloader();
        downloader.setListener(listener);

        downloader.startDownload(chunked, app);
        assertTrue(idleUntil(() -> completed != null, 30));
        assertArrayEquals(apk, Files.readAllBytes(completed.toPath()));

        // a partial file of an earlier run is no download
        File stale = new File(downloader.getDownloadDir(app), ApkUtils.getApkFileName(missing));
        // The path the failing URL maps to is filled with half an archive; a 404 must still end in
        // failure rather than a completion with this file.
        Files.write(stale.toPath(), "PK\3\4 half".getBytes("ISO-8859-1"));
        // Cleared so that a completion wrongly reported for the stale file shows up at the last
        // assertion.
        completed = null;
        downloader.startDownload(missing, app);
        assertTrue(idleUntil(() -> failedUrl != null, 30));
        assertEquals(missing, failedUrl);
        assertEquals(null, completed);
    }
}
