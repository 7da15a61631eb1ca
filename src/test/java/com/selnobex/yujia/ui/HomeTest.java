package com.selnobex.yujia.ui;

import com.selnobex.yujia.AppTestCase;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeTest extends AppTestCase {

    /** Job 1 and 2: the slides fill the banner; only a slide with an address opens it. */
    @Test
    public void bannerShowsSlidesAndOpensTheirPage() {
        MainActivity activity = start(MainActivity.class);
        ConvenientBanner<?> banner = activity.convenientBanner;
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("活动详情", intent.getStringExtra("title"));
        assertEquals(server.url() + "/aboutus.html", intent.getStringExtra("url"));
        assertNull(nextStarted());
    }
}
