/*
 * Keeps a process-wide stack of open activities in one eagerly created instance: activities are
 * added once each and removed, and finished if still running, through finishActivity.
 */
package com.TelbeLio.app.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开着的 Activity 栈：创建时加入，销毁时移出。
 */
public class AppManager {

    private static AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity in the stack at most once, so the single remove
        // in finishActivity clears it completely.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 移出并结束该 Activity；已在结束中或不在栈里的也可以传入，因旋转等重建的不结束。
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        // Skips finish for an activity already finishing, and for one being recreated by a
        // configuration change such as rotation.
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
