/*
 * Checks MainActivity's banner against the local backend. With the sample slides it has two pages,
 * and only one of them starts a WebViewActivity. With the slides list emptied it stays hidden over
 * the static image. The second test rebuilds the backend from a modified copy of the sample data
 * and points Api.baseUrl at it before starting the activity.
 */
package com.selnobex.yujia.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;
import com.selnobex.yujia.http.Api;

import backend.BackendServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /** The slides fill the banner; only a slide with an address opens it. */
    @Test
    public void bannerShowsSlidesAndOpensTheirPage() {
        MainActivity activity = start(MainActivity.class);
        ConvenientBanner<?> banner = activity.convenientBanner;
        // Slides arrive asynchronously, so the test waits for the banner to turn visible before
        // reading its pager.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Clicks every page the pager has created. Exactly one start is expected: the final
        // assertNull fails if a slide without an address also opens something.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("活动详情", intent.getStringExtra("title"));
        assertEquals(server.url() + "/aboutus.html", intent.getStringExtra("url"));
        assertNull(nextStarted());
    }

    /** Without slides the banner stays hidden over the static ic_banner. */
    @Test
    public void bannerHiddenWithoutSlides() throws Exception {
        // Reads the sample data, replaces slides with an empty array and writes the result to a
        // temp file that is deleted on JVM exit.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/sample-data.json"))).getAsJsonObject();
        data.add("slides", new JsonArray());
        Path file = Files.writeString(Files.createTempFile("noslides", ".json"), data.toString());
        file.toFile().deleteOnExit();
        // The running server holds the old data, so it is stopped and replaced by one on a free
        // port (0). Api.baseUrl must then follow the new url.
        server.stop();
        server = new BackendServer(file);
        server.start(0);
        Api.baseUrl = server.url();
        MainActivity activity = start(MainActivity.class);
        ViewPager pager = (ViewPager) activity.convenientBanner.getChildAt(0);
        // Waits on the pager's adapter rather than on visibility, because GONE is the expected end
        // state and cannot mark that the answer was handled.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, activity.convenientBanner.getVisibility());
        // getCreatedFromResId tells which resource the ImageView's drawable was built from.
        assertEquals(R.mipmap.ic_banner, shadowOf(activity.img.getDrawable()).getCreatedFromResId());
    }
}
