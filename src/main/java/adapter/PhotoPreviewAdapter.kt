/*
 * Feeds ViewPager2 one PhotoPreviewFragment per string in photos, built from that entry; setPhotos
 * takes the caller's list by reference and redraws every page.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lansavik.belroto.fragment.PhotoPreviewFragment

class PhotoPreviewAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    @JvmField
    var photos: List<String> = arrayListOf()

    override fun createFragment(position: Int): Fragment {
        return PhotoPreviewFragment.newInstance(photos[position])
    }

    override fun getItemCount(): Int = photos.size

    fun setPhotos(data:List<String>){
        photos = data
        notifyDataSetChanged()
    }
}
