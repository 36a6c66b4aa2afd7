/*
 * Binds the item_today_brief_symptom row layout, a ConstraintLayout holding two icons, a line and
 * two TextViews. bind looks up iv_arrow, iv_left, line1, tv_sick and tv_symptom in that order. It
 * throws a NullPointerException naming the first missing id, and only after all five succeed is
 * the root cast and the binding built. The ids come from three different R classes, but
 * findViewById matches only the integer id within this view tree.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

// Layout: item_today_brief_symptom.xml (ConstraintLayout root)
public final class TodayBriefSymptomItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView arrowIcon;   // iv_arrow
    @NonNull
    public final ImageView leftIcon;    // iv_left
    /**
     * Found as a plain View, so any view type with the id line1 is accepted.
     */
    @NonNull
    public final View line;             // line1
    /**
     * Set from the constructor parameter sickText, which bind reads from tv_sick.
     */
    @NonNull
    public final TextView tvSick;     // tv_sick
    @NonNull
    public final TextView symptomText;  // tv_symptom

    /**
     * Stores the arguments as given, without checks, so direct callers must pass all six views.
     */
    public TodayBriefSymptomItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView arrowIcon,
            @NonNull ImageView leftIcon,
            @NonNull View line,
            @NonNull TextView sickText,
            @NonNull TextView symptomText) {
        this.root = root;
        this.arrowIcon = arrowIcon;
        this.leftIcon = leftIcon;
        this.line = line;
        this.tvSick = sickText;
        this.symptomText = symptomText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TodayBriefSymptomItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodayBriefSymptomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent but not attached, so bind receives the ConstraintLayout root
        // it casts.
        View root = inflater.inflate(com.lansavik.belroto.R.layout.item_today_brief_symptom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodayBriefSymptomItemBinding bind(@NonNull View rootView) {
        // iv_arrow is resolved through the imported R class rather than the fully qualified one
        // used for most other ids.
        ImageView arrowIcon = rootView.findViewById(R.id.iv_arrow);
        if (arrowIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_arrow);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        ImageView leftIcon = rootView.findViewById(com.lansavik.belroto.R.id.iv_left);
        if (leftIcon == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.iv_left);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // line1 is taken from the R class of the cn.jzvd library, so the layout must carry that
        // same integer id for the lookup to succeed.
        View line = rootView.findViewById(cn.jzvd.R.id.line1);
        if (line == null) {
            String missingId = rootView.getResources().getResourceName(cn.jzvd.R.id.line1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView sickText = rootView.findViewById(com.lansavik.belroto.R.id.tv_sick);
        if (sickText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.tv_sick);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        TextView symptomText = rootView.findViewById(com.lansavik.belroto.R.id.tv_symptom);
        if (symptomText == null) {
            String missingId = rootView.getResources().getResourceName(com.lansavik.belroto.R.id.tv_symptom);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // tvSick and symptomText share a type, and so do arrowIcon and leftIcon. Their argument
        // order must match the constructor exactly.
        return new TodayBriefSymptomItemBinding(
                (ConstraintLayout) rootView, arrowIcon, leftIcon, line, sickText, symptomText);
    }
}
