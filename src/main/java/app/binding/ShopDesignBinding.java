/*
 * Wraps the activity_shop_design layout in an object holding its LinearLayout root, an image, a
 * status bar layout, a RecyclerView and a title text. inflate creates the root unattached, adds it
 * to a parent on request and calls bind, which finds the four ids in order and either builds the
 * binding or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class ShopDesignBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the four found views and the root without checks; bind is what ensures each was
     * present.
     */
    public ShopDesignBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
            @NonNull StatusBarLayout statusBar, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.statusBar = statusBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ShopDesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopDesignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes the inflater return the layout root itself; a parent, if given, only
        // supplies layout params until addView below.
        View root = inflater.inflate(R.layout.activity_shop_design, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or addView is called on null and
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopDesignBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view for the error message.
        int id;
        missingId: {
            id = R.id.iv_first_3;
            // Assignment casts the generic findViewById result, so a view with this id of another
            // class throws ClassCastException, not the NullPointerException below.
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.status_bar_2;
            StatusBarLayout statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.location_list;
            // Only located here; this binding sets no adapter or layout manager on the list.
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_text_7;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ShopDesignBinding((LinearLayout) rootView, imageView, statusBar, recyclerView,
                    titleText);
        }
        // getResourceName gives the failed id's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
