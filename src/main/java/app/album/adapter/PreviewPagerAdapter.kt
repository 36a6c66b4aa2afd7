/*
 * Pages through a list of AlbumPhotoListBean with ViewPager2, creating one PreviewItemFragment per
 * bean at its position.
 */
package app.album.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansavik.belroto.album.ui.fragment.PreviewItemFragment
import com.lansavik.belroto.bean.AlbumPhotoListBean

class PreviewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private var items: List<AlbumPhotoListBean> = listOf()

    override fun createFragment(position: Int): Fragment {
        return PreviewItemFragment.newInstance(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the whole list, keeping the reference as given, and refreshes every page.
     */
    fun setData(data: List<AlbumPhotoListBean>) {
        items = data
        notifyDataSetChanged()
    }
}
