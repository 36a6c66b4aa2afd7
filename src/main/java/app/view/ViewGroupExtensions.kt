package app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Detail: viewGroup 样例工具类
 *
 */

fun ViewGroup.getItemView(
    @LayoutRes layoutResId: Int
): View = LayoutInflater.from(context).inflate(layoutResId, this, false)
