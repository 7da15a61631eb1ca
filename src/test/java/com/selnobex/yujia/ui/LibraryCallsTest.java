/*
 * Exercises several UI helpers from one OpinionActivity: RoundImageView opening the image viewer,
 * the viewer's index label, the base activity's loading view and toolbar, and the two download
 * dialogs. Every dialog callback appends to one list, so the final assertion checks both which
 * callbacks ran and their order. The last dialog downloads from the local server and is expected
 * to start an install intent when it completes.
 */
package com.selnobex.yujia.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;
import com.selnobex.yujia.dialog.DownloadVersionDialog;
import com.selnobex.yujia.utils.DialogUtils;
import com.selnobex.yujia.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class LibraryCallsTest extends AppTestCase {

    /** setImageOSS opens the viewer ("n/total"); loading, toolbar, download, install, cancel. */
    @Test
    public void viewerAndLibraryCalls() {
        OpinionActivity a = start(OpinionActivity.class);
        RoundImageView head = new RoundImageView(a);
        // Before setImageOSS the view has no image address, so a click starts nothing.
        head.performClick();
        assertNull(nextStarted());
        String url = server.url() + "/files/slide1.png";
        head.setImageOSS(url, R.mipmap.ic_head_userinfo);
        head.performClick();
        ViewPagerActivity v = startNext(ViewPagerActivity.class);
        assertArrayEquals(new String[]{url}, v.getIntent().getStringArrayExtra(ViewPagerActivity.IMAGE_PATHS));
        // With a single image the index label stays empty. With three images starting at index 1
        // it reads 2/3, the position counted from one.
        assertEquals("", text(v.findViewById(R.id.tv_img_index)));
        ViewPagerActivity.newInstance(a, new String[]{url, url, url}, 1);
        v = startNext(ViewPagerActivity.class);
        assertEquals("2/3", text(v.findViewById(R.id.tv_img_index)));
        a.showProgressLoading();
        // The loading view is found by the platform id android.R.id.empty.
        View loading = a.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, loading.getVisibility());
        a.dismissProgressLoading();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        a.setToolbarVisible(View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.mytoolbar).getVisibility());
        List<String> calls = new ArrayList<>();
        // The download dialog is shown once per button: confirm must fire the first callback,
        // cancel the second, and either must close the dialog. idle() lets the dismissal run
        // before isShowing is read.
        for (int button : new int[]{R.id.btn_dialog_confirm, R.id.btn_dialog_cancel}) {
            DialogUtils.showDownloadDialog(a, "新版本", m -> calls.add("ok"), d -> calls.add("cancel"));
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(button).performClick();
            idle();
            assertFalse(d.isShowing());
        }
        DownloadVersionDialog.showDownloadVersion(a, url, m -> calls.add("stop"));
        // Cancelling the first download dialog fires its stop callback; the second dialog is left
        // to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        DownloadVersionDialog.showDownloadVersion(a, url, m -> calls.add("done"));
        Dialog d = ShadowDialog.getLatestDialog();
        // The download runs in the background, so the test waits for the done callback before
        // reading the progress text.
        waitFor(() -> calls.contains("done"));
        assertEquals("100%", text(d.findViewById(R.id.tv_progress)));
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The exact list proves each of the four callbacks ran once, in the order it was
        // triggered.
        assertEquals(List.of("ok", "cancel", "stop", "done"), calls);
        assertNull(nextStarted());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
