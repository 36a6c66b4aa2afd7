/*
 * Shows the images and videos of one chat conversation in a swipeable full-screen pager, opened on
 * a given message id. On creation it reads the intent extras and loads up to 500 image and 500
 * video messages on each side of that message from the local database. It converts them into Item
 * entries in time order and hands the shared list to the pager adapter, then jumps to the target's
 * page. The more and close buttons hide after five seconds through a main-looper handler;
 * scrolling, drag cancel and player callbacks show them again and restart that timer. Touch events
 * go first to a drag-close helper, which closes the screen when an unzoomed image is dragged away.
 */
package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.transition.Fade;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EasePreviewPagerAdapter;
import com.hyphenate.easeui.ui.base.EaseBaseActivity;
import com.hyphenate.easeui.utils.DragCloseHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.HackyViewPager;
import com.hyphenate.util.UriUtils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.mediaplayer.VideoView;

import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.PathUtils;
import listener.ControllerListener;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EasePreviewActivity extends EaseBaseActivity implements ViewPager.OnPageChangeListener,
        ControllerListener, View.OnClickListener {
    private DragCloseHelper dragCloseHelper;
    public HackyViewPager mPager;
    private ImageView mMoreBtn;
    private ImageView mCloseBtn;
    public EasePreviewPagerAdapter mAdapter;
    private RelativeLayout ivPreviewCl;
    private EMConversation conversation;
    private EMConversation.EMConversationType conType;
    /**
     * The handler's message code for the delayed hide of the toolbar.
     */
    private final int HIDE_TOOLBAR = 101;
    /**
     * Hide delay in milliseconds.
     */
    private final int DELAY_TIME = 5000;
    private boolean scrolling;
    private String username = "";
    private String msgId = "";
    private String lastUploadMsgId = "";
    private String lastDownloadMsgId ="";
    /**
     * The single list backing the pager; the adapter is given this same reference, and loads
     * insert into it at the front or back so its order stays by time.
     */
    private List<Item> itemList = new ArrayList<>();
    /**
     * Comes from the "fromType" extra and flips both the sort order and where each loaded batch is
     * inserted.
     */
    private boolean isFromHistory = false;
    /**
     * Set inside messagesToItems when a converted message has the id passed in the extras; used to
     * pick the start page.
     */
    private Item curItem;
    public int lastSelectedPosition = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFitSystemForTheme(false, R.color.transparent, false);
        setContentView(R.layout.ease_chat_preview_layout);
        initView();
        // Views are built before this check, but initData reads the extras unguarded, so the
        // screen must close here when there are none.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        initData();
        // 消息加载最新
        loadMoreLocalHistoryMessages(msgId, 500, EMConversation.EMSearchDirection.UP);
        loadMoreLocalHistoryMessages(msgId, 500, EMConversation.EMSearchDirection.DOWN);
        // curItem is the very object stored in itemList, so indexOf finds its position; the jump
        // is not animated so the target page appears at once.
        if (curItem != null && itemList != null){
            int index = itemList.indexOf(curItem);
            if (index != -1) mPager.setCurrentItem(index, false);
        }
        //开始定时
        mHandler.sendEmptyMessageDelayed(HIDE_TOOLBAR, DELAY_TIME);
    }

    private void initData() {
        // Puts a Glide-based engine on the shared SelectionSpec singleton, a global setting that
        // outlives this screen.
        SelectionSpec.getInstance().imageEngine = new GlideEngine();
        msgId = getIntent().getExtras().getString("messageId");
        username = getIntent().getExtras().getString("username");
        isFromHistory = getIntent().getBooleanExtra("fromType", false);
        conType = EaseCommonUtils.getConversationType(
                1);
        // The true flag asks the chat manager to create the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(username, conType, true);
    }

    private void initView(){
        ivPreviewCl = findViewById(R.id.rl_container);
        mPager = (HackyViewPager) findViewById(R.id.chat_preview_pager);
        mMoreBtn = (ImageView) findViewById(R.id.img_preview_more);
        mCloseBtn = (ImageView) findViewById(R.id.img_preview_mclose);
        mMoreBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mPager.addOnPageChangeListener(this);
        // Names the pager for the "Scale" shared-element transition used when the screen opens and
        // closes.
        ViewCompat.setTransitionName(mPager, "Scale");
        // The adapter exposes curFragment, which the drag listener and the share button read for
        // the page on screen.
        mAdapter = new EasePreviewPagerAdapter(getSupportFragmentManager(), mPager);
        mPager.setAdapter(mAdapter);

        dragCloseHelper = new DragCloseHelper(this);
        // Shared-element mode makes a finished drag report true to dragClose, which then leaves
        // through onBackPressed.
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(ivPreviewCl, mPager);
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                // Returning true blocks drag-close so the gesture can pan a zoomed image: a scale
                // of 1.5 is outside 0.99 to 1.01 and blocks, a scale of 1.0 lets the drag through.
                // Video pages are never blocked.
                boolean result = false;
                if (mAdapter.curFragment != null && mAdapter.curFragment.isImageView()){
                    float curScale = mAdapter.curFragment.getScale();
                    if (scrolling || curScale < 0.99 || curScale > 1.01) {
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public void dragCancel() {
                // Shows the buttons again and restarts the hide timer.
                showToolbar();
            }

            @Override
            public void dragClose(boolean sharedElement) {
                if (sharedElement){
                    onBackPressed();
                }
            }

            @Override
            public void dragging(float scale) {

            }

            @Override
            public void dragStart() {
                hideToolbar();
            }

        });

    }

    /**
     * Returns null for a null or empty list, else one Item per message in the same order. Any
     * non-image message is cast to a video body, which holds because the loader only queries image
     * and video messages.
     */
    private List<Item> messagesToItems(List<EMMessage> messages){
        List<Item> items = null;
        if (messages != null && messages.size() > 0){
            items = new ArrayList<>();
            for (EMMessage message : messages) {
                Item item = null;
                if (message.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                    // A local file is preferred when it still exists; otherwise the item points at
                    // the remote URL.
                    if (UriUtils.isFileExistByUri(this, imgBody.getLocalUri())){
                        item = new Item(message.getMsgTime(), imgBody.getLocalUri(),
                                "image/jpeg", imgBody.getFileSize(),  0L);
                    }else {
                        item = new Item(message.getMsgTime(), imgBody.getRemoteUrl(),
                                "image/jpeg", imgBody.getFileSize(),  0L);
                    }
                    // Thumbnail size attributes on the message override the body's own width and
                    // height when present.
                    int thumbWidth = message.getIntAttribute("thumbnailWidth", imgBody.getWidth());
                    int thumbHeight = message.getIntAttribute("thumbnailHeight", imgBody.getHeight());
                    item.width = thumbWidth;
                    item.height = thumbHeight;

                } else {
                    EMVideoMessageBody viewBody = (EMVideoMessageBody) message.getBody();
                    // A video keeps the remote URL in both cases; the local URI is passed only
                    // when its file exists, else null.
                    if (UriUtils.isFileExistByUri(this, viewBody.getLocalUri())){
                        item = new Item(message.getMsgTime(), viewBody.getLocalUri(), viewBody.getRemoteUrl(),
                                "video/mp4", 0L, message.getIntAttribute("duration", 0));
                    }else {
                        item = new Item(message.getMsgTime(), null, viewBody.getRemoteUrl(),
                                "video/mp4", 0L, message.getIntAttribute("duration", 0));
                    }

                }
                item.preview = true;
                // Records the item for the message the screen was opened on.
                if (msgId.equals(message.getMsgId())){
                    curItem = item;
                }
                item.msgId = message.getMsgId();
                items.add(item);
            }
        }
        return items;
    }

    private void setupWindowAnimations() {
        Fade fade = new Fade();
        fade.setDuration(300);
        getWindow().setEnterTransition(fade);
        getWindow().setExitTransition(fade);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_TOOLBAR){
                hideToolbar();
            }
        }
    };

    private void hideToolbar(){
        if (mMoreBtn.getVisibility() == View.VISIBLE){
            mMoreBtn.setVisibility(View.GONE);
        }
        if (mCloseBtn.getVisibility() == View.VISIBLE){
            mCloseBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Drops any pending hide before reposting, so each call pushes the deadline back: calls at 0 s
     * and 3 s hide the buttons at 8 s, not 5 s. The more button is always shown, the close button
     * only on a video page.
     */
    private void showToolbar(){
        mHandler.removeMessages(HIDE_TOOLBAR);
        if (mMoreBtn.getVisibility() == View.GONE){
            mMoreBtn.setVisibility(View.VISIBLE);
        }
        // Guards the index because the list can be empty when no messages were loaded.
        if (mPager != null && mPager.getCurrentItem() >= 0 && mPager.getCurrentItem() < itemList.size()) {
            if (itemList.get(mPager.getCurrentItem()).isVideo()) {

                if (mCloseBtn.getVisibility() == View.GONE) {
                    mCloseBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        mHandler.sendEmptyMessageDelayed(HIDE_TOOLBAR, DELAY_TIME);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The drag helper sees every touch first and consumes it while a drag-close is in
        // progress.
        if (dragCloseHelper.handleEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * load more history messages
     * @param targetId
     * @param pageSize
     * @param direction
     */
    public void loadMoreLocalHistoryMessages(String targetId, int pageSize, EMConversation.EMSearchDirection direction) {
        // Silently does nothing when there is no conversation or the target message is not in it.
        if(conversation == null){
            return;
        }
        // The false flag fetches the message without marking it read.
        EMMessage ptMsg = conversation.getMessage(targetId, false);
        if(ptMsg == null){
            return;
        }
        // Each type is searched from one millisecond before the target's time, up to pageSize
        // results each with no sender filter, so one call can add up to twice pageSize items.
        List<EMMessage> imgMsgs = conversation.searchMsgFromDB(EMMessage.Type.IMAGE, ptMsg.getMsgTime() - 1, pageSize, null, direction);
        List<EMMessage> videoMsgs = conversation.searchMsgFromDB(EMMessage.Type.VIDEO, ptMsg.getMsgTime() - 1, pageSize, null, direction);
        List<EMMessage> adds = new ArrayList<>();
        if (imgMsgs != null){
            adds.addAll(imgMsgs);
        }
        if (videoMsgs != null){
            adds.addAll(videoMsgs);
        }
        if (adds.size() == 0) {
            return;
        }
        // Plain preview sorts oldest first; history preview sorts newest first.
        if (!isFromHistory) {
            Collections.sort(adds, (message1, message2) -> {
                if (message1.getMsgTime() <message2.getMsgTime())
                    return -1;
                else if(message1.getMsgTime() >message2.getMsgTime())
                    return 1;
                return 0;
            });
        }else{
            Collections.sort(adds, new Comparator<EMMessage>() {
                @Override
                public int compare(EMMessage o1, EMMessage o2) {
                    return Long.valueOf(o2.getMsgTime()).compareTo(o1.getMsgTime());
                }
            });
        }
        // Example: target at t=100, UP gives 90 and 95, DOWN gives 100 and 110. Plain preview:
        // [90,95], then appended to [90,95,100,110]. History: [95,90], then [110,100] is prepended
        // to [110,100,95,90].
        if (isFromHistory) {
            if (direction == EMConversation.EMSearchDirection.UP){
                itemList.addAll(messagesToItems(adds));
            }else{
                itemList.addAll(0, messagesToItems(adds));
            }
        }else{
            if (direction == EMConversation.EMSearchDirection.UP){
                itemList.addAll(0, messagesToItems(adds));
            }else{
                itemList.addAll(messagesToItems(adds));
            }
        }
        // Hands over the same list reference and refreshes the pages.
        mAdapter.setmItems(itemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires on every scroll step, so the buttons stay visible while paging.
        showToolbar();
    }

    /**
     * 根据当前项的类型显示/隐藏关闭按钮
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Only video pages show the close button; image pages hide it.
        if (position >= 0 && position < itemList.size()) {
            if (itemList.get(position).isVideo()) {
                mCloseBtn.setVisibility(View.VISIBLE);
            }
            else {
                mCloseBtn.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Player tap callback: on a video page it toggles both buttons, and the hide timer restarts
     * only when the close button goes from hidden to shown; on an image page it closes the screen.
     */
    @Override
    public void onClick() {
        mHandler.removeMessages(HIDE_TOOLBAR);
        if (mPager != null && mPager.getCurrentItem() >= 0 && mPager.getCurrentItem() < itemList.size()) {
            if (itemList.get(mPager.getCurrentItem()).isVideo()){
                if (mMoreBtn.getVisibility() == View.VISIBLE){
                    mMoreBtn.setVisibility(View.GONE);
                }else{
                    mMoreBtn.setVisibility(View.VISIBLE);
                }

                if (mCloseBtn.getVisibility() == View.VISIBLE){
                    mCloseBtn.setVisibility(View.GONE);
                }else {
                    mHandler.sendEmptyMessageDelayed(HIDE_TOOLBAR, DELAY_TIME);
                    mCloseBtn.setVisibility(View.VISIBLE);
                }
            }else{
                onBackPressed();
            }
        }
    }

    /**
     * Player callback that maps straight onto the toolbar helpers, so showing also restarts the
     * hide timer.
     */
    @Override
    public void showOrHideControler(boolean isShow) {
        if (isShow){
            showToolbar();
        }else{
            hideToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_preview_more) { // 更多按钮，用于分享
            // Sharing needs a registered share listener and a valid current page; otherwise the
            // tap does nothing.
            if (EaseIM.getInstance().getShareCallbackListener() != null && mPager != null && mPager.getCurrentItem() >= 0 && mPager.getCurrentItem() < itemList.size()) {
                Item item = itemList.get(mPager.getCurrentItem());
                if (item.isVideo()) {
                    // A video shares its local file path when it has a content URI, else its
                    // remote URL, along with its duration.
                    if (item.getContentUri() != null) {
                        EaseIM.getInstance().getShareCallbackListener().onShare(mPager, PathUtils.getPath(this, item.getContentUri()), item.duration);
                    } else if (item.url != null) {
                        EaseIM.getInstance().getShareCallbackListener().onShare(mPager, item.url, item.duration);
                    }
                }else{
                    // Long images, shown in a LargeImageView, share a path or URL; an ordinary
                    // image view is passed itself with no path and zero duration.
                    if (mAdapter.curFragment.getImageView() instanceof LargeImageView){
                        if (item.uri != null){
                            EaseIM.getInstance().getShareCallbackListener().onShareLongImage(mPager, PathUtils.getPath(this, item.uri));
                        }else{
                            EaseIM.getInstance().getShareCallbackListener().onShareLongImage(mPager, item.url);
                        }
                    }else if (mAdapter.curFragment.getImageView() != null){
                        EaseIM.getInstance().getShareCallbackListener().onShare(mAdapter.curFragment.getImageView(), null, 0L);
                    }
                }

            }
        } else if (v.getId() == R.id.img_preview_mclose) { // 关闭按钮
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending hide message so the handler does not touch views after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
