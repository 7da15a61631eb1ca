/*
 * Checks that the ExitApplication singleton keeps two separate activity lists: exit2 finishes only
 * activities registered through addActivity2, and the addActivity list keeps running until exit is
 * called.
 */
package com.selnobex.yujia.base;

import android.app.Activity;

import com.selnobex.yujia.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitApplicationTest extends AppTestCase {

    /** exit2 finishes only the addActivity2 list, exit the addActivity list. */
    @Test
    public void exitAndExit2FinishTheirOwnList() {
        Activity all = start(Activity.class);
        Activity flow = start(Activity.class);
        ExitApplication exit = ExitApplication.getInstance();
        exit.addActivity(all);
        exit.addActivity2(flow);
        // exit2 runs first so the asserts below can show it leaves the addActivity list untouched.
        exit.exit2();
        assertTrue(flow.isFinishing());
        assertFalse(all.isFinishing());
        exit.exit();
        assertTrue(all.isFinishing());
    }
}
