/*
 * Binds the my-message item layout, inflated from com.lansavik.belroto.R.layout.item_my_message,
 * to a LinearLayout root and four children: two ImageViews and two TextViews. Both inflate
 * overloads end in bind. bind looks up the ids in the order iv_avatar, iv_status, tv_date, tv_time
 * and throws on the first one missing, naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * 我的留言  Item
 */
public final class ItemMyMessageBinding implements ViewBinding {
    /**
     * Ids resolve through the imported com.solnevik.im.R, and the layout through
     * com.lansavik.belroto.R. Fields rename ids: avatarImage is iv_avatar, statusImage is
     * iv_status, dateText is tv_date and timeText is tv_time.
     */
    @NonNull public final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    public ItemMyMessageBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView avatarImage,
            @NonNull ImageView statusImage,
            @NonNull TextView dateText,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.statusImage = statusImage;
        this.dateText = dateText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Fully qualified, since the unqualified R in this file is com.solnevik.im.R, which is
        // used here only for ids.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_my_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyMessageBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        missingId: {
            // The typed assignments catch only a wrong view class, not swapped ids of the same
            // type, so avatar and status, and date and time, depend on these exact id constants.
            id = R.id.iv_avatar;
            ImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView statusImage = rootView.findViewById(id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            // Written fully qualified, yet this is the same class as the imported R used above.
            id = com.solnevik.im.R.id.tv_time;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
            return new ItemMyMessageBinding((LinearLayout) rootView, avatarImage, statusImage,
                    dateText, timeText);
        }
        // Reached only by a break, so id names the first missing view; with tv_date absent,
        // iv_avatar and iv_status are found and tv_date is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
