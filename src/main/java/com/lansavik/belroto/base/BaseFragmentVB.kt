package com.lansavik.belroto.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

/**
 * ViewBinding-based base fragment.
 *
 * - Fragment view is the root of [getBinding]
 * - [initLogic] runs after onViewCreated
 * - view cache cleared in onDestroyView
 * - event bus registration in onCreateView, removal in onDestroy
 * - attached context kept in [attachedContext]
 */
abstract class BaseFragmentVB : Fragment() {

    /** initLogic: base fragment logic entry point after onViewCreated. */
    abstract fun initLogic()

    /** Returns the ViewBinding whose root becomes the fragment's view. */
    abstract fun getBinding(): ViewBinding

    /** Whether this fragment registers with the event bus. */
    fun usesEventBus(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every onCreateView, while removal happens only in onDestroy, so a fragment whose
        // view is recreated registers again each time.
        registerEventBus()
        // getBinding() is called on each onCreateView, and its root becomes the fragment's view.
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLogic()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal is attempted only when EventBus.getDefault().isRegistered(this) is true; any exception is swallowed so
        // onDestroy never throws from here.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Set in onAttach; nothing in this class resets it on detach.
     */
    var attachedContext: Context? = null

    private var viewCache: HashMap<Int, View?>? = null

    open fun getCachedView(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[viewId]
        if (view == null) {
            // Returns null before onCreateView and after onDestroyView, without caching anything.
            val root = getView() ?: return null
            view = root.findViewById<View>(viewId)
            cache[viewId] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun registerEventBus() {
        try {
            // usesEventBus is final and always true, so every instance takes this branch.
            if (usesEventBus()) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            // A failure is only printed; onCreateView still returns the binding root.
            e.printStackTrace()
        }
    }

    fun refreshIfActivityAlive() {
        // isAdded is checked first because requireActivity throws when the fragment is not
        // attached.
        if (isAdded && !isDetached) {
            val activity = requireActivity()
            // Activities that are not BaseActivity are left alone.
            if (activity is BaseActivity) {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    activity.showDefaultLoading()
                }
            }
        }
    }

    fun dispatchIfActivityAlive() {
        if (isAdded && !isDetached) {
            val activity = requireActivity()
            if (activity is BaseActivity) {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    activity.dismissLoadingDialog()
                }
            }
        }
    }
}
