/*
 * Checks the feedback form reached from the drawer. Text within the limits is posted to the local
 * server, which records it, and the screen closes with a toast. Empty or overlong text is refused
 * locally. open logs in first; send types into the field and presses submit.
 */
package com.selnobex.yujia.ui;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OpinionTest extends AppTestCase {

    private OpinionActivity open() {
        login();
        click(start(MainActivity.class), R.id.layout_opinion);
        return startNext(OpinionActivity.class);
    }

    private void send(OpinionActivity activity, String text) {
        type(activity, R.id.et_content, text);
        click(activity, R.id.btn_cf_login);
    }

    /** The drawer opens the form, the text reaches the server and the screen closes. */
    @Test
    public void feedbackIsSent() {
        OpinionActivity activity = open();
        send(activity, "热水器坏了");
        waitFor(activity::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("[热水器坏了]", server.suggestions().toString());
    }

    /** Empty and over 400 characters are refused without a request; 400 pass. */
    @Test
    public void feedbackLengthRules() {
        OpinionActivity activity = open();
        // The shown-dialog count is taken beforehand, so an unchanged count proves the refusals
        // opened no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        send(activity, "");
        assertEquals("反馈内容不能为空", toast());
        // Builds a string of exactly 400 copies of one character. Appending one more makes 401,
        // which is over the limit.
        String text = new String(new char[400]).replace('\0', '意');
        send(activity, text + "见");
        assertEquals("反馈内容过长", toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(activity.isFinishing());
        send(activity, text);
        waitFor(activity::isFinishing);
        assertTrue(server.suggestions().contains(text));
    }
}
