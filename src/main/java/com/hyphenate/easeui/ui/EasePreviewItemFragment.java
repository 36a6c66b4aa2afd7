/*
 * Shows one picked media Item (a still image, a GIF or a video) as a single page of a swipeable
 * preview. newInstance stores the item in the arguments, onViewCreated reads it back, and initView
 * picks which views to show and which loader to use. Taps and playback-state changes go to the
 * host activity, which must implement ControllerListener. An optional pager from setPager is
 * locked or unlocked as the PhotoView zooms and pans. The page's visibility hint is passed on to
 * the VideoView on resume, on stop and whenever the hint is set.
 */
package com.hyphenate.easeui.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.HackyViewPager;
import com.shizhefei.view.largeimage.LargeImageView;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.mediaplayer.VideoView;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.lansavik.belroto.util.AppUtil;

import listener.ControllerListener;

import java.io.File;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EasePreviewItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EasePreviewItemFragment extends Fragment implements View.OnClickListener{

    /**
     * Bundle key that newInstance writes and onViewCreated reads.
     */
    private static final String ARGS_ITEM = "args_item";

    /**
     * Stays null until onViewCreated; when it is null initView never runs, so every view field
     * below also stays null.
     */
    private Item item;
    /**
     * Set in onAttach and cleared in onDetach, so each caller checks it for null.
     */
    private ControllerListener mListener;
    private PhotoView image;
    private LargeImageView largeImage;
    /**
     * Stays null unless setPager is called; the matrix listener checks it on every change.
     */
    private HackyViewPager mPager;
    /**
     * 播放按钮
     */
    private View videoPlayButton;
    /**
     * Assigned only by initView; the lifecycle callbacks null-check it because the item may be
     * missing or the view may not be created yet.
     */
    private VideoView videoView;

    /**
     * Made visible only for video items; its clicks go through onClick to onSingleTapConfirmed.
     */
    private View videoClickView;

    /**
     * The item is parcelled into the arguments rather than kept in a field, so the framework
     * restores it when it recreates the fragment.
     */
    public static EasePreviewItemFragment newInstance(Item item) {
        EasePreviewItemFragment fragment = new EasePreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Has an effect only once the user zooms or pans; until then, or if it is never called, no
     * locking happens.
     */
    public void setPager(HackyViewPager pager) {
        mPager = pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ease_preview_item,
                container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        item = getArguments().getParcelable(ARGS_ITEM);
        // Without an item the page stays blank and initView is skipped.
        if (item == null) {
            return;
        }

        initView(view);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a ControllerListener; any other context makes attachment fail
        // with a RuntimeException.
        if (context instanceof ControllerListener) {
            mListener = (ControllerListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the current hint so a page that comes back to the front can resume its video
        // state.
        if (videoView != null) {
            videoView.setUserVisibleHint(getUserVisibleHint());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    public void onStop() {
        super.onStop();
        // A stopped page is always reported to the video as hidden, whatever the pager's hint
        // says.
        if (videoView != null) {
            videoView.setUserVisibleHint(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager calls this on every page switch, which is how only the front page's video and
        // observer stay active.
        super.setUserVisibleHint(isVisibleToUser);
        if (videoView != null) {
            videoView.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Returns whichever image view is showing. The large view is picked whenever the PhotoView is
     * not VISIBLE.
     */
    public View getImageView() {
        if (image.getVisibility() == View.VISIBLE) {
            return image;
        } else {
            return largeImage;
        }
    }

    /**
     * Gives the PhotoView's live zoom factor; when the large view is showing, it returns a fixed
     * 1.02 instead.
     */
    public float getScale() {
        if (image.getVisibility() == View.VISIBLE) {
            return image.getScale();
        } else {
            return 1.02F;
        }
    }


    /**
     * All three click sources (overlay, PhotoView, large view) share this fragment as their
     * listener. The loaders are then chosen by item type and by whether a content uri exists.
     */
    private void initView(View view) {
        videoPlayButton = view.findViewById(R.id.video_play_button);
        videoView = (VideoView) view.findViewById(R.id.zhihu_preview_videoview);
        videoClickView = view.findViewById(R.id.view_video_click);
        videoClickView.setOnClickListener(this);
        image = (PhotoView) view.findViewById(R.id.image_view);
        largeImage = (LargeImageView) view.findViewById(R.id.image_view_large);
        image.setAdjustViewBounds(true);
        largeImage.setOnClickListener(this);

        image.setOnClickListener(this);

        // Lock the pager while the image is zoomed or not resting at an edge
        image.setOnMatrixChangeListener(rect -> {
            // The slop is half the platform touch slop, e.g. 8 px when the touch slop is 16 px.
            int screenWidth = ScreenUtils.getScreenWidth();
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2;
            // While the image is narrower than the screen, the pager is locked only when the scale
            // is outside 0.99–1.01, e.g. a scale of 0.8 locks it and 1.0 unlocks it.
            if (rect.width() < screenWidth) {
                if ((image.getScale() < 0.99 || image.getScale() > 1.01)) {
                    if (mPager != null) {
                        mPager.setLocked(true);
                    }
                } else {
                    if (mPager != null) {
                        mPager.setLocked(false);
                    }
                }
            } else {
                // While the image is wider than the screen, swiping is allowed only at an edge.
                // With slop 8 on a 1080 px screen, left = -5 unlocks the pager, while left = -200
                // and right = 1200 lock it.
                if (Math.abs(rect.left - 0) <= slop || Math.abs(rect.right - screenWidth) <= slop) {
                    if (mPager != null) {
                        mPager.setLocked(false);
                    }
                } else {
                    if (mPager != null) {
                        mPager.setLocked(true);
                    }
                }
            }
        });

        //视频
        if (item.isVideo()) {
            videoClickView.setVisibility(View.VISIBLE);
            videoPlayButton.setVisibility(View.VISIBLE);
            videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videoPlayButton is clickable only when video mode is on.
                    videoView.setVisibility(View.VISIBLE);
                    // item.uri takes precedence when set; otherwise item.url is played.
                    if (item.uri != null) {
                        // A content uri is turned into a file path first, since the video is given
                        // a path, not a uri.
                        videoView.setVideoPath(PathUtils.getPath(getActivity(), item.uri));
                    } else {
                        videoView.setVideoPath(item.url);
                    }
                }
            });
            // Bound to the view's lifecycle owner, so the observer is dropped when this page's
            // view is destroyed.
            VideoView.playingState.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // VideoView.playingState is read through the class, so every page's fragment observes the
                    // same value; only the fragment the user sees reacts to it, and the observer
                    // is removed with this fragment's view.
                    if (!getUserVisibleHint()) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.showOrHideControler(aBoolean);
                    }
                    if (videoView != null && item.preview) {
                        videoView.setControlsVisible(aBoolean);
                    }
                }
            });
        } else {
            // For non-video items the overlay, video surface and play button are all hidden.
            videoClickView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            videoPlayButton.setVisibility(View.GONE);
        }

        // These are wired for every item, not only videos, so the VideoView can toggle the play
        // button and the thumbnail.
        videoView.setPlayButton(videoPlayButton);
        videoView.setThumbView(image);

        //加载图片
        if (item.getContentUri() != null) {
            // The bitmap size read from the content uri becomes the target size handed to the
            // image engine.
            Point point = PhotoMetadataUtils.getBitmapSize(item.getContentUri(), getActivity());
            if (item.isGif()) {
                SelectionSpec.getInstance().imageEngine.loadGifImage(getContext(),
                        point.x,
                        point.y,
                        image, item.getContentUri());
            } else if (item.isVideo()) {
                SelectionSpec.getInstance().imageEngine.loadImage(getContext(),
                        point.x,
                        point.y,
                        image, item.getContentUri(),item );
            } else {
                // If item.width is 0, the ratio is infinite: any positive height then picks the
                // large view, and a height of 0 gives NaN, which fails the test and picks the
                // PhotoView.
                int width = AppUtil.getScreenWidth(requireContext());
                int height = AppUtil.getScreenHeight(requireContext());
                // Example: a 1080x2340 screen with item.width = 1000 and item.height = 6000 gives a
                // ratio of 1.08 and an imgHeight of 6480, which is at least 3510 (1.5 x 2340), so
                // the tiled large-image view is used.
                float ration = width / (float) item.width;
                float imgHeight = item.height * ration;
                if (imgHeight >= height * 1.5f) {
                    image.setVisibility(View.GONE);
                    largeImage.setVisibility(View.VISIBLE);
                    // The tiled view decodes straight from the file path behind the content uri.
                    largeImage.setImage(new FileBitmapDecoderFactory(PathUtils.getPath(requireContext(), item.getContentUri())));
                } else {
                    image.setVisibility(View.VISIBLE);
                    largeImage.setVisibility(View.GONE);
                    SelectionSpec.getInstance().imageEngine.loadImage(getContext(),
                            point.x,
                            point.y,
                            image, item.getContentUri(), item);
                }

            }
        } else {
            // Without item.getContentUri(), the image (or the video's first frame) is loaded from
            // item.url.
            if (item.isGif()) {
                SelectionSpec.getInstance().imageEngine.loadGif(getContext(), image, item.url);
            } else if (item.isVideo()) {
                SelectionSpec.getInstance().imageEngine.loadPreview(getContext(), image, item.url);
            } else {
                int width = AppUtil.getScreenWidth(requireContext());
                int height = AppUtil.getScreenHeight(requireContext());
                // Same rule as the content-uri branch: images whose height, scaled to the screen
                // width, is 1.5 screens or more go to the tiled view.
                float ration = width / (float) item.width;
                float imgHeight = item.height * ration;
                if (imgHeight >= height * 1.5f) {
                    image.setVisibility(View.GONE);
                    largeImage.setVisibility(View.VISIBLE);
                    // Glide downloads the url to a file because the tiled view decodes from a
                    // file; submit() starts the load without a view target.
                    com.bumptech.glide.Glide.with(this).asFile().load(item.url).listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            // Returning false keeps Glide's default failure handling, and the
                            // large view is left empty.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            // post() moves setImage onto the view's message queue, so the view is
                            // updated on the UI thread.
                            largeImage.post(() -> largeImage.setImage(new FileBitmapDecoderFactory(resource)));
                            return false;
                        }
                    }).submit();
                } else {
                    image.setVisibility(View.VISIBLE);
                    largeImage.setVisibility(View.GONE);
                    SelectionSpec.getInstance().imageEngine.loadPreview(getContext(), image, item.url);
                }
            }
        }
    }

    /**
     * Resolves the file behind a file:// or content:// uri.
     */
    private File getFileByUri(Uri uri) {
        // For a file uri, the decoded path is looked up in the MediaStore images table. If several
        // rows match, the DATA value of the last one wins, and the path is kept even when nothing
        // matches. For a content uri, the DATA column of the first row is used. Any other scheme
        // returns null.
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                // An index of 0 means no row matched; it is used only to build the logged uri
                // below.
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // 获取图片的ID
                    index = cur.getInt(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // The content uri built here is only printed and is not returned.
                if (index != 0) {
                    Uri u = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    proj, null, null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();

            return new File(path);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Every registered click, from the overlay or either image view, is handled as a single
        // tap.
        onSingleTapConfirmed();
    }
    /**
     * 短击
     */
    public void onSingleTapConfirmed() {
        // The host is notified first; videoView.toggleControls() then runs only when item.preview holds.
        if( mListener != null ){
            mListener.onClick();
        }
        if (videoView != null && item.preview) {
            videoView.toggleControls();
        }
    }

    /**
     * Returns false before onViewCreated has read the item, or when the arguments held none.
     */
    public boolean isImageView() {
        if(item!=null){
            return item.isImage();
        }
        return false;
    }

    /**
     * Fits the video to the screen width and centres it vertically. For example, a 1920x1080 video
     * on a 1080x2340 screen gives a visible height of 607, so the layout is left 0, top 866, right
     * 1080, bottom 1473.
     */
    private void adjustVideoView(File file) {

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(file.getPath());
        int height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));// 视频高度
        int width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));// 视频宽度
        try { retr.release(); } catch (java.io.IOException ignored) { }

        int screenWidth = this.getActivity().getResources()
                .getDisplayMetrics().widthPixels;
        int screenHeight = this.getActivity().getResources()
                .getDisplayMetrics().heightPixels;

        // Integer arithmetic: multiplying before dividing keeps precision, and the fraction is
        // truncated, e.g. 1080*1080/1920 = 607.
        int visibleVideoHeight = height * screenWidth / width;
        int wUp = screenWidth;
        int wDown = 0;
        int hUp = (screenHeight - visibleVideoHeight) / 2;
        int hDown = (screenHeight + visibleVideoHeight) / 2;

        videoView.layout(wDown,hUp,wUp,hDown);
    }
}
