package com.lansavik.belroto.desktop.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.binding.DesktopHistoryBinding
import app.binding.FragmentDesktopHistoryBinding
import app.desktop.DesktopViewModel
import com.bumptech.glide.Glide
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.AlbumPhotoListBean

/**
 * The second page of the desktop screen: the photos sent to the desktop, one a page of a vertical
 * pager. Reaching the last page loads the next batch; the left panel goes back to the camera.
 */
class DesktopHistoryFragment : BaseFragmentVB() {

    private lateinit var binding: FragmentDesktopHistoryBinding
    private lateinit var mViewModel: DesktopViewModel
    private val photos = ArrayList<AlbumPhotoListBean>()

    override fun getBinding(): ViewBinding {
        binding = FragmentDesktopHistoryBinding.inflate(layoutInflater)
        return binding
    }

    override fun initLogic() {
        mViewModel = ViewModelProvider(requireActivity()).get(DesktopViewModel::class.java)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.adapter = HistoryAdapter()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == photos.size - 1) mViewModel.getAlbumDetail()
            }
        })
        binding.leftPanel.setOnClickListener { mViewModel.setCount(0) }
        mViewModel.getAlbum().observe(viewLifecycleOwner) { album ->
            photos.clear()
            album.list?.let { photos.addAll(it) }
            binding.viewPager.adapter?.notifyDataSetChanged()
        }
    }

    /** The pager resumes only its shown page: each visit lists what was sent since the last. */
    override fun onResume() {
        super.onResume()
        mViewModel.reload()
    }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            HistoryHolder(DesktopHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = photos.size

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            val photo = photos[position]
            Glide.with(holder.binding.ivHistory).load(photo.link).into(holder.binding.ivHistory)
            holder.binding.tvName.text = photo.creator
            holder.binding.tvTime.text = photo.create_date
        }
    }

    private class HistoryHolder(val binding: DesktopHistoryBinding) : RecyclerView.ViewHolder(binding.root)
}
