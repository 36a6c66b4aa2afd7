package com.hyphenate.easeui.ui;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.base.EaseBaseActivity;
import com.hyphenate.easeui.utils.DragCloseHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.HackyViewPager;
import com.hyphenate.util.UriUtils;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.mediaplayer.VideoView;

import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.zhihu.matisse.engine.impl.GlideEngine;

/**
 * Full-screen pager over the image and video messages of one conversation. It opens on the message
 * given by the "messageId" extra.
 */
public class EaseImagePreviewActivity extends EaseBaseActivity {
    /**
     * Touch View
     */
    private RelativeLayout ivPreviewCl;
    private DragCloseHelper dragCloseHelper;
    private boolean scrolling = false;
    /**隐藏toolbar*/
    private final int HIDE_TOOLBAR= 101;
    private final int DELAY_TIME = 5000;
    private String username = "";
    private EMConversation conversation;
    private ImageView mMoreBtn;
    private ImageView mCloseBtn;
    private EMConversation.EMConversationType conType;
    private String msgId = "";
    private String lastUploadMsgId = "";
    private String lastDownloadMsgId = "";
    private Item curItem;//播放的Item
    /**
     * 会话的消息item
     */
    private List<Item> itemList = new ArrayList<>();
    /**是否是从最近聊天进来的*/
    private boolean isFromHistory = false;
    private List<View> list;
    public HackyViewPager mPager;
    public int lastSelectedPosition = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_TOOLBAR:
                    break;
            }
        }
    };

    /**
     * 隐藏标题栏
     */
    private void hideToolbar() {
        if (mMoreBtn.getVisibility() == View.VISIBLE) {
            mMoreBtn.setVisibility(View.GONE);
        }

        if (mCloseBtn.getVisibility() == View.VISIBLE) {
            mCloseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示标题栏
     */
    private void showToolbar() {
        // Drop the pending hide before posting a new one, so every show restarts the 5000 ms
        // countdown instead of stacking messages.
        mHandler.removeMessages(HIDE_TOOLBAR);
        if (mMoreBtn.getVisibility() == View.GONE) {
            mMoreBtn.setVisibility(View.VISIBLE);
        }
        // Guards the itemList lookup, since the pager position can be outside the list.
        if (mPager != null && mPager.getCurrentItem() >=0&&mPager.getCurrentItem()<itemList.size()) {
            if (itemList.get(mPager.getCurrentItem()).isVideo() && mCloseBtn.getVisibility() == View.GONE) {
                mCloseBtn.setVisibility(View.VISIBLE);
            }
        }
        mHandler.sendEmptyMessageDelayed(HIDE_TOOLBAR, DELAY_TIME);
    }

    private void initAdapter() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are the prebuilt views in list, looked up by position. Each view is its
                // own key, so isViewFromObject is an identity check.
                container.removeView(list.get(position));
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(list.get(position));
                return list.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

       mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Read by intercept(), so a drag-to-close cannot start while a swipe is in
                // progress.
                scrolling = state != ViewPager.SCROLL_STATE_IDLE;
            }
       });


        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setShareElementMode(true);
        this.dragCloseHelper.setDragCloseViews(this.ivPreviewCl, mPager);

        this.dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                // Blocks drag-to-close while swiping, or while the photo's scale is outside 0.99
                // to 1.01, which means zoomed. Video pages never block it.
                if (list.get(mPager.getCurrentItem()) instanceof PhotoView) {
                    double scale = ((PhotoView)list.get(mPager.getCurrentItem())).getScale();
                    return scrolling || scale < 0.99 || scale > 1.01;
                } else {
                    return false;
                }
            }

            @Override
            public void dragClose(boolean clickBackground) {
                // Only a close caused by clicking the background leaves the screen here.
                if (clickBackground) {
                    onBackPressed();
                }
            }

            @Override
            public void dragCancel() {
            }

            @Override
            public void dragStart() {
            }

            @Override
            public void dragging(float progress) {
            }
        });

        this.dragCloseHelper.setClickListener((view, z) -> {
            ((ViewPager) view).getCurrentItem();
        });
    }

    private void initData() {
        SelectionSpec.getInstance().imageEngine = new GlideEngine();
        // getExtras() must not be null. msgId becomes the anchor that both history loads search
        // around.
        msgId = getIntent().getExtras().getString("messageId");
        username = getIntent().getExtras().getString("username");
        isFromHistory = getIntent().getBooleanExtra("fromType",false);
        conType = EaseCommonUtils.getConversationType(1);
        // The final true creates the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(username, conType, true);
    }


    /**
     * 加载更多消息
     */
    public void loadMoreLocalHistoryMessages(String msgId, int pageSize, EMConversation.EMSearchDirection direction) {
        if (conversation == null) {
            return;
        }
        // The anchor message must be found, because its time is used just below.
        EMMessage firstMessage = conversation.getMessage(msgId, false);
        // Images and videos are searched separately, each capped at pageSize. A page can therefore
        // hold up to 2 × pageSize messages, for example 1000 for 500.
        List<EMMessage> imageMsgList = conversation.searchMsgFromDB(EMMessage.Type.IMAGE, firstMessage.getMsgTime() - 1,
                pageSize, null, direction);
        List<EMMessage> videoMsgList = conversation.searchMsgFromDB(EMMessage.Type.VIDEO, firstMessage.getMsgTime() - 1,
                pageSize, null, direction);
        List<EMMessage> messageList = new ArrayList<>();
        if (imageMsgList != null) {
            messageList.addAll(imageMsgList);
        }
        if (videoMsgList != null) {
            messageList.addAll(videoMsgList);
        }
        if (messageList.size() == 0) {
           return;
        }

        // Sorts ascending normally and descending when opened from history. The insert side below
        // depends on this order.
        if (!isFromHistory) {//按照时间排序
            Collections.sort(messageList, (msg1, msg2) -> {
                if (msg1.getMsgTime() < msg2.getMsgTime()) {
                    return -1;
                } else if (msg1.getMsgTime() > msg2.getMsgTime()) {
                    return 1;
                } else {
                    return 0;
                }
            });
        }else{
            Collections.sort(messageList, new Comparator<EMMessage>() {
                @Override
                public int compare(EMMessage msg1, EMMessage msg2) {
                    return Long.valueOf(msg2.getMsgTime()).compareTo(msg1.getMsgTime());
                }
            });
        }
        // Older pages (UP) go after the current items in descending mode and before them in
        // ascending mode. This keeps itemList in a single time order.
        if (isFromHistory) {//最近聊天调入
            if (direction == EMConversation.EMSearchDirection.UP) {
                itemList.addAll(messagesToItems(messageList));
            }else{
                itemList.addAll(0,messagesToItems(messageList));

            }
        }else{
            if (direction == EMConversation.EMSearchDirection.UP) {
                itemList.addAll(0,messagesToItems(messageList));

            }else{
                itemList.addAll(messagesToItems(messageList));

            }
        }
        // Every load rebuilds all page views and installs a new adapter over the whole itemList.
        initPhotoView();
    }

    private void initPhotoView() {
        list = new ArrayList<>();
        for (int i = 0; i <itemList.size() ; i++) {
            Item item = itemList.get(i);
            if (item.isImage()) {
                View view = View.inflate(this, R.layout.layout_preview_chat_image, null);
                PhotoView imagePreview = view.findViewById(R.id.iv_chat_image);
                showImageOrVideo(item, imagePreview);
                imagePreview.setAdjustViewBounds(true);
                // While a photo narrower than the screen is zoomed, the pager is locked. A wider
                // photo locks the pager unless one of its edges is within half the touch slop of
                // the screen edge. This lets a swipe at the edge turn the page.
                imagePreview.setOnMatrixChangeListener(rect -> {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int touchSlop = ViewConfiguration.get(EaseImagePreviewActivity.this).getScaledTouchSlop() / 2;
                    if (rect.width() < screenWidth) {
                        if (imagePreview.getScale() < 0.99 || imagePreview.getScale() > 1.01) {
                            mPager.setLocked(true);
                        } else {
                            mPager.setLocked(false);
                        }
                    } else {
                        // Example: a touch slop of 16 px gives an 8 px edge tolerance.
                        if (Math.abs(rect.left - 0f) <= touchSlop || Math.abs(rect.right - screenWidth) <= touchSlop) {
                            mPager.setLocked(false);
                        } else {
                            mPager.setLocked(true);
                        }
                    }
                });
                list.add(view);
            } else {
                View view = View.inflate(this, R.layout.layout_preview_chat_video, null);
                VideoView videoView = view.findViewById(R.id.preview_videoview);
                ImageView videoicon = view.findViewById(com.zhihu.matisse.R.id.image_view);
                videoView.setVisibility(View.VISIBLE);
                ImageView videoPlayBtn = view.findViewById(R.id.video_play_button);
                videoView.setPlayButton(videoPlayBtn);
                videoView.setThumbView(videoicon);
                SelectionSpec.getInstance().imageEngine.loadPreview(this, videoicon,item.url);
                videoPlayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        videoView.setVisibility(View.VISIBLE);
                        if (item.uri != null) {
                            videoView.setVideoPath(PathUtils.getPath(EaseImagePreviewActivity.this, item.uri));
                        } else {
                            videoView.setVideoPath(item.url);
                        }
                        if (videoView != null && item.preview) {
                            videoView.toggleControls();
                        }
                    }
                });
                list.add(view);
            }

        }
        initAdapter();
    }

    private void initView() {
        this.ivPreviewCl = (RelativeLayout) this.findViewById(R.id.rl_container);
        this.mPager = (HackyViewPager) this.findViewById(R.id.image_preview_pager);
        ViewCompat.setTransitionName(this.mPager, "Scale");
    }

    /**
     * Returns null rather than an empty list when the input is null or empty. The only caller
     * passes non-empty lists.
     */
    private List<Item> messagesToItems(List<EMMessage> messages) {
        List<Item> items = null;
        if (messages != null && messages.size()>0) {
            items = new ArrayList<>();
            Item item;
            for (EMMessage message : messages) {
                if (message.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                    // Uses the local file when it exists, otherwise the thumbnail URL. Videos keep
                    // the remote URL in both cases.
                    if (UriUtils.isFileExistByUri(this, imgBody.getLocalUri())) {
                        item = new Item(0, imgBody.getLocalUri(), "image/jpeg",  imgBody.getFileSize(),0);
                    }else{
                        item = new Item(0, imgBody.getThumbnailUrl(), "image/jpeg",  imgBody.getFileSize(),0);

                    }
                }else{
                    EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                    if (UriUtils.isFileExistByUri(this,  videoBody.getLocalUri())) {
                        // Duration comes from the "duration" attribute and is 0 when the attribute
                        // is absent.
                        item = new Item(0, videoBody.getLocalUri(), videoBody.getRemoteUrl(), "video/mp4", 0,message.getIntAttribute("duration", 0));
                    }else{
                        item = new Item(0, null, videoBody.getRemoteUrl(), "video/mp4", 0,message.getIntAttribute("duration", 0));
                    }
                }
                item.preview = true;
                // Marks the item for the message that opened the screen. If several items match,
                // the last one converted wins.
                if (msgId.equals(message.getMsgId())) {
                    curItem = item;
                }
                item.msgId = message.getMsgId();
                items.add(item);
            }
        }
        return items;
    }

    private void showImageOrVideo(Item item,ImageView view) {
            if (item.getContentUri() != null) {
                Point size = PhotoMetadataUtils.getBitmapSize(item.getContentUri(), this);
                if (item.isGif()) {
                    SelectionSpec.getInstance().imageEngine.loadGifImage(this, size.x, size.y,view, item.getContentUri());
                } else {
                    SelectionSpec.getInstance().imageEngine.loadImage(this, size.x, size.y, view, item.getContentUri(), item);
                }
            } else {
                if (item.isGif()) {
                    SelectionSpec.getInstance().imageEngine.loadGif(this, view,item.url);
                } else {
                    if (item.isVideo()) {
                        SelectionSpec.getInstance().imageEngine.loadPreview(this, view,item.url);

                    } else {
                        SelectionSpec.getInstance().imageEngine.loadPreview(this, view,item.url);
                    }
                }
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFitSystemForTheme(false, R.color.transparent, false);

        setContentView(R.layout.activity_ease_image_preview);
        initView();
        initData();
        // Loads up to 500 messages of each type on each side of the anchor. The views are built
        // twice, once per call.
        loadMoreLocalHistoryMessages(msgId,500, EMConversation.EMSearchDirection.UP);
        loadMoreLocalHistoryMessages(msgId,500, EMConversation.EMSearchDirection.DOWN);
        // If no item matches, the pager stays on the first page.
        if (curItem != null && itemList != null) {
            int position = itemList.indexOf(curItem);
            if(position != -1) {
                mPager.setCurrentItem(position, false);
            }
        }
        this.mHandler.sendEmptyMessageDelayed(HIDE_TOOLBAR, DELAY_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending hide so it cannot fire after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The drag helper sees every event first. Only events it does not consume reach normal
        // dispatch.
        return dragCloseHelper.handleEvent(ev)?true:super.dispatchTouchEvent(ev);
    }
}
