/*
 * Opens the full-screen image activity with an image URL served by the store server, waits until
 * the spinner is hidden, then checks that the last request the server logged was for that image.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.telnedor.storeserver.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Full-screen image: the URL extra goes through Universal-Image-Loader, the spinner hides when it is loaded. */
@RunWith(RobolectricTestRunner.class)
public class DummyActivityTest {

    @Test
    public void imageLoadsAndTheSpinnerHides() {
        StoreServer server = StoreTestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class);
        // The URL points at the shared server's /files path, so the fetch appears in its request
        // log.
        intent.putExtra("DummyActivity_img_key", server.endpoint() + "/files/img/ad-poster.png");
        final DummyActivity activity = Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
        final View spinner = activity.findViewById(R.id.load_from_net_progressbar);
        StoreTestSupport.idleUntil("the image", () -> spinner.getVisibility() == View.GONE);
        // Only the last logged request is checked, so the image fetch has to be the most recent
        // request.
        assertEquals("/files/img/ad-poster.png", server.requests.get(server.requests.size() - 1).path);
    }
}
