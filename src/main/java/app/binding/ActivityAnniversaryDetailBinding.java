/*
 * Holds direct references to the views of the anniversary detail layout, so callers need no
 * further findViewById calls. Both inflate overloads load
 * R.layout.activity_anniversary_detail_layout and pass the result to bind. bind looks up eight
 * children by id in a fixed order and builds the binding only when all of them are found. A layout
 * edit that drops or renames one of these ids therefore fails at bind time with the id's name, not
 * later when the field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;

/**
 * 纪念日详情
 */
public final class ActivityAnniversaryDetailBinding implements ViewBinding {
    /**
     * The layout's root, filled by bind casting the view it was given; getRoot returns this same
     * object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView weekText;

    @NonNull
    public final TextView lunarText;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final TextView countText;

    public ActivityAnniversaryDetailBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imageView,
            @NonNull TextView dateText,
            @NonNull TextView weekText,
            @NonNull TextView lunarText,
            @NonNull ViewPager2 pager,
            @NonNull TextView labelText,
            @NonNull LinearLayout bottomBar,
            @NonNull TextView countText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.dateText = dateText;
        this.weekText = weekText;
        this.lunarText = lunarText;
        this.pager = pager;
        this.labelText = labelText;
        this.bottomBar = bottomBar;
        this.countText = countText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    @NonNull
    public static ActivityAnniversaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAnniversaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params for the
        // root without adding it, and bind still receives the layout's own root rather than the
        // parent. attachToParent true needs a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.activity_anniversary_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAnniversaryDetailBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its id.
        int id;
        // id is written before each lookup, so after a break it still holds the id that failed.
        // For example, if date_text is absent, image_view is found first, id is R.id.date_text,
        // and the message names date_text.
        missingId:
        {
            id = R.id.image_view;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.week_text;
            TextView weekText = rootView.findViewById(id);
            if (weekText == null) {
                break missingId;
            }

            id = R.id.lunar_text;
            TextView lunarText = rootView.findViewById(id);
            if (lunarText == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            LinearLayout bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new ActivityAnniversaryDetailBinding((RelativeLayout) rootView, imageView,
                    dateText, weekText, lunarText, pager, labelText, bottomBar, countText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
