/*
 * Inflates item_sysario_allclass, or wraps a view already inflated from it, and returns a binding
 * whose fields point at the root and its image. The no-parent inflate delegates to the
 * three-argument one, which hands its result to bind, so every path checks the same required id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Binding for item_sysario_allclass: a FrameLayout root holding one required ImageView.
 */
public final class ItemSysarioAllclassBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imgSysarioItemAllclass;

    public ItemSysarioAllclassBinding(@NonNull FrameLayout rootView,
                                     @NonNull ImageView imgSysarioItemAllclass) {
        this.rootView = rootView;
        this.imgSysarioItemAllclass = imgSysarioItemAllclass;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSysarioAllclassBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as passing a null parent and false, so the root carries no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSysarioAllclassBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for it,
        // while still returning the inflated root rather than parent.
        View root = inflater.inflate(R.layout.item_sysario_allclass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming img_sysario_item_allclass if it is absent, and
     * ClassCastException if the root is not a FrameLayout.
     */
    @NonNull
    public static ItemSysarioAllclassBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.img_sysario_item_allclass;
            // findViewById also matches the root itself if the root carries this id.
            ImageView imgSysarioItemAllclass = (ImageView) rootView.findViewById(id);
            if (imgSysarioItemAllclass == null) {
                break missingId;
            }

            return new ItemSysarioAllclassBinding((FrameLayout) rootView, imgSysarioItemAllclass);
        }
        // id is img_sysario_item_allclass, the only lookup made, so the message ends with that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
