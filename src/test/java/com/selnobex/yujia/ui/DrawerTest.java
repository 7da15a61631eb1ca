/*
 * Drives MainActivity's navigation drawer under Robolectric: the header entry in each login state,
 * the two web page entries, and the back-key sequence that closes the drawer, warns and then
 * exits. No real frames are drawn, so settle advances the drawer's motion by hand. openDrawer and
 * back wrap calls the tests repeat.
 */
package com.selnobex.yujia.ui;

import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;

import java.time.Duration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestCase {

    /** The header leads to login when logged out, else to the profile under the name. */
    @Test
    public void headerOpensLoginOrProfile() {
        MainActivity main = start(MainActivity.class);
        assertEquals(main.getString(R.string.navigation_top_name), main.tvLoginName.getText().toString());
        openDrawer(main);
        click(main, R.id.layout_nav_top);
        // No activity starts on the click itself. The login screen appears only after settle has
        // run the drawer's pending motion.
        assertNull(nextStarted());
        settle(main);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        login("13900001111", "abc12345");
        main = start(MainActivity.class);
        // With no stored name, the header shows the number masked, keeping the first three and
        // last four digits.
        assertEquals("139****1111", main.tvLoginName.getText().toString());
        click(main, R.id.layout_nav_top);
        startNext(UserInfoActivity.class);
        // After the default login(), the header shows the user's real name instead of the masked
        // number.
        login();
        assertEquals("张明", start(MainActivity.class).tvLoginName.getText().toString());
    }

    /** 常见问题 and 关于我们 show their page of the server under their title. */
    @Test
    public void problemAndAboutUsOpenTheirPage() {
        MainActivity main = start(MainActivity.class);
        int[] ids = {R.id.layout_problem, R.id.layout_about_us};
        String[][] pages = {{"常见问题", "/problem.html"}, {"关于我们", "/aboutus.html"}};
        // ids and pages are parallel arrays: index i pairs a drawer row with its expected toolbar
        // title and server path.
        for (int i = 0; i < 2; i++) {
            click(main, ids[i]);
            WebViewActivity web = startNext(WebViewActivity.class);
            assertEquals(pages[i][0], ((TextView) view(web, R.id.tv_toolbar)).getText().toString());
            assertEquals(server.url() + pages[i][1], shadowOf((WebView) view(web, R.id.webview)).getLastLoadedUrl());
        }
    }

    /** Other keys pass; back closes an open drawer, then warns once, and a second back ends every activity. */
    @Test
    public void backTwiceExitsTheApp() {
        OpinionActivity other = start(OpinionActivity.class);
        MainActivity main = start(MainActivity.class);
        openDrawer(main);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // onKeyDown must return false for keys other than back, so the system still handles them.
        assertFalse("volume key taken", main.onKeyDown(volume.getKeyCode(), volume));
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // The first back only closes the open drawer, which is why no toast follows it.
        back(main);
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(toast());
        back(main);
        // The second back shows the exit warning but keeps the activity open. The third finishes
        // MainActivity and also the OpinionActivity started earlier.
        assertEquals(main.getString(R.string.exit_application), toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    /**
     * Opens the drawer from the start edge, plays its animation and asserts it ended fully open.
     */
    private static void openDrawer(MainActivity main) {
        main.drawerLayout.openDrawer(Gravity.START);
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /**
     * Sends only the ACTION_DOWN half of a back press, through dispatchKeyEvent so the activity's
     * own dispatch runs.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Plays the drawer animation, as drawing would. */
    private static void settle(MainActivity main) {
        // Runs 60 steps of 16 ms, about 960 ms in all. Each step runs due looper tasks, then
        // computeScroll, so the drawer's scroller advances as it would on a drawn frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
    }
}
