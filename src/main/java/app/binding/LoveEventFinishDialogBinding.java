/*
 * Gives typed access to the views of a dialog layout rooted at a RelativeLayout: a content
 * ConstraintLayout, three ImageViews and a NiceImageView, an inner RelativeLayout, five text views
 * and three plain views. bind walks the ids in one fixed nested order and returns a binding only
 * when every lookup succeeds. The same root object fills both root and layoutMain. inflate creates
 * R.layout.layout_dialog_love_event_finish and hands its top view to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

/**
 * layout_dialog_love_event_finish - 恋爱事件完成弹窗
 */
public final class LoveEventFinishDialogBinding implements ViewBinding {
    /**
     * Top RelativeLayout of the dialog; bind stores this very object in layoutMain as well.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView ivAddressIcon;

    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView ivClose;

    /**
     * Typed as NiceImageView, so the view with id iv_image must be that class or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final NiceImageView ivImage;

    /**
     * Not looked up by id. bind fills it with the root view cast to RelativeLayout, so layoutMain
     * and root are the same object.
     */
    @NonNull
    public final RelativeLayout layoutMain;

    /**
     * Found by R.id.layout_body under the root, unlike layoutMain, which is the root itself.
     */
    @NonNull
    public final RelativeLayout layoutBody;

    @NonNull
    public final TextView tvFifth;

    @NonNull
    public final TextView tvFirst;

    @NonNull
    public final TextView tvFourth;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvThird;

    @NonNull
    public final View viewDivider;

    /**
     * Looked up with com.solnevik.im.R.id.view_line rather than with this app's R.
     */
    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewStroke;

    public LoveEventFinishDialogBinding(@NonNull RelativeLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivAddressIcon,
            @NonNull ImageView ivAction, @NonNull ImageView ivClose, @NonNull NiceImageView ivImage,
            @NonNull RelativeLayout layoutMain, @NonNull RelativeLayout layoutBody, @NonNull TextView tvFifth,
            @NonNull TextView tvFirst, @NonNull TextView tvFourth, @NonNull TextView tvSecond,
            @NonNull TextView tvThird, @NonNull View viewDivider, @NonNull View viewLine,
            @NonNull View viewStroke) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.ivAddressIcon = ivAddressIcon;
        this.ivAction = ivAction;
        this.ivClose = ivClose;
        this.ivImage = ivImage;
        this.layoutMain = layoutMain;
        this.layoutBody = layoutBody;
        this.tvFifth = tvFifth;
        this.tvFirst = tvFirst;
        this.tvFourth = tvFourth;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.viewDivider = viewDivider;
        this.viewLine = viewLine;
        this.viewStroke = viewStroke;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Fifteen views are looked up in a fixed order. The first one missing is reported by resource
     * name in a NullPointerException. Ids come from this app's R and com.solnevik.im.R, and
     * getResourceName resolves each of them.
     */
    @NonNull
    public static LoveEventFinishDialogBinding bind(@NonNull View view) {
        int id;
        // Fourteen findViewById calls run in this chain. The fifteenth non-root field, layoutMain,
        // is the root cast, so it can never be reported missing.
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = view.findViewById(id);
            if (contentLayout != null) {
                id = R.id.iv_address_icon;
                ImageView ivAddressIcon = view.findViewById(id);
                if (ivAddressIcon != null) {
                    id = R.id.iv_action;
                    ImageView ivAction = view.findViewById(id);
                    if (ivAction != null) {
                        // iv_close comes from com.solnevik.im.R.id. Renaming it in that resource class, or in
                        // R.id, means changing it here.
                        id = com.solnevik.im.R.id.iv_close;
                        ImageView ivClose = view.findViewById(id);
                        if (ivClose != null) {
                            id = R.id.iv_image;
                            NiceImageView ivImage = view.findViewById(id);
                            if (ivImage != null) {
                                // This cast comes after the ivImage check, so a root that is not a
                                // RelativeLayout throws ClassCastException only once the first
                                // five lookups have passed.
                                RelativeLayout layoutMain = (RelativeLayout) view;
                                id = R.id.layout_body;
                                RelativeLayout layoutBody = view.findViewById(id);
                                if (layoutBody != null) {
                                    id = R.id.tv_fifth;
                                    TextView tvFifth = view.findViewById(id);
                                    if (tvFifth != null) {
                                        id = R.id.tv_first;
                                        TextView tvFirst = view.findViewById(id);
                                        if (tvFirst != null) {
                                            id = R.id.tv_fourth;
                                            TextView tvFourth = view.findViewById(id);
                                            if (tvFourth != null) {
                                                id = R.id.tv_second;
                                                TextView tvSecond = view.findViewById(id);
                                                if (tvSecond != null) {
                                                    id = R.id.tv_third;
                                                    TextView tvThird = view.findViewById(id);
                                                    if (tvThird != null) {
                                                        id = R.id.view_divider;
                                                        View viewDivider = view.findViewById(id);
                                                        if (viewDivider != null) {
                                                            // MapLoginHistoryItemBinding reads this same
                                                            // com.solnevik.im.R id for its own viewLine.
                                                            id = com.solnevik.im.R.id.view_line;
                                                            View viewLine = view.findViewById(id);
                                                            if (viewLine != null) {
                                                                id = R.id.view_stroke;
                                                                View viewStroke = view.findViewById(id);
                                                                if (viewStroke != null) {
                                                                    // The first and seventh arguments are the same
                                                                    // layoutMain object, filling both root and
                                                                    // layoutMain.
                                                                    return new LoveEventFinishDialogBinding(
                                                                            layoutMain, contentLayout, ivAddressIcon, ivAction, ivClose, ivImage, layoutMain, layoutBody, tvFifth, tvFirst, tvFourth, tvSecond, tvThird, viewDivider, viewLine, viewStroke);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with every view present except view_divider, control leaves at the twelfth
        // check with id equal to R.id.view_divider. The message names view_divider, and view_line
        // and view_stroke are never tried.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LoveEventFinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoveEventFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's top RelativeLayout itself rather than the parent, and
        // that is the view bind casts as root.
        View root = inflater.inflate(R.layout.layout_dialog_love_event_finish, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent in that case fails here, before
            // bind is reached.
            parent.addView(root);
        }
        return bind(root);
    }
}
