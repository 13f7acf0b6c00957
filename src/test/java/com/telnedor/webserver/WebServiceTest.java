/*
 * Starts WebService under Robolectric and talks to it over real HTTP with HttpURLConnection
 * through get, upload and read. The first test holds the port itself and expects the port-in-use
 * toast. The second installs one app, waits until /getapplist answers, and checks the app list and
 * the root page. It then posts a multipart APK and reads /doprogress. Finally it finds the
 * PackageInstallService start intent whose bundle names the stored copy, and checks that a missing
 * file closes the connection and shows a toast. The third waits for the port to free, starts a
 * second service and destroys it again.
 */
package com.telnedor.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.telnedor.tv.InstalledAppsSupport;
import com.telnedor.tv.R;
import com.telnedor.tv.StoreTestSupport;
import com.telnedor.tv.service.PackageInstallService;
import com.telnedor.webserver.service.WebService;
import com.telnedor.webserver.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The remote-install web server on 127.0.0.1: the app list, an APK posted from a phone, its
 * progress, and the errors it reports. Ordered: the port test must run before a server holds the
 * port, and each later test destroys its service, which frees the port.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebServiceTest {
    /**
     * Base URL for every request the helpers send.
     */
    private static final String BASE = "http://127.0.0.1:" + Constants$Config.PORT;

    @Test
    public void a_portInUseIsReported() throws Exception {
        // If something already holds the port, no blocker is needed; otherwise this socket takes
        // the port so WebService's own bind fails.
        ServerSocket blocker = CommonUtil.getInstance().isPortInUse(Constants$Config.PORT) ? null : new ServerSocket(Constants$Config.PORT);
        try {
            Robolectric.buildService(WebService.class).create();
            final String expected = RuntimeEnvironment.getApplication().getString(R.string.web_port_in_use);
            // Polls until the latest toast equals the port-in-use message.
            StoreTestSupport.idleUntil("port-in-use toast", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            if (blocker != null) {
                // Releases the port so the following tests can bind it.
                blocker.close();
            }
        }
    }

    @Test
    public void b_postedApkIsInstalledAndAppListIsServed() throws Exception {
        // Registers exactly one installed app, so the list must hold that single entry.
        InstalledAppsSupport.install("com.example.game", "Example Game", 3, "1.2");
        ServiceController<WebService> service = Robolectric.buildService(WebService.class).create();
        // Polls answers() until the server returns a JSON array.
        StoreTestSupport.idleUntil("server up", WebServiceTest::answers);

        JSONArray apps = new JSONArray(get("/getapplist"));
        assertEquals(1, apps.length());
        assertEquals("com.example.game", apps.getJSONObject(0).getString("pkg"));
        assertEquals("Example Game", apps.getJSONObject(0).getString("name"));
        // The root page must contain the upload form's target path.
        assertTrue(get("/").contains("/doupload"));

        // 100000 bytes all set to 7. The content need not be a real APK to be stored and handed
        // on.
        byte[] apk = new byte[100000];
        Arrays.fill(apk, (byte) 7);
        String answer = upload("game.apk", apk);
        assertEquals("ok", new JSONObject(answer).getString("result"));

        // After the upload returns, progress must name the file at 100 percent and be done.
        JSONObject progress = new JSONObject(get("/doprogress"));
        assertEquals("game.apk", progress.getString("name"));
        assertEquals(100, progress.getInt("percent"));
        assertTrue(progress.getBoolean("done"));

        // Gives the server time to issue the install request before the recorded service starts
        // are scanned.
        StoreTestSupport.settle(100);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips recorded starts of other services. If none matches, started is null and the next
        // line throws a NullPointerException.
        while (started != null && !PackageInstallService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Bundle request = started.getBundleExtra("PACKAGE_INSTALL_BOUNDLE_KEY");
        assertTrue(request.getBoolean("PACKAGE_INSTALL_REMOTE_KEY"));
        File stored = new File(request.getString("PACKAGE_STRING_DATA_KEY"));
        assertEquals("game.apk", stored.getName());
        // A byte-for-byte match shows the stored file holds only the part content, without the
        // multipart headers or boundary.
        assertTrue(Arrays.equals(apk, java.nio.file.Files.readAllBytes(stored.toPath())));

        // a file that is not there: the connection closes without an answer and the error shows
        try {
            get("/missing.html");
            fail("answered a missing file");
        } catch (IOException expected) {
        }
        // The missing file must also surface as this toast.
        final String missing = RuntimeEnvironment.getApplication().getString(R.string.web_file_not_found);
        StoreTestSupport.idleUntil("missing-file toast", () -> missing.equals(ShadowToast.getTextOfLatestToast()));
        // Destroying the service frees the port that the next test waits on.
        service.destroy();
    }

    @Test
    public void c_destroyedServiceFreesThePortAndTheNextOneServes() throws Exception {
        // Polls until the port is released, since the listening socket may close after destroy
        // returns.
        StoreTestSupport.idleUntil("port freed", () -> !CommonUtil.getInstance().isPortInUse(Constants$Config.PORT));
        ServiceController<WebService> next = Robolectric.buildService(WebService.class).create();
        StoreTestSupport.idleUntil("server up again", WebServiceTest::answers);
        // Destroys the second service and confirms that the port is released a second time.
        next.destroy();
        StoreTestSupport.idleUntil("port freed again", () -> !CommonUtil.getInstance().isPortInUse(Constants$Config.PORT));
    }

    /**
     * True only when /getapplist answers with a body starting with '['. A refused connection while
     * the server is starting raises IOException and counts as not up.
     */
    private static boolean answers() {
        try {
            return get("/getapplist").startsWith("[");
        } catch (IOException e) {
            return false;
        }
    }

    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        // A 5000 ms read timeout turns a server that never answers into a SocketTimeoutException,
        // an IOException, instead of a hang.
        connection.setReadTimeout(5000);
        return read(connection);
    }

    private static String upload(String name, byte[] content) throws IOException {
        // The boundary must not occur in the content; the all-7 bytes cannot contain it.
        String boundary = "----phoneBoundary42";
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + "/doupload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Part headers: form field "file" with the given filename and the package-archive type.
        // The empty line ends the headers.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/vnd.android.package-archive\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(content);
        // The CRLF ends the part's data, and the trailing "--" after the boundary closes the body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Sends a Content-Length for the whole prebuilt body, so the full size must be known
        // before streaming. Here that is the header bytes, plus 100000, plus the trailer.
        connection.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // getInputStream throws IOException on an error status or a dropped connection, which the
        // missing-file check relies on.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until end of stream, then decodes the whole body as UTF-8.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
