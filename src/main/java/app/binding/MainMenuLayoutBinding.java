/*
 * Collects typed references to a main menu layout whose top view is a FrameLayout. It holds a
 * FunctionBagView, ten MenuItemViews, two nested bindings for a banner and a footer, left and
 * right LinearLayouts, a bottom ConstraintLayout, a RecyclerView and a ShopMallView. bind checks
 * each id in one nested chain and, for the banner and footer, passes the found container to that
 * binding's own bind. Any null lookup ends the chain and throws with that id's resource name.
 * inflate builds R.layout.main_menu_layout and routes its top view through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.main.FunctionBagView;
import com.lansavik.belroto.view.main.MenuItemView;
import com.lansavik.belroto.view.main.ShopMallView;

/**
 * main_menu_layout - 主菜单
 */
public final class MainMenuLayoutBinding implements ViewBinding {
    /**
     * The FrameLayout passed to bind; contentFrame holds the same object.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * First id checked, so a layout missing function_bag reports that id whatever else is absent.
     */
    @NonNull
    public final FunctionBagView functionBag;

    /**
     * menuItem1 to menuItem10 come from ids menu_item1 to menu_item10, looked up in that numeric
     * order.
     */
    @NonNull
    public final MenuItemView menuItem1;

    /**
     * Declared right after menuItem1, but looked up last of the ten, after menu_item9, and passed
     * last among the items to the constructor.
     */
    @NonNull
    public final MenuItemView menuItem10;

    @NonNull
    public final MenuItemView menuItem2;

    @NonNull
    public final MenuItemView menuItem3;

    @NonNull
    public final MenuItemView menuItem4;

    @NonNull
    public final MenuItemView menuItem5;

    @NonNull
    public final MenuItemView menuItem6;

    @NonNull
    public final MenuItemView menuItem7;

    @NonNull
    public final MenuItemView menuItem8;

    @NonNull
    public final MenuItemView menuItem9;

    /**
     * Not found as a typed field directly: bind finds the view with id rl_pic and builds this
     * binding from it with MainMenuBannerBinding.bind.
     */
    @NonNull
    public final MainMenuBannerBinding bannerBinding;

    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final ConstraintLayout layoutBottom;

    /**
     * Not looked up. bind assigns the root view cast to FrameLayout, so contentFrame and root are
     * the same object.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Found by the id rvIcons, after layout_bottom and before footer_layout.
     */
    @NonNull
    public final RecyclerView rvIcons;

    /**
     * Built from the view with id footer_layout by MainMenuFooterBinding.bind.
     */
    @NonNull
    public final MainMenuFooterBinding footerBinding;

    /**
     * Last id in the chain; it is only checked when every earlier lookup has succeeded.
     */
    @NonNull
    public final ShopMallView shopMall;

    /**
     * The parameter order differs from the field declaration order, since menuItem10 follows
     * menuItem9 here. bind passes its arguments in this constructor order, so any reordering must
     * change both places.
     */
    public MainMenuLayoutBinding(@NonNull FrameLayout root, @NonNull FunctionBagView functionBag,
            @NonNull MenuItemView menuItem1, @NonNull MenuItemView menuItem2,
            @NonNull MenuItemView menuItem3, @NonNull MenuItemView menuItem4,
            @NonNull MenuItemView menuItem5, @NonNull MenuItemView menuItem6,
            @NonNull MenuItemView menuItem7, @NonNull MenuItemView menuItem8,
            @NonNull MenuItemView menuItem9, @NonNull MenuItemView menuItem10,
            @NonNull MainMenuBannerBinding bannerBinding, @NonNull LinearLayout llLeft,
            @NonNull LinearLayout llRight, @NonNull ConstraintLayout layoutBottom,
            @NonNull FrameLayout contentFrame, @NonNull RecyclerView rvIcons,
            @NonNull MainMenuFooterBinding footerBinding, @NonNull ShopMallView shopMall) {
        this.root = root;
        this.functionBag = functionBag;
        this.menuItem1 = menuItem1;
        this.menuItem2 = menuItem2;
        this.menuItem3 = menuItem3;
        this.menuItem4 = menuItem4;
        this.menuItem5 = menuItem5;
        this.menuItem6 = menuItem6;
        this.menuItem7 = menuItem7;
        this.menuItem8 = menuItem8;
        this.menuItem9 = menuItem9;
        this.menuItem10 = menuItem10;
        this.bannerBinding = bannerBinding;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.layoutBottom = layoutBottom;
        this.contentFrame = contentFrame;
        this.rvIcons = rvIcons;
        this.footerBinding = footerBinding;
        this.shopMall = shopMall;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainMenuLayoutBinding bind(@NonNull View view) {
        int id;
        // id is reassigned before every lookup. When a check fails and control drops to the break,
        // id holds the id that was just not found.
        missingId: {
            id = R.id.function_bag;
            FunctionBagView functionBag = view.findViewById(id);
            if (functionBag != null) {
                id = R.id.menu_item1;
                MenuItemView menuItem1 = view.findViewById(id);
                if (menuItem1 != null) {
                    id = R.id.menu_item2;
                    MenuItemView menuItem2 = view.findViewById(id);
                    if (menuItem2 != null) {
                        id = R.id.menu_item3;
                        MenuItemView menuItem3 = view.findViewById(id);
                        if (menuItem3 != null) {
                            id = R.id.menu_item4;
                            MenuItemView menuItem4 = view.findViewById(id);
                            if (menuItem4 != null) {
                                id = R.id.menu_item5;
                                MenuItemView menuItem5 = view.findViewById(id);
                                if (menuItem5 != null) {
                                    id = R.id.menu_item6;
                                    MenuItemView menuItem6 = view.findViewById(id);
                                    if (menuItem6 != null) {
                                        id = R.id.menu_item7;
                                        MenuItemView menuItem7 = view.findViewById(id);
                                        if (menuItem7 != null) {
                                            id = R.id.menu_item8;
                                            MenuItemView menuItem8 = view.findViewById(id);
                                            if (menuItem8 != null) {
                                                id = R.id.menu_item9;
                                                MenuItemView menuItem9 = view.findViewById(id);
                                                if (menuItem9 != null) {
                                                    id = R.id.menu_item10;
                                                    MenuItemView menuItem10 = view.findViewById(id);
                                                    if (menuItem10 != null) {
                                                        // rl_pic is fetched as a plain View because only its
                                                        // presence is checked here; its typed children are
                                                        // resolved by MainMenuBannerBinding.bind.
                                                        id = R.id.rl_pic;
                                                        View bannerView = view.findViewById(id);
                                                        if (bannerView != null) {
                                                            // Runs before ll_left is looked up, so anything this
                                                            // nested bind throws surfaces ahead of the remaining
                                                            // checks in this chain.
                                                            MainMenuBannerBinding bannerBinding = MainMenuBannerBinding.bind(bannerView);
                                                            id = R.id.ll_left;
                                                            LinearLayout llLeft = view.findViewById(id);
                                                            if (llLeft != null) {
                                                                id = R.id.ll_right;
                                                                LinearLayout llRight = view.findViewById(id);
                                                                if (llRight != null) {
                                                                    id = R.id.layout_bottom;
                                                                    ConstraintLayout layoutBottom = view.findViewById(id);
                                                                    if (layoutBottom != null) {
                                                                        // The cast sits after the layout_bottom check, so a
                                                                        // root that is not a FrameLayout throws
                                                                        // ClassCastException only after the first fifteen
                                                                        // lookups have passed.
                                                                        FrameLayout contentFrame = (FrameLayout) view;
                                                                                                                                                id = R.id.rvIcons;
                                                                        RecyclerView rvIcons = view.findViewById(id);
                                                                        if (rvIcons != null) {
                                                                            id = R.id.footer_layout;
                                                                            View footerView = view.findViewById(id);
                                                                            if (footerView != null) {
                                                                                // Same pattern as the banner: footer_layout must
                                                                                // exist, then its own binding is built before
                                                                                // shop_mall is checked.
                                                                                MainMenuFooterBinding footerBinding = MainMenuFooterBinding.bind(footerView);
                                                                                id = R.id.shop_mall;
                                                                                ShopMallView shopMall = view.findViewById(id);
                                                                                if (shopMall != null) {
                                                                                    // The view is cast to FrameLayout again here, so
                                                                                    // root and contentFrame receive the same object.
                                                                                    return new MainMenuLayoutBinding(
                                                                                            (FrameLayout) view, functionBag, menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, menuItem7, menuItem8, menuItem9, menuItem10, bannerBinding, llLeft, llRight, layoutBottom, contentFrame, rvIcons, footerBinding, shopMall);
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
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if menu_item4 is missing, the chain stops at its check with id equal to
        // R.id.menu_item4. menu_item5 onward, rl_pic and all later ids are never looked up, and
        // the message names menu_item4.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static MainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the FrameLayout from the layout itself, which bind
        // casts for both root and contentFrame.
        View root = inflater.inflate(R.layout.main_menu_layout, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null then.
            parent.addView(root);
        }
        return bind(root);
    }
}
