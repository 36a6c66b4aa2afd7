/*
 * Wraps the item_function_bag layout, whose root is a MenuItemView and which needs no child
 * lookups. inflate creates the view and bind casts it, so the binding holds the same object in
 * both rootView and menuItemFirst.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.main.MenuItemView;

public final class FunctionBagItemBinding implements ViewBinding {
    @NonNull
    public final MenuItemView rootView;

    /**
     * Always the same instance as rootView, so changes made through either field affect one view.
     */
    @NonNull
    public final MenuItemView menuItemFirst;

    public FunctionBagItemBinding(@NonNull MenuItemView rootView, @NonNull MenuItemView menuItemFirst) {
        this.rootView = rootView;
        this.menuItemFirst = menuItemFirst;
    }

    @Override
    @NonNull
    public MenuItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static FunctionBagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FunctionBagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Not attached here even when a parent is given; addView below attaches it when requested.
        View root = inflater.inflate(R.layout.item_function_bag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FunctionBagItemBinding bind(@NonNull View rootView) {
        // Rejects a null root up front, with the parameter name as the exception message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is itself the menu item.
        MenuItemView menuItemFirst = (MenuItemView) rootView;

        // No ID lookup is made, so the only failures are the null check above and a
        // ClassCastException from the cast when the root is not a MenuItemView.
        return new FunctionBagItemBinding(menuItemFirst, menuItemFirst);
    }
}
