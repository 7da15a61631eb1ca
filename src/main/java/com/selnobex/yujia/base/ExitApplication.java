/*
 * Keeps one lazily created instance with two independent lists of live activities. Each exit
 * method finishes every activity in its own list and then empties that list, so the other list is
 * left untouched and later registrations start from an empty list.
 */
package com.selnobex.yujia.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps two lists of activities: every BaseActivity (closed by exit) and the login flow (closed
 * by exit2).
 */
public class ExitApplication {

    private static ExitApplication instance;

    private final List<Activity> activityList = new LinkedList<>();
    private final List<Activity> activityList2 = new LinkedList<>();

    public static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void addActivity2(Activity activity) {
        activityList2.add(activity);
    }

    public void exit() {
        finishAll(activityList);
    }

    public void exit2() {
        finishAll(activityList2);
    }

    private void finishAll(List<Activity> list) {
        for (Activity activity : list) {
            activity.finish();
        }
        // Clearing after the loop drops the references, so a later exit does not finish the same
        // activities again.
        list.clear();
    }
}
