/*
 * Holds typed references to the fifteen child views of R.layout.item_diary_list_layout under a
 * ConstraintLayout root. inflate creates the item view, optionally attaches it, and calls bind.
 * bind looks up each id in field order and returns a binding only when every one is present;
 * otherwise it throws, naming the first id not found. The children mix plain ImageViews and
 * TextViews with a RecyclerView and two app-specific views, NiceImageView and CollapsibleTextView.
 * All fields are final, so a binding keeps referring to the view objects it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.diary.view.CollapsibleTextView;
import com.lansavik.belroto.view.anniversary.NiceImageView;

/**
 * Item 恋爱日记——列表
 */
public final class ItemDiaryListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDiaryListPrivate;

    @NonNull
    public final ImageView ivDiaryMood;

    @NonNull
    public final ImageView ivDiaryMsgCount;

    /**
     * The three reason images are separate fields from ids iv_diary_reason1 to iv_diary_reason3,
     * with no array, so code that treats them as a group must name each one.
     */
    @NonNull
    public final ImageView ivDiaryReason1;

    @NonNull
    public final ImageView ivDiaryReason2;

    @NonNull
    public final ImageView ivDiaryReason3;

    @NonNull
    public final NiceImageView ivHeaderDiary;

    /**
     * The RecyclerView is only located here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvDiaryImages;

    @NonNull
    public final CollapsibleTextView tvDiaryContent;

    @NonNull
    public final TextView tvDiaryDay;

    @NonNull
    public final TextView tvDiaryMessage;

    @NonNull
    public final TextView tvDiaryMonth;

    @NonNull
    public final TextView tvDiaryMsgCount;

    @NonNull
    public final TextView tvDiaryMsgNew;

    /**
     * Typed only as View, so any view class placed at view_diary_list_unread satisfies the lookup.
     */
    @NonNull
    public final View viewDiaryListUnread;

    /**
     * The constructor only stores its arguments, so any caller other than bind must itself pass
     * views taken from under rootView, or the fields will not belong to getRoot().
     */
    public ItemDiaryListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDiaryListPrivate,
            @NonNull ImageView ivDiaryMood,
            @NonNull ImageView ivDiaryMsgCount,
            @NonNull ImageView ivDiaryReason1,
            @NonNull ImageView ivDiaryReason2,
            @NonNull ImageView ivDiaryReason3,
            @NonNull NiceImageView ivHeaderDiary,
            @NonNull RecyclerView rvDiaryImages,
            @NonNull CollapsibleTextView tvDiaryContent,
            @NonNull TextView tvDiaryDay,
            @NonNull TextView tvDiaryMessage,
            @NonNull TextView tvDiaryMonth,
            @NonNull TextView tvDiaryMsgCount,
            @NonNull TextView tvDiaryMsgNew,
            @NonNull View viewDiaryListUnread) {
        this.rootView = rootView;
        this.ivDiaryListPrivate = ivDiaryListPrivate;
        this.ivDiaryMood = ivDiaryMood;
        this.ivDiaryMsgCount = ivDiaryMsgCount;
        this.ivDiaryReason1 = ivDiaryReason1;
        this.ivDiaryReason2 = ivDiaryReason2;
        this.ivDiaryReason3 = ivDiaryReason3;
        this.ivHeaderDiary = ivHeaderDiary;
        this.rvDiaryImages = rvDiaryImages;
        this.tvDiaryContent = tvDiaryContent;
        this.tvDiaryDay = tvDiaryDay;
        this.tvDiaryMessage = tvDiaryMessage;
        this.tvDiaryMonth = tvDiaryMonth;
        this.tvDiaryMsgCount = tvDiaryMsgCount;
        this.tvDiaryMsgNew = tvDiaryMsgNew;
        this.viewDiaryListUnread = viewDiaryListUnread;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDiaryListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent lets the inflater create layout params that suit it while attachToRoot
        // stays false; addView is done separately, which keeps root equal to the item's own top
        // view.
        View root = inflater.inflate(R.layout.item_diary_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiaryListBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // The fifteen lookups run in field order. For example, if iv_diary_mood and tv_diary_day
        // are both missing, the break happens at iv_diary_mood after one successful lookup, and
        // only that id is reported.
        missingId: {
            id = R.id.iv_diary_list_private;
            ImageView ivDiaryListPrivate = rootView.findViewById(id);
            if (ivDiaryListPrivate == null) {
                break missingId;
            }

            id = R.id.iv_diary_mood;
            ImageView ivDiaryMood = rootView.findViewById(id);
            if (ivDiaryMood == null) {
                break missingId;
            }

            id = R.id.iv_diary_msg_count;
            ImageView ivDiaryMsgCount = rootView.findViewById(id);
            if (ivDiaryMsgCount == null) {
                break missingId;
            }

            id = R.id.iv_diary_reason1;
            ImageView ivDiaryReason1 = rootView.findViewById(id);
            if (ivDiaryReason1 == null) {
                break missingId;
            }

            id = R.id.iv_diary_reason2;
            ImageView ivDiaryReason2 = rootView.findViewById(id);
            if (ivDiaryReason2 == null) {
                break missingId;
            }

            id = R.id.iv_diary_reason3;
            ImageView ivDiaryReason3 = rootView.findViewById(id);
            if (ivDiaryReason3 == null) {
                break missingId;
            }

            id = R.id.iv_header_diary;
            // A view at iv_header_diary of any class other than NiceImageView or a subclass throws
            // ClassCastException here instead of the missing-view error.
            NiceImageView ivHeaderDiary = rootView.findViewById(id);
            if (ivHeaderDiary == null) {
                break missingId;
            }

            id = R.id.rv_diary_images;
            RecyclerView rvDiaryImages = rootView.findViewById(id);
            if (rvDiaryImages == null) {
                break missingId;
            }

            id = R.id.tv_diary_content;
            // The result is assigned to a CollapsibleTextView, so the layout must declare that
            // class or a subclass at tv_diary_content.
            CollapsibleTextView tvDiaryContent = rootView.findViewById(id);
            if (tvDiaryContent == null) {
                break missingId;
            }

            id = R.id.tv_diary_day;
            TextView tvDiaryDay = rootView.findViewById(id);
            if (tvDiaryDay == null) {
                break missingId;
            }

            id = R.id.tv_diary_message;
            TextView tvDiaryMessage = rootView.findViewById(id);
            if (tvDiaryMessage == null) {
                break missingId;
            }

            id = R.id.tv_diary_month;
            TextView tvDiaryMonth = rootView.findViewById(id);
            if (tvDiaryMonth == null) {
                break missingId;
            }

            id = R.id.tv_diary_msg_count;
            TextView tvDiaryMsgCount = rootView.findViewById(id);
            if (tvDiaryMsgCount == null) {
                break missingId;
            }

            id = R.id.tv_diary_msg_new;
            TextView tvDiaryMsgNew = rootView.findViewById(id);
            if (tvDiaryMsgNew == null) {
                break missingId;
            }

            // This is the last lookup; reaching it means fourteen views were already found.
            id = R.id.view_diary_list_unread;
            View viewDiaryListUnread = rootView.findViewById(id);
            if (viewDiaryListUnread == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters. Six neighbours are
            // ImageViews and five are TextViews, so a swap among them would compile and bind the
            // wrong views.
            return new ItemDiaryListBinding((ConstraintLayout) rootView, ivDiaryListPrivate,
                    ivDiaryMood, ivDiaryMsgCount, ivDiaryReason1, ivDiaryReason2, ivDiaryReason3,
                    ivHeaderDiary, rvDiaryImages, tvDiaryContent, tvDiaryDay, tvDiaryMessage,
                    tvDiaryMonth, tvDiaryMsgCount, tvDiaryMsgNew, viewDiaryListUnread);
        }
        // The message carries the full resource name, so the failing id can be searched for
        // directly in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
