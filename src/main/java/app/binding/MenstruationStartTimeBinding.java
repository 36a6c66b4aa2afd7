/*
 * Binds dialog_menstruation_start_time, a RelativeLayout root holding a date-and-time picker. The
 * picker has six WheelView instances for year, month, day, hour, minute and second, plus a
 * separator image, a picker LinearLayout, a content ConstraintLayout, and title and cancel text
 * views. inflate builds the tree and passes the root to bind, which checks eleven child IDs one
 * after another and returns a binding only when every one of them is found. Any missing child ends
 * the chain, and the thrown message names its ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.lansavik.belroto.R;

public final class MenstruationStartTimeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final WheelView dayWheel;

    @NonNull
    public final WheelView hourWheel;

    @NonNull
    public final ImageView separatorIcon;

    @NonNull
    public final WheelView minWheel;

    @NonNull
    public final WheelView monthWheel;

    @NonNull
    public final WheelView secondWheel;

    @NonNull
    public final LinearLayout timePickerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final WheelView yearWheel;

    /**
     * Parameters follow bind's lookup order. Six of them are WheelView, so swapping two wheel
     * arguments would compile and silently bind the wrong wheel to a field.
     */
    public MenstruationStartTimeBinding(@NonNull RelativeLayout rootView,
                                        @NonNull ConstraintLayout contentLayout,
                                        @NonNull WheelView dayWheel,
                                        @NonNull WheelView hourWheel,
                                        @NonNull ImageView separatorIcon,
                                        @NonNull WheelView minWheel,
                                        @NonNull WheelView monthWheel,
                                        @NonNull WheelView secondWheel,
                                        @NonNull LinearLayout timePickerLayout,
                                        @NonNull TextView titleText,
                                        @NonNull TextView cancelText,
                                        @NonNull WheelView yearWheel) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.separatorIcon = separatorIcon;
        this.minWheel = minWheel;
        this.monthWheel = monthWheel;
        this.secondWheel = secondWheel;
        this.timePickerLayout = timePickerLayout;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.yearWheel = yearWheel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenstruationStartTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenstruationStartTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; the root joins it through
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_menstruation_start_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenstruationStartTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The checks run in alphabetical order of ID name (cl_content, day, hour, iv_line,
            // min, month, second, timepicker, title, tv_cancel, year), not in picker order. So
            // with year and day both missing, the message names day.
            id = R.id.cl_content;
            // Each result is assigned to a concrete type, so a view of another class at that ID
            // throws ClassCastException rather than the missing-ID error.
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout != null) {
                id = R.id.day;
                WheelView dayWheel = rootView.findViewById(id);
                if (dayWheel != null) {
                    id = R.id.hour;
                    WheelView hourWheel = rootView.findViewById(id);
                    if (hourWheel != null) {
                        id = R.id.iv_line;
                        ImageView separatorIcon = rootView.findViewById(id);
                        if (separatorIcon != null) {
                            id = R.id.min;
                            WheelView minWheel = rootView.findViewById(id);
                            if (minWheel != null) {
                                id = R.id.month;
                                WheelView monthWheel = rootView.findViewById(id);
                                if (monthWheel != null) {
                                    id = R.id.second;
                                    WheelView secondWheel = rootView.findViewById(id);
                                    if (secondWheel != null) {
                                        id = R.id.timepicker;
                                        // timepicker must be a LinearLayout, while cl_content must
                                        // be a ConstraintLayout; the two containers are not
                                        // interchangeable here.
                                        LinearLayout timePickerLayout = rootView.findViewById(id);
                                        if (timePickerLayout != null) {
                                            id = R.id.title;
                                            TextView titleText = rootView.findViewById(id);
                                            if (titleText != null) {
                                                id = R.id.tv_cancel;
                                                TextView cancelText = rootView.findViewById(id);
                                                if (cancelText != null) {
                                                    id = R.id.year;
                                                    WheelView yearWheel = rootView.findViewById(id);
                                                    if (yearWheel != null) {
                                                        // The RelativeLayout cast runs only after all eleven
                                                        // lookups succeed, so a wrong root type is reported
                                                        // last, as a ClassCastException.
                                                        return new MenstruationStartTimeBinding((RelativeLayout) rootView,
                                                                contentLayout, dayWheel, hourWheel, separatorIcon, minWheel, monthWheel, secondWheel,
                                                                timePickerLayout, titleText, cancelText, yearWheel);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null; for a missing year wheel the message
        // ends in id/year.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
