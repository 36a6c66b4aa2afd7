/*
 * Keeps two process-wide lists of BaseActivity instances: one filled by push and emptied by
 * remove, the other by pushLifecycle and removeLifecycle. Each push ignores an instance that is
 * already listed, so the last element is always the most recently added distinct activity, and
 * that is what the top getters return. The finish methods walk a list and call finish on its
 * entries. The first MainActivity pushed into an empty list triggers a home data refresh.
 */
package com.lansavik.belroto.util

import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MainBriefActivity
import com.lansavik.belroto.base.BaseActivity
import app.mainpage.HomeViewModel

object ActivityStack {
    var activities = ArrayList<BaseActivity>()
    var allLifecycleActivities = ArrayList<BaseActivity>()


    fun push(activity: BaseActivity) {
        if (activities.contains(activity)) {
            return
        }
        // The refresh happens only when MainActivity arrives first. Pushing MainActivity on top of
        // other activities does not refresh.
        if (activities.isEmpty() && activity is MainActivity) {
            HomeViewModel.instance.refreshHomeData()
        }
        activities.add(activity)
    }


    fun pushLifecycle(activity: BaseActivity) {
        if (allLifecycleActivities.contains(activity)) {
            return
        }
        allLifecycleActivities.add(activity)
    }

    fun finishAll() {
        for (element in activities) {
            if (!element.isFinishing) {
                element.finish()
            }
        }
    }

    fun finishAllLifecycle() {
        for (element in allLifecycleActivities) {
            if (!element.isFinishing) {
                element.finish()
            }
        }

    }

    /**
     * Finishes every lifecycle-tracked activity except the last one; for example, with three
     * entries, indexes 0 and 1 are finished. This method removes no entries and does not check
     * isFinishing.
     */
    fun finishAllButTop() {
        if (allLifecycleActivities.size < 1) {
            return
        }
        val length: Int = allLifecycleActivities.size - 1
        for (i in 0 until length) {
            allLifecycleActivities[i].finish()
        }
    }

    fun getTopActivity(): BaseActivity? {
        if (activities.isEmpty()) {
            return null
        }
        return activities.last()
    }

    fun getTopLifecycleActivity(): BaseActivity? {
        return if (allLifecycleActivities.isEmpty()) {
            null
        } else {
            allLifecycleActivities.last()
        }
    }

    fun getTopActivityName(): String? {
        if (activities.isEmpty()) {
            return null
        }
        // canonicalName can be null, for example for anonymous or local classes, so a non-empty
        // list may still return null.
        return activities.last().javaClass.canonicalName
    }


    /**
     * Visibility is read from static state on the two activity classes, not from either list.
     */
    fun isMainActivityVisible(): Boolean {
        return MainActivity.isMainPageShowing ||
                MainBriefActivity.isShowing()
    }

    fun remove(activity: BaseActivity) {
        activities.remove(activity)
    }

    fun removeLifecycle(activity: BaseActivity) {
        if (allLifecycleActivities.contains(activity)) {
            allLifecycleActivities.remove(activity)
        }
    }

}
