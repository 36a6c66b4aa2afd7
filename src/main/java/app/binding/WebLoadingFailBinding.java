/*
 * Binds the web_loading_fail layout under a ConstraintLayout root. It holds a LinearLayout found
 * by empty_view, an ImageView found by loading_image, and the root again as container. inflate
 * hands the root to bind, which looks up the two children in that order and throws with the
 * resource name of the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * The imported R is com.solnevik.im.R, so unqualified ids resolve there. The layout and
 * loading_image come from com.lansavik.belroto.R.
 */
public final class WebLoadingFailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up by id empty_view, which resolves through com.solnevik.im.R.
     */
    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final ImageView loadingImage;

    /**
     * The root itself, so the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    public WebLoadingFailBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout emptyView, @NonNull ImageView loadingImage,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.loadingImage = loadingImage;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebLoadingFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebLoadingFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. Attaching is done below when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.web_loading_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebLoadingFailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // If empty_view is absent, id stays at R.id.empty_view and loading_image is never tried.
        missingId: {
            id = R.id.empty_view;
            LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
            if (emptyView == null) {
                break missingId;
            }

            id = com.lansavik.belroto.R.id.loading_image;
            ImageView loadingImage = rootView.findViewById(com.lansavik.belroto.R.id.loading_image);
            if (loadingImage == null) {
                break missingId;
            }

            // container is the root cast again. It cannot be missing, so id is never set for it.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new WebLoadingFailBinding((ConstraintLayout) rootView, emptyView, loadingImage,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
