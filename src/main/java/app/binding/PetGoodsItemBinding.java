/*
 * Binds the item_pet_goods_adapter row layout, which has a ConstraintLayout root. bind resolves
 * six children in order: background, icon_4, right_icon_2, price_text, total_2 and v_coin. It
 * throws a NullPointerException naming the first missing id, so a binding is returned only when
 * all six exist. The field names do not follow the ids, so the mapping in bind is the reference
 * for which view each field holds.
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

// Layout: item_pet_goods_adapter.xml (ConstraintLayout root)
public final class PetGoodsItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Held as a plain View, as is vCoin, so any view type with these ids is accepted.
     */
    @NonNull
    public final View background;        // background
    /**
     * Found under icon_4, while rightIcon comes from right_icon_2.
     */
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    /**
     * Holds the view with the id price_text, not a title id.
     */
    @NonNull
    public final TextView titleText;
    /**
     * Holds the view with the id total_2.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View vCoin;             // v_coin

    /**
     * Stores the arguments with no checks. Four parameters are pairs of the same type (two
     * ImageViews, two TextViews), so swapped arguments would compile unnoticed.
     */
    public PetGoodsItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull View background,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View vCoin) {
        this.root = root;
        this.background = background;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.vCoin = vCoin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PetGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PetGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, so the returned view is the
        // ConstraintLayout root that bind casts.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_pet_goods_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PetGoodsItemBinding bind(@NonNull View rootView) {
        // The ids background and v_coin also appear in GoldChargeListItemBinding. Each lookup
        // searches only this root's own tree, so the shared ids do not clash.
        View background = rootView.findViewById(com.lansavik.belroto.R.id.background);
        if (background == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.background);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView leftIcon = rootView.findViewById(com.lansavik.belroto.R.id.icon_4);
        if (leftIcon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.icon_4);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView rightIcon = rootView.findViewById(com.lansavik.belroto.R.id.right_icon_2);
        if (rightIcon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.right_icon_2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView titleText = rootView.findViewById(com.lansavik.belroto.R.id.price_text);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView subtitleText = rootView.findViewById(com.lansavik.belroto.R.id.total_2);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.total_2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        View vCoin = rootView.findViewById(com.lansavik.belroto.R.id.v_coin);
        if (vCoin == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.v_coin);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast last, after every child lookup has passed; a root of another type
        // throws ClassCastException here.
        return new PetGoodsItemBinding(
                (ConstraintLayout) rootView, background, leftIcon, rightIcon, titleText, subtitleText, vCoin);
    }
}
