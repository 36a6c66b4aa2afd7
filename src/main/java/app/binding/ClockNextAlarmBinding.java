/*
 * Binds the dialog_clock_next_alarm layout, a ConstraintLayout root with three images and two text
 * views, to typed fields. inflate creates the tree and passes its root to bind, which looks up the
 * five children in a fixed order and builds the object only when all of them are found. A failed
 * lookup drops out of the nested checks to the throw, with id still set to the child that was not
 * found.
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

import com.lansavik.belroto.R;

public final class ClockNextAlarmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final TextView contentText1;

    @NonNull
    public final TextView contentText2;

    public ClockNextAlarmBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView imageOne,
                                 @NonNull ImageView imageTwo,
                                 @NonNull ImageView imageThree,
                                 @NonNull TextView contentText1,
                                 @NonNull TextView contentText2) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.contentText1 = contentText1;
        this.contentText2 = contentText2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClockNextAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClockNextAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards means the root is attached at most
        // once. With attachToParent true and a null parent, addView fails with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_clock_next_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClockNextAlarmBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Order matters only for errors: if image_one and tv_content2 are both absent, the
            // message names image_one because its check runs first.
            id = R.id.image_one;
            ImageView imageOne = rootView.findViewById(id);
            if (imageOne != null) {
                id = R.id.image_two;
                ImageView imageTwo = rootView.findViewById(id);
                if (imageTwo != null) {
                    id = R.id.image_three;
                    ImageView imageThree = rootView.findViewById(id);
                    if (imageThree != null) {
                        id = R.id.tv_content1;
                        TextView contentText1 = rootView.findViewById(id);
                        if (contentText1 != null) {
                            id = R.id.tv_content2;
                            TextView contentText2 = rootView.findViewById(id);
                            if (contentText2 != null) {
                                // The ConstraintLayout cast runs only after all five lookups
                                // succeed, so a wrong root type surfaces as a ClassCastException
                                // rather than as a missing-ID error.
                                return new ClockNextAlarmBinding((ConstraintLayout) rootView, imageOne, imageTwo,
                                        imageThree, contentText1, contentText2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its full package:type/entry name, so a missing
        // tv_content2 gives a message ending in id/tv_content2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
