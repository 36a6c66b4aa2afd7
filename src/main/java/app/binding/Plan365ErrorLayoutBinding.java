/*
 * Binds a LinearLayout-rooted layout with one ImageView, btnReload, found by id
 * btn_plan365_reload. bind returns inside the labeled block on success and otherwise breaks out to
 * the shared throw. inflate creates R.layout.item_plan365_error_layout and sends it through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * item_plan365_error_layout - 365计划出错页面
 */
public final class Plan365ErrorLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The field name differs from its id; the layout's view is btn_plan365_reload.
     */
    @NonNull
    public final ImageView btnReload;

    public Plan365ErrorLayoutBinding(@NonNull LinearLayout root, @NonNull ImageView btnReload) {
        this.root = root;
        this.btnReload = btnReload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static Plan365ErrorLayoutBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.btn_plan365_reload;
            ImageView btnReload = view.findViewById(id);
            if (btnReload != null) {
                // Cast happens only once the reload image is found; a root that is not a
                // LinearLayout throws ClassCastException here.
                return new Plan365ErrorLayoutBinding((LinearLayout) view, btnReload);
            }
            break missingId;
        }
        // Reached only when btn_plan365_reload was null, because id is never reassigned after it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static Plan365ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Plan365ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the LinearLayout from the layout itself, which bind casts. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_plan365_error_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
