/*
 * Holds typed references to the seventeen child views of the activity_bind_phone layout, so
 * callers can reach them without repeated lookups. Callers either inflate the layout through one
 * of the inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind resolves every child by ID in a fixed order and builds the instance only after all of
 * them are found. The first missing ID stops the process with an exception that names it. All
 * fields are final and are set once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * Every field is non-null once bind returns, because bind throws rather than passing a null child
 * to the constructor.
 */
public final class BindPhoneBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText editText;

    /**
     * A ConstraintLayout helper, not a container: it refers by ID to other views under the same
     * root.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    /**
     * bind assigns this lookup to a StatusBarLayout variable, so the view carrying main_set_bar
     * must be that class or a subclass, or the assignment throws ClassCastException.
     */
    @NonNull
    public final StatusBarLayout mainSetBar;

    /**
     * The parameter order differs from the field declaration order: the images come before the
     * logo and the group, and the status bar comes before the texts. bind passes its arguments in
     * this constructor order, so any view added later must be placed the same way in both.
     */
    public BindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
                            @NonNull EditText editText, @NonNull ImageView imageOne,
                            @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
                            @NonNull ImageView logoImage, @NonNull Group group,
                            @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout,
                            @NonNull StatusBarLayout mainSetBar, @NonNull TextView textOne, @NonNull TextView textTwo,
                            @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
                            @NonNull TextView textSix, @NonNull TextView textSeven) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.editText = editText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.logoImage = logoImage;
        this.group = group;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.mainSetBar = mainSetBar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no layout params from a container and the
     * caller must add it to a hierarchy itself.
     */
    @NonNull
    public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater is always told not to attach. A given parent only supplies layout
        // parameters, and the attaching is done below by addView, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths go through bind, so freshly inflated layouts get the same
        // missing-view check as views bound directly.
        return bind(root);
    }

    @NonNull
    public static BindPhoneBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to the error below.
        int id;
        // Example: if the layout lacks text_three, the checks from checkBox through text_two pass,
        // id holds R.id.text_three when the break happens, and the exception message names that
        // resource.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.image_one;
            ImageView imageOne = rootView.findViewById(id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView imageTwo = rootView.findViewById(id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.image_three;
            ImageView imageThree = rootView.findViewById(id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView logoImage = rootView.findViewById(id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.group;
            Group group = rootView.findViewById(id);
            if (group == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.main_set_bar;
            StatusBarLayout mainSetBar = rootView.findViewById(id);
            if (mainSetBar == null) {
                break missingId;
            }

            id = R.id.text_one;
            TextView textOne = rootView.findViewById(id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.text_two;
            TextView textTwo = rootView.findViewById(id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.text_three;
            TextView textThree = rootView.findViewById(id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.text_four;
            TextView textFour = rootView.findViewById(id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.text_five;
            TextView textFive = rootView.findViewById(id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.text_six;
            TextView textSix = rootView.findViewById(id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.text_seven;
            TextView textSeven = rootView.findViewById(id);
            if (textSeven == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here, after all child lookups have succeeded.
            return new BindPhoneBinding((ConstraintLayout) rootView, checkBox, editText, imageOne,
                    imageTwo, imageThree, logoImage, group, linearLayout, relativeLayout, mainSetBar,
                    textOne, textTwo, textThree, textFour, textFive, textSix, textSeven);
        }
        // id still holds the constant that failed, because each assignment comes before its
        // lookup; getResourceName turns it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
