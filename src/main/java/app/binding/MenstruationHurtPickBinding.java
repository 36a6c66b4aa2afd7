/*
 * Binds the layout_menstruation_hurt_pick layout, whose root is a RelativeLayout holding a
 * RecyclerView and two TextViews. bind casts the root first, then looks up recycler, tv_hurt and
 * tip_text in that order. For the first of these that is missing, it throws a NullPointerException
 * carrying the resource name. The root and content fields refer to the same RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

// Layout: layout_menstruation_hurt_pick.xml
public final class MenstruationHurtPickBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    /**
     * Same instance as root; bind fills both fields from the one cast root view.
     */
    @NonNull
    public final RelativeLayout content;    // the root view itself
    @NonNull
    public final RecyclerView recycler;      // recycler
    @NonNull
    public final TextView hurtText;          // tv_hurt
    @NonNull
    public final TextView tipText;           // tip_text

    public MenstruationHurtPickBinding(
            @NonNull RelativeLayout root,
            @NonNull RelativeLayout content,
            @NonNull RecyclerView recycler,
            @NonNull TextView hurtText,
            @NonNull TextView tipText) {
        this.root = root;
        this.content = content;
        this.recycler = recycler;
        this.hurtText = hurtText;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MenstruationHurtPickBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach and lay out getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenstruationHurtPickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; attaching is done below, so bind receives the
        // RelativeLayout root.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_menstruation_hurt_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenstruationHurtPickBinding bind(@NonNull View rootView) {
        // Casting first means a root of the wrong type throws ClassCastException before any child
        // lookup, whereas most bindings here cast at the end.
        RelativeLayout content = (RelativeLayout) rootView;

        // The three lookups run in a fixed order, and the first missing id stops binding before
        // the rest are tried.
        RecyclerView recycler = rootView.findViewById(com.lansavik.belroto.R.id.recycler);
        if (recycler == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.recycler);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        TextView hurtText = rootView.findViewById(com.lansavik.belroto.R.id.tv_hurt);
        if (hurtText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.tv_hurt);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        TextView tipText = rootView.findViewById(com.lansavik.belroto.R.id.tip_text);
        if (tipText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.tip_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView is cast again for the root argument, which gives the same instance already held
        // in content.
        return new MenstruationHurtPickBinding(
                (RelativeLayout) rootView, content, recycler, hurtText, tipText);
    }
}
