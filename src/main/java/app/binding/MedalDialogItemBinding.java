/*
 * Binds the item_medal_dialog layout, exposing a nested ConstraintLayout, an icon, a reward label
 * and a reward image. bind runs four id lookups in order and throws a NullPointerException that
 * names the first missing id. inflate only builds the tree and passes it to bind. The root and
 * content fields hold different views: root is the layout root, and content is the child found
 * under cl_iv.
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
import androidx.viewbinding.ViewBinding;

// Layout: item_medal_dialog.xml (ConstraintLayout root)
public final class MedalDialogItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout content;   // cl_iv
    /**
     * Filled from the id icon_7, whose name does not match the field.
     */
    @NonNull
    public final ImageView icon;
    /**
     * Set from the constructor parameter rewardText, which bind takes from the id tv_reward.
     */
    @NonNull
    public final TextView tvReward;        // tv_reward
    @NonNull
    public final ImageView ivReward;        // iv_reward

    /**
     * The two ConstraintLayout parameters come first, and root must precede content; swapping them
     * would still compile.
     */
    public MedalDialogItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout content,
            @NonNull ImageView icon,
            @NonNull TextView rewardText,
            @NonNull ImageView ivReward) {
        this.root = root;
        this.content = content;
        this.icon = icon;
        this.tvReward = rewardText;
        this.ivReward = ivReward;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MedalDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedalDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root proper LayoutParams, and attaching happens separately
        // so that bind receives the inflated root.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_medal_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedalDialogItemBinding bind(@NonNull View rootView) {
        // The view under cl_iv must be a ConstraintLayout, because the lookup result is assigned
        // to that type.
        ConstraintLayout content = rootView.findViewById(com.lansavik.belroto.R.id.cl_iv);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.cl_iv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView icon = rootView.findViewById(com.lansavik.belroto.R.id.icon_7);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.icon_7);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The local name rewardText becomes the tvReward field through the constructor.
        TextView rewardText = rootView.findViewById(com.lansavik.belroto.R.id.tv_reward);
        if (rewardText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.tv_reward);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView ivReward = rootView.findViewById(com.lansavik.belroto.R.id.iv_reward);
        if (ivReward == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.iv_reward);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after all four lookups succeed.
        return new MedalDialogItemBinding((ConstraintLayout) rootView, content, icon, rewardText, ivReward);
    }
}
