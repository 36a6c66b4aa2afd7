// Stand-in for the EaseIM kit's EasePreviewPagerAdapter: one EasePreviewItemFragment a picture or
// video of the chat preview; curFragment is the page being shown.
package com.hyphenate.easeui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.hyphenate.easeui.ui.EasePreviewItemFragment;
import com.hyphenate.easeui.widget.HackyViewPager;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class EasePreviewPagerAdapter extends FragmentStatePagerAdapter {
    private final HackyViewPager pager;
    private List<Item> mItems = new ArrayList<>();
    public EasePreviewItemFragment curFragment;

    public EasePreviewPagerAdapter(FragmentManager manager, HackyViewPager pager) {
        super(manager);
        this.pager = pager;
    }

    public void setmItems(List<Item> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        EasePreviewItemFragment fragment = EasePreviewItemFragment.newInstance(mItems.get(position));
        fragment.setPager(pager);
        return fragment;
    }

    /** Pages are made again when the list changes, since a load can put items before the shown one. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        curFragment = (EasePreviewItemFragment) object;
    }
}
