package qa

import com.lansavik.belroto.util.ToastUtil

/**
 * Failure handler for topMomentAction; shows the given text as a toast unchanged.
 */
internal object TopMomentToast: (String) -> Unit {
    override fun invoke(p1: String) = ToastUtil.showToast(p1)
}
