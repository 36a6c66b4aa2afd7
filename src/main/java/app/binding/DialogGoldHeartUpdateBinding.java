/*
 * Holds typed references to the seventeen child views of the dialog_gold_heart_update layout, plus
 * its ConstraintLayout root. inflate turns the layout resource into a view tree, optionally
 * attaches it to a parent, and passes it to bind. bind finds each child by id in a fixed order and
 * either returns a fully populated binding or throws, naming the first absent view. Every field is
 * final and set once in the constructor, so callers read views directly without further lookups.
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

import com.lansavik.belroto.R;

/**
 * DialogGoldHeartUpdateBinding -- dialog_gold_heart_update layout
 */
public final class DialogGoldHeartUpdateBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot and cast from the view given to bind.
     */
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView ivAchive;
    @NonNull public final ImageView ivAdGold;
    @NonNull public final ImageView ivAdJinbi;
    @NonNull public final ImageView ivAdReward;
    @NonNull public final ImageView ivBadge1;
    @NonNull public final ImageView ivBadge2;
    @NonNull public final ImageView ivBadge3;
    @NonNull public final ImageView ivNoAdReward;
    @NonNull public final ImageView ivNormalGold;
    @NonNull public final ImageView ivNormalJinbi;
    @NonNull public final ImageView ivVipJinbi;
    @NonNull public final ImageView ivVipTips;
    @NonNull public final TextView tvAchive;
    @NonNull public final TextView tvAdGoldNum;
    @NonNull public final TextView tvNormalGoldNum;
    @NonNull public final TextView tvExtraNum;
    @NonNull public final TextView tvVipGoldNum;

    /**
     * Arguments are stored as given with no runtime checks; only the bind path guarantees that
     * none of them is null.
     */
    public DialogGoldHeartUpdateBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView ivAchive,
            @NonNull ImageView ivAdGold,
            @NonNull ImageView ivAdJinbi,
            @NonNull ImageView ivAdReward,
            @NonNull ImageView ivBadge1,
            @NonNull ImageView ivBadge2,
            @NonNull ImageView ivBadge3,
            @NonNull ImageView ivNoAdReward,
            @NonNull ImageView ivNormalGold,
            @NonNull ImageView ivNormalJinbi,
            @NonNull ImageView ivVipJinbi,
            @NonNull ImageView ivVipTips,
            @NonNull TextView tvAchive,
            @NonNull TextView tvAdGoldNum,
            @NonNull TextView tvNormalGoldNum,
            @NonNull TextView tvExtraNum,
            @NonNull TextView tvVipGoldNum) {
        this.root = root;
        this.ivAchive = ivAchive;
        this.ivAdGold = ivAdGold;
        this.ivAdJinbi = ivAdJinbi;
        this.ivAdReward = ivAdReward;
        this.ivBadge1 = ivBadge1;
        this.ivBadge2 = ivBadge2;
        this.ivBadge3 = ivBadge3;
        this.ivNoAdReward = ivNoAdReward;
        this.ivNormalGold = ivNormalGold;
        this.ivNormalJinbi = ivNormalJinbi;
        this.ivVipJinbi = ivVipJinbi;
        this.ivVipTips = ivVipTips;
        this.tvAchive = tvAchive;
        this.tvAdGoldNum = tvAdGoldNum;
        this.tvNormalGoldNum = tvNormalGoldNum;
        this.tvExtraNum = tvExtraNum;
        this.tvVipGoldNum = tvVipGoldNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogGoldHeartUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGoldHeartUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attach is false, a non-null parent only supplies layout params here; the add
        // happens below, so the binding wraps the same root either way.
        View root = inflater.inflate(R.layout.dialog_gold_heart_update, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGoldHeartUpdateBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the throw after it, with id
        // still set to the lookup that failed.
        missingId: {
            // Matching is by integer only, so each must equal the id the layout assigns.
            id = R.id.iv_achive;
            // findViewById searches the whole subtree under rootView, so these views need not be
            // direct children of the root.
            ImageView ivAchive = rootView.findViewById(id);
            if (ivAchive == null) {
                break missingId;
            }

            id = R.id.iv_ad_gold;
            ImageView ivAdGold = rootView.findViewById(id);
            if (ivAdGold == null) {
                break missingId;
            }

            id = R.id.iv_ad_jinbi;
            ImageView ivAdJinbi = rootView.findViewById(id);
            if (ivAdJinbi == null) {
                break missingId;
            }

            id = R.id.iv_ad_reward;
            ImageView ivAdReward = rootView.findViewById(id);
            if (ivAdReward == null) {
                break missingId;
            }

            // The three badges are looked up separately by iv_badge_1, iv_badge_2 and iv_badge_3;
            // binding stops if any one is absent, so all three must exist.
            id = R.id.iv_badge_1;
            ImageView ivBadge1 = rootView.findViewById(id);
            if (ivBadge1 == null) {
                break missingId;
            }

            id = R.id.iv_badge_2;
            ImageView ivBadge2 = rootView.findViewById(id);
            if (ivBadge2 == null) {
                break missingId;
            }

            id = R.id.iv_badge_3;
            ImageView ivBadge3 = rootView.findViewById(id);
            if (ivBadge3 == null) {
                break missingId;
            }

            id = R.id.iv_no_ad_reward;
            ImageView ivNoAdReward = rootView.findViewById(id);
            if (ivNoAdReward == null) {
                break missingId;
            }

            id = R.id.iv_normal_gold;
            ImageView ivNormalGold = rootView.findViewById(id);
            if (ivNormalGold == null) {
                break missingId;
            }

            id = R.id.iv_normal_jinbi;
            ImageView ivNormalJinbi = rootView.findViewById(id);
            if (ivNormalJinbi == null) {
                break missingId;
            }

            id = R.id.iv_vip_jinbi;
            ImageView ivVipJinbi = rootView.findViewById(id);
            if (ivVipJinbi == null) {
                break missingId;
            }

            id = R.id.iv_vip_tips;
            ImageView ivVipTips = rootView.findViewById(id);
            if (ivVipTips == null) {
                break missingId;
            }

            id = R.id.tv_achive;
            TextView tvAchive = rootView.findViewById(id);
            if (tvAchive == null) {
                break missingId;
            }

            id = R.id.tv_ad_gold_num;
            TextView tvAdGoldNum = rootView.findViewById(id);
            if (tvAdGoldNum == null) {
                break missingId;
            }

            id = R.id.tv_normal_gold_num;
            TextView tvNormalGoldNum = rootView.findViewById(id);
            if (tvNormalGoldNum == null) {
                break missingId;
            }

            // Field name and resource name differ in word order here: the view with id
            // tv_num_extra is stored in tvExtraNum.
            id = R.id.tv_num_extra;
            TextView tvExtraNum = rootView.findViewById(id);
            if (tvExtraNum == null) {
                break missingId;
            }

            id = R.id.tv_vip_gold_num;
            TextView tvVipGoldNum = rootView.findViewById(id);
            if (tvVipGoldNum == null) {
                break missingId;
            }

            // Reached only if all seventeen lookups succeeded. The argument order must match the
            // constructor's parameter order, because many arguments share a type and a swap would
            // still compile.
            return new DialogGoldHeartUpdateBinding((ConstraintLayout) rootView, ivAchive, ivAdGold,
                    ivAdJinbi, ivAdReward, ivBadge1, ivBadge2, ivBadge3, ivNoAdReward, ivNormalGold,
                    ivNormalJinbi, ivVipJinbi, ivVipTips, tvAchive, tvAdGoldNum, tvNormalGoldNum,
                    tvExtraNum, tvVipGoldNum);
        }

        // Example: if only tv_vip_gold_num is missing, the first sixteen lookups pass, id holds
        // tv_vip_gold_num, and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
