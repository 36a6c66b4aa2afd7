/*
 * Inflates item_pet_handle_type, or wraps a view inflated from it, and holds its ConstraintLayout
 * root and a single TextView, tvType. bind looks up tv_type, and if it is absent, reports that
 * resource name in a NullPointerException. Otherwise it casts the root and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class ItemPetHandleTypeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvType;

    public ItemPetHandleTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPetHandleTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPetHandleTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from com.lansavik.belroto.R, while tv_type in bind comes from
        // com.solnevik.im.R.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_pet_handle_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPetHandleTypeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.tv_type;
            // findViewById searches rootView and its descendants, so tv_type may be nested at any
            // depth. A view of another type under that id throws ClassCastException here.
            TextView tvType = (TextView) rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a root that is not a ConstraintLayout is
            // detected only once tv_type has been found.
            return new ItemPetHandleTypeBinding((ConstraintLayout) rootView, tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
