/*
 * Wraps the view_guide_simple layout as a view binding that holds a guideline, an SVGA animation
 * view, an image and a text view inside a ConstraintLayout root. inflate creates the tree, and
 * bind resolves the four children by id in order; if any lookup fails, it throws with the resource
 * name of the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * GuideSimpleBinding -- view_guide_simple layout
 */
public final class GuideSimpleBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * A Guideline is a ConstraintLayout positioning helper, but it is still a View, so it is found
     * by id like the others.
     */
    @NonNull public final Guideline guideLine;
    /**
     * Typed as SVGAImageView, so the assignment from findViewById's generic result throws
     * ClassCastException if the view with this id has another class.
     */
    @NonNull public final SVGAImageView exploreHand;
    @NonNull public final ImageView guideCat;
    @NonNull public final TextView guideTips;

    public GuideSimpleBinding(@NonNull ConstraintLayout root,
            @NonNull Guideline guideLine,
            @NonNull SVGAImageView exploreHand,
            @NonNull ImageView guideCat,
            @NonNull TextView guideTips) {
        this.root = root;
        this.guideLine = guideLine;
        this.exploreHand = exploreHand;
        this.guideCat = guideCat;
        this.guideTips = guideTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuideSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_guide_simple, parent, false);
        if (attachToParent) {
            // parent must be non-null if attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideSimpleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.guide_line;
            Guideline guideLine = rootView.findViewById(id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.iv_explore_hand;
            SVGAImageView exploreHand = rootView.findViewById(id);
            if (exploreHand == null) {
                break missingId;
            }

            id = R.id.iv_guide_cat;
            ImageView guideCat = rootView.findViewById(id);
            if (guideCat == null) {
                break missingId;
            }

            id = R.id.tv_guide_tips;
            TextView guideTips = rootView.findViewById(id);
            if (guideTips == null) {
                break missingId;
            }

            // Only reached after all four lookups return non-null; the root cast requires a
            // ConstraintLayout at the top of the layout.
            return new GuideSimpleBinding((ConstraintLayout) rootView, guideLine, exploreHand,
                    guideCat, guideTips);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
