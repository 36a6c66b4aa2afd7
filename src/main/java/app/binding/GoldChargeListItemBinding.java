/*
 * Binds the item_gold_charge_list row layout, whose root is a ConstraintLayout. inflate creates
 * the view tree and hands it to bind. bind resolves eight children by id in the order background,
 * gold_icon, coin_icon, gift_icon, price_text, title_text_11, count_text_3 and v_coin. The first
 * missing id stops binding with a NullPointerException that carries the resource name, so a partly
 * filled binding is never returned. The root is cast and the binding built only after all eight
 * lookups succeed.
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

// Layout: item_gold_charge_list.xml (ConstraintLayout root)
public final class GoldChargeListItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Held as a plain View, as is vCoin, so the layout may use any view type for these two ids.
     */
    @NonNull
    public final View background;           // background
    @NonNull
    public final ImageView goldIcon;
    @NonNull
    public final ImageView coinIcon;
    @NonNull
    public final ImageView giftIcon;
    /**
     * priceText, titleText and countText are all TextViews; the code in bind, not the field names,
     * decides which id feeds which field.
     */
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View vCoin;               // v_coin

    public GoldChargeListItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull View background,
            @NonNull ImageView goldIcon,
            @NonNull ImageView coinIcon,
            @NonNull ImageView giftIcon,
            @NonNull TextView priceText,
            @NonNull TextView titleText,
            @NonNull TextView countText,
            @NonNull View vCoin) {
        this.root = root;
        this.background = background;
        this.goldIcon = goldIcon;
        this.coinIcon = coinIcon;
        this.giftIcon = giftIcon;
        this.priceText = priceText;
        this.titleText = titleText;
        this.countText = countText;
        this.vCoin = vCoin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GoldChargeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row's layout_ attributes take effect only once the
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoldChargeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent but not attached, so the returned view is the
        // ConstraintLayout root that bind casts.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_gold_charge_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoldChargeListItemBinding bind(@NonNull View rootView) {
        // Each lookup searches only this row's own tree, so other rows that use the same ids do
        // not interfere.
        View background = rootView.findViewById(com.lansavik.belroto.R.id.background);
        if (background == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.background);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView goldIcon = rootView.findViewById(com.lansavik.belroto.R.id.gold_icon);
        if (goldIcon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.gold_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView coinIcon = rootView.findViewById(com.lansavik.belroto.R.id.coin_icon);
        if (coinIcon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.coin_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView giftIcon = rootView.findViewById(com.lansavik.belroto.R.id.gift_icon);
        if (giftIcon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.gift_icon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView priceText = rootView.findViewById(com.lansavik.belroto.R.id.price_text);
        if (priceText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The field titleText maps to the suffixed id title_text_11, so searching the layout for a
        // plain title id will not find it.
        TextView titleText = rootView.findViewById(com.lansavik.belroto.R.id.title_text_11);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.title_text_11);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // countText likewise reads the suffixed id count_text_3.
        TextView countText = rootView.findViewById(com.lansavik.belroto.R.id.count_text_3);
        if (countText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.count_text_3);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        View vCoin = rootView.findViewById(com.lansavik.belroto.R.id.v_coin);
        if (vCoin == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.v_coin);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast last; a root of another type throws ClassCastException here even though
        // all eight children were found.
        return new GoldChargeListItemBinding(
                (ConstraintLayout) rootView, background, goldIcon, coinIcon, giftIcon,
                priceText, titleText, countText, vCoin);
    }
}
