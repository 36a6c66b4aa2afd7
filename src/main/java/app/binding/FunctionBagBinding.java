/*
 * Binds the layout_function_bag layout: a FrameLayout root holding a banner, a close icon, two
 * function icons with their lines, a LinearLayout container and two RecyclerViews. bind looks up
 * these nine children in a fixed order and throws a NullPointerException naming the first missing
 * id. As a result, a layout edit that drops or renames any of them fails when bind runs rather
 * than later. The root and frame fields end up pointing to the same FrameLayout instance. Callers
 * reach every view through the public final fields once inflate or bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;
import com.youth.banner.Banner;

// Layout: layout_function_bag.xml (FrameLayout root)
public final class FunctionBagBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Same object as root, because bind passes the cast root view for both constructor parameters.
     */
    @NonNull
    public final FrameLayout frame;         // the root view itself
    /**
     * Filled from the id banner_2, and container is filled from container_2; the suffixes are not
     * part of the field names.
     */
    @NonNull
    public final Banner banner;             // banner_2
    @NonNull
    public final LinearLayout container;   // container_2
    @NonNull
    public final ImageView closeIcon;      // iv_close
    @NonNull
    public final ImageView func1Icon;      // iv_func1
    @NonNull
    public final View func1Line;           // line_func1
    @NonNull
    public final ImageView func2Icon;      // iv_func2
    @NonNull
    public final View func2Line;           // line_func2
    @NonNull
    public final RecyclerView list1;       // list1
    @NonNull
    public final RecyclerView list2;       // list2

    /**
     * The parameter order differs from the field order. Several parameters share a type (two
     * ImageView icons, two View lines, two RecyclerViews), so swapped arguments would still
     * compile and would store the wrong views.
     */
    public FunctionBagBinding(@NonNull FrameLayout root,
            @NonNull Banner banner,
            @NonNull ImageView closeIcon,
            @NonNull ImageView func1Icon,
            @NonNull ImageView func2Icon,
            @NonNull LinearLayout container,
            @NonNull FrameLayout frame,
            @NonNull View func1Line,
            @NonNull View func2Line,
            @NonNull RecyclerView list1,
            @NonNull RecyclerView list2) {
        this.root = root;
        this.banner = banner;
        this.closeIcon = closeIcon;
        this.func1Icon = func1Icon;
        this.func2Icon = func2Icon;
        this.container = container;
        this.frame = frame;
        this.func1Line = func1Line;
        this.func2Line = func2Line;
        this.list1 = list1;
        this.list2 = list2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FunctionBagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller must place getRoot() into a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FunctionBagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams for the root; attaching is left to the
        // next step, so bind receives the layout root rather than the parent.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_function_bag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FunctionBagBinding bind(@NonNull View rootView) {
        Banner banner = rootView.findViewById(com.lansavik.belroto.R.id.banner_2);
        if (banner == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.banner_2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This id comes through the imported R class, not the fully qualified one used for the
        // other lookups; findViewById compares only the integer value.
        ImageView closeIcon = rootView.findViewById(R.id.iv_close);
        if (closeIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_close);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageView func1Icon = rootView.findViewById(com.lansavik.belroto.R.id.iv_func1);
        if (func1Icon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.iv_func1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageView func2Icon = rootView.findViewById(com.lansavik.belroto.R.id.iv_func2);
        if (func2Icon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.iv_func2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LinearLayout container = rootView.findViewById(com.lansavik.belroto.R.id.container_2);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.container_2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Needs no lookup because frame is the root itself. A root that is not a FrameLayout
        // throws ClassCastException here, after five children were found and before the line and
        // list lookups run.
        FrameLayout frame = (FrameLayout) rootView;
        // Both lines are looked up as plain View, so any view type with these ids is accepted.
        View func1Line = rootView.findViewById(com.lansavik.belroto.R.id.line_func1);
        if (func1Line == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.line_func1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        View func2Line = rootView.findViewById(com.lansavik.belroto.R.id.line_func2);
        if (func2Line == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.line_func2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        RecyclerView list1 = rootView.findViewById(com.lansavik.belroto.R.id.list1);
        if (list1 == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.list1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        RecyclerView list2 = rootView.findViewById(com.lansavik.belroto.R.id.list2);
        if (list2 == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.list2);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // frame is passed twice, as the root argument and as the frame argument; every other
        // argument follows the constructor's parameter order.
        return new FunctionBagBinding(frame, banner, closeIcon, func1Icon, func2Icon, container, frame, func1Line, func2Line, list1, list2);
    }
}
