/*
 * Binds dress_person_item_layout, whose FrameLayout root holds an SVGA animation view, a content
 * frame, a PersonView and a tips text. inflate builds the tree and passes its root to bind. bind
 * resolves the four children by ID, stops at the first one that is absent, and then wraps the
 * views it found. rootView and rootContainer are both the root view, exposed under two names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.dress.PersonView;
import com.opensource.svgaplayer.SVGAImageView;

public final class DressPersonItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SVGAImageView animationView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final PersonView personView;

    @NonNull
    public final TextView tipsText;

    /**
     * Same object as rootView; bind fills both from the one root.
     */
    @NonNull
    public final FrameLayout rootContainer;

    public DressPersonItemBinding(@NonNull FrameLayout rootView,
                                  @NonNull SVGAImageView animationView,
                                  @NonNull FrameLayout contentLayout,
                                  @NonNull PersonView personView,
                                  @NonNull TextView tipsText,
                                  @NonNull FrameLayout rootContainer) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.personView = personView;
        this.tipsText = tipsText;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DressPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DressPersonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here; it is joined by addView below
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dress_person_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DressPersonItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup assigns the generic findViewById result to a concrete type, so a view of
            // another class at that ID throws ClassCastException instead of the missing-ID error.
            id = R.id.frame_animation;
            SVGAImageView animationView = rootView.findViewById(id);
            if (animationView != null) {
                id = R.id.frame_content;
                FrameLayout contentLayout = rootView.findViewById(id);
                if (contentLayout != null) {
                    id = R.id.frame_person;
                    PersonView personView = rootView.findViewById(id);
                    if (personView != null) {
                        id = R.id.tips;
                        TextView tipsText = rootView.findViewById(id);
                        if (tipsText != null) {
                            // The root is cast only after all four children are found, so a
                            // non-FrameLayout root fails here with ClassCastException.
                            FrameLayout rootContainer = (FrameLayout) rootView;
                            return new DressPersonItemBinding((FrameLayout) rootView, animationView,
                                    contentLayout, personView, tipsText, rootContainer);
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returns null. id holds that lookup's ID, so a missing tips
        // view gives a message ending in id/tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
