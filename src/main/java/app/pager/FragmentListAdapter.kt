/*
 * Supplies ViewPager2 pages from a replaceable list of ready-made BaseFragment objects: the page
 * count is the list size, and each position returns the fragment stored at that index.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansavik.belroto.base.BaseFragment

class FragmentListAdapter(
    val fragmentManager: FragmentManager,
    val lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    var fragments: List<BaseFragment> = listOf();
    override fun createFragment(position: Int): Fragment {
        return fragments.get(position);
    }

    override fun getItemCount(): Int {
        return fragments.size;
    }
}
