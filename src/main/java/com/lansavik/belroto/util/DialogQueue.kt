/*
 * Shows the dialogs for one lifecycle owner one at a time, and only while that owner is resumed.
 * Waiting dialogs sit either in priority buckets, served lowest key first, or in a plain list that
 * is used only when no bucket exists. showNext picks a candidate, and showDialog displays it and
 * installs a dismiss listener. That listener clears currentDialog and calls showNext again, so
 * each dismissal drives the next show. Resume calls showNext, pause stops new shows, and destroy
 * dismisses the current dialog and clears every collection.
 */
package com.lansavik.belroto.util

import app.log.Logger
import android.app.Activity
import android.app.Dialog
import android.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class DialogQueue(lifecycle: Lifecycle) : LifecycleObserver {
    /**
     * While this is non-null, showNext and showDialog do nothing.
     */
    var currentDialog: Dialog? = null
    var resumed = false
    /**
     * Set by scheduleShow and reset by the dismiss listener once both the buckets and the queue
     * are empty.
     */
    var scheduled = false
    var pendingDialogs: MutableList<Dialog> = ArrayList()
    /**
     * Maps a priority to its dialogs in arrival order. showNext sorts the keys itself, so
     * insertion order does not decide which bucket goes first.
     */
    var prioritizedDialogs: MutableMap<Int, MutableList<Dialog>> = LinkedHashMap()
    val queuedDialogs: MutableList<Dialog> = ArrayList()
    var lifecycle: Lifecycle? = null


    init {
        this.lifecycle = lifecycle
        lifecycle?.addObserver(this)
    }

    fun addDialog(dialog: Dialog) {
        queuedDialogs.add(dialog)
        showNext()
    }

    @Synchronized
    fun addPrioritizedDialog(priority: Int, dialog: Dialog) {
        // While a sticky bucket exists, even an empty one, further sticky dialogs are dropped. The
        // key is removed only when a sticky dialog is dismissed.
        if (priority == PRIORITY_STICKY && prioritizedDialogs.containsKey(PRIORITY_STICKY)) {
            return
        }
        var list = prioritizedDialogs[priority]
        if (list.isNullOrEmpty()) {
            list = ArrayList()
        }
        list.add(dialog)
        prioritizedDialogs[priority] = list
        showNext()
    }

    fun clearAll() {
        currentDialog?.dismiss()
        currentDialog = null
        pendingDialogs.clear()
        queuedDialogs.clear()
        prioritizedDialogs.clear()
    }

    /**
     * Only the first call acts until scheduled is reset. The one-second timer is started only when
     * nothing is waiting, and its errors are swallowed by the empty handler.
     */
    fun scheduleShow() {
        if (scheduled) {
            return
        }
        scheduled = true
        if (prioritizedDialogs.isEmpty() && queuedDialogs.isEmpty()) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                showNext()
            }) { }
        }
    }

    fun showNext() {
        if (currentDialog == null && resumed) {
            if (prioritizedDialogs.isNotEmpty()) {
                val keys = ArrayList(prioritizedDialogs.keys)
                // For example, keys 90, 50 and 102 are tried in the order 50, 90, 102.
                keys.sort()
                for (k in keys) {
                    val v = prioritizedDialogs[k]
                    if (v.isNullOrEmpty()) {
                        continue
                    }
                    val vCopy =
                        ArrayList<Dialog>()
                    vCopy.addAll(v)
                    var shouldRetry = false
                    // The block runs only if showDialog gets past its gate. It removes the head
                    // from a copy and stores the copy back under the same key.
                    showDialog(v[0], k) {
                        vCopy.remove(v[0])
                        prioritizedDialogs[k] = vCopy
                        // A sticky bucket is kept even when it becomes empty, which keeps blocking
                        // new sticky dialogs.
                        if (vCopy.isEmpty() && k != PRIORITY_STICKY) {
                            prioritizedDialogs.remove(k)
                        } else {
                            shouldRetry = true
                        }
                    }
                    if (shouldRetry) {
                        // If the head was dropped because its activity is finishing, nothing is
                        // shown. An emptied bucket is then removed, and the recursion moves on to
                        // the next dialog.
                        if (currentDialog == null && vCopy.isEmpty()) {
                            prioritizedDialogs.remove(k)
                        }
                        showNext()
                        return
                    }
                }
            } else if (queuedDialogs.isNotEmpty()) {
                val iterator = queuedDialogs.iterator()
                while (iterator.hasNext()) {
                    // Dialogs are visited in order. Once one is shown, the rest fail the gate and
                    // stay queued.
                    showDialog(iterator.next(), -1) { iterator.remove() }
                }
            }
        }
    }

    fun offerDialog(dialog: Dialog) {
        queuedDialogs.add(dialog)
        showNext()
    }

    /**
     * show dialog   弹框管理
     */
    fun showDialog(dialog: Dialog, cur: Int, block: () -> Unit) {
        if (currentDialog == null && resumed) {
            // This runs before the finishing-activity checks below, so a dialog whose activity is
            // finishing is dequeued without being shown.
            block.invoke()
            dialog.setOnDismissListener {
                if (cur == PRIORITY_STICKY) {
                    prioritizedDialogs.remove(cur)
                }
                currentDialog = null
                showNext()
                // The bus is posted only when no bucket remains and the showNext call above did
                // not show anything.
                if (prioritizedDialogs.isEmpty() && currentDialog == null) {
                    //清楚弹框列表记录
                    HiDataBus.with<Boolean>("clearDialogList").postValue(true)
                }
                if (prioritizedDialogs.isEmpty() && queuedDialogs.isEmpty()) {
                    scheduled = false
                }
            }
            // A themed dialog context wraps the activity, so the base context is unwrapped before
            // checking isFinishing.
            if (dialog.context is ContextThemeWrapper) {
                val context = (dialog.context as ContextThemeWrapper).baseContext
                if (context is Activity && context.isFinishing) {
                    Logger.info("dialogQueue", "activity destroy")
                    return
                }
            } else if (dialog.context is Activity) {
                if ((dialog.context as Activity).isFinishing) {
                    Logger.info("dialogQueue", "activity destroy")
                    return
                }
            }
            dialog.show()
            currentDialog = dialog
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        clearAll()
        lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // This does not hide a dialog that is already showing; it only blocks new ones.
        resumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumed = true
        showNext()
    }

    companion object {
        /**
         * A lower value is shown first. PRIORITY_UPDATE and PRIORITY_UPDATE_ALT share 100, so they
         * fall into the same bucket in arrival order.
         */
        const val PRIORITY_POPUP = 87
        const val PRIORITY_STICKY = 88
        const val PRIORITY_PROMO = 89
        const val PRIORITY_NOTICE = 90
        const val PRIORITY_LOW = 59
        const val PRIORITY_MIN = 50
        const val PRIORITY_UPDATE_ALT = 100
        const val PRIORITY_UPDATE = 100
        const val PRIORITY_HIGH = 99
        const val PRIORITY_FORCED = 101
        const val PRIORITY_CRITICAL = 102
        const val PRIORITY_NEAR_HIGH = 98
        const val NO_PRIORITY = -1
    }

}
