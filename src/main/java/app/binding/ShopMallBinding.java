/*
 * Binds the layout_shop_mall layout under a FrameLayout root. The children are a background image,
 * a Lottie animation view, three MenuItemView entries, a close image and a ConstraintLayout
 * container. inflate hands the root to bind, which looks each child up by id and throws with the
 * first one it cannot find. Otherwise bind builds the binding, passing the root twice: once as
 * rootView and once as rootFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.view.main.MenuItemView;

public final class ShopMallBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView bgBottom;

    /**
     * LottieAnimationView from the com.airbnb.lottie library, found under animation_view.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * The three MenuItemView fields are bound from menu_item_one, menu_item_two and
     * menu_item_three, in that order.
     */
    @NonNull
    public final MenuItemView menuItemOne;

    @NonNull
    public final MenuItemView menuItemTwo;

    @NonNull
    public final MenuItemView menuItemThree;

    @NonNull
    public final ImageView ivClose;

    /**
     * Found by a child lookup under id container. In NoNetworkViewBinding and
     * WebLoadingFailBinding, by contrast, the container field is the root itself.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The same object as rootView, held under a second name.
     */
    @NonNull
    public final FrameLayout rootFrame;

    public ShopMallBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgBottom,
            @NonNull LottieAnimationView animationView, @NonNull MenuItemView menuItemOne,
            @NonNull MenuItemView menuItemTwo, @NonNull MenuItemView menuItemThree,
            @NonNull ImageView ivClose, @NonNull ConstraintLayout container,
            @NonNull FrameLayout rootFrame) {
        this.rootView = rootView;
        this.bgBottom = bgBottom;
        this.animationView = animationView;
        this.menuItemOne = menuItemOne;
        this.menuItemTwo = menuItemTwo;
        this.menuItemThree = menuItemThree;
        this.ivClose = ivClose;
        this.container = container;
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopMallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopMallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. Attaching is done below when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_shop_mall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopMallBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A break leaves id on the failing lookup. For example, a layout lacking menu_item_two
        // reports menu_item_two, and menu_item_three, iv_close and container are never checked.
        missingId: {
            id = R.id.bg_bottom;
            ImageView bgBottom = rootView.findViewById(R.id.bg_bottom);
            if (bgBottom == null) {
                break missingId;
            }

            id = R.id.animation_view;
            LottieAnimationView animationView = rootView.findViewById(R.id.animation_view);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.menu_item_one;
            MenuItemView menuItemOne = rootView.findViewById(R.id.menu_item_one);
            if (menuItemOne == null) {
                break missingId;
            }

            id = R.id.menu_item_two;
            MenuItemView menuItemTwo = rootView.findViewById(R.id.menu_item_two);
            if (menuItemTwo == null) {
                break missingId;
            }

            id = R.id.menu_item_three;
            MenuItemView menuItemThree = rootView.findViewById(R.id.menu_item_three);
            if (menuItemThree == null) {
                break missingId;
            }

            // This id comes from com.solnevik.im.R, not the app's R. findViewById only compares the
            // int value.
            id = com.solnevik.im.R.id.iv_close;
            ImageView ivClose = rootView.findViewById(com.solnevik.im.R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(R.id.container);
            if (container == null) {
                break missingId;
            }

            // No lookup is needed because rootFrame is the root, so it can never be reported
            // missing. The cast throws ClassCastException if the root is not a FrameLayout.
            FrameLayout rootFrame = (FrameLayout) rootView;

            return new ShopMallBinding((FrameLayout) rootView, bgBottom, animationView, menuItemOne,
                    menuItemTwo, menuItemThree, ivClose, container, rootFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
