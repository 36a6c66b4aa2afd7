/*
 * Binds the activity_set_person_info layout: inflate builds the view tree, and bind looks up
 * twenty-one required children under a ConstraintLayout root and passes them to the constructor.
 * The resulting object keeps each child as a public final field. The first id that cannot be found
 * ends bind with a NullPointerException naming it, so no partly filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class SetPersonInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A NiceImageView found under avatar_image_2; a view with that id of another type fails with
     * ClassCastException during bind.
     */
    @NonNull
    public final NiceImageView avatarImage;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * The only EditText in the binding; bind only stores the reference and does not read or change
     * its text.
     */
    @NonNull
    public final EditText nameInput;

    @NonNull
    public final ConstraintLayout personInfoLayout;

    @NonNull
    public final ImageView imageEight;

    @NonNull
    public final ConstraintLayout layoutOne;

    @NonNull
    public final ImageView imageFive;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageSeven;

    @NonNull
    public final ImageView imageSix;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textTwo;

    /**
     * Parameters follow bind's lookup order, not field order. With eight ImageView and six
     * TextView parameters, a positional swap still compiles but wires the wrong widget, so edits
     * here must be matched in bind's call.
     */
    public SetPersonInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText nameInput, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
            @NonNull ImageView imageThree, @NonNull ImageView imageFour,
            @NonNull ConstraintLayout layoutOne, @NonNull LinearLayout linearContainer,
            @NonNull TextView textOne, @NonNull ImageView imageFive, @NonNull TextView textTwo,
            @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
            @NonNull NiceImageView avatarImage, @NonNull ConstraintLayout personInfoLayout,
            @NonNull TextView textThree, @NonNull ImageView imageEight,
            @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
            @NonNull View dividerOne, @NonNull View dividerTwo) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.nameInput = nameInput;
        this.personInfoLayout = personInfoLayout;
        this.imageEight = imageEight;
        this.layoutOne = layoutOne;
        this.imageFive = imageFive;
        this.imageFour = imageFour;
        this.imageOne = imageOne;
        this.imageSeven = imageSeven;
        this.imageSix = imageSix;
        this.imageThree = imageThree;
        this.imageTwo = imageTwo;
        this.linearContainer = linearContainer;
        this.textFive = textFive;
        this.textFour = textFour;
        this.textOne = textOne;
        this.textSix = textSix;
        this.textThree = textThree;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was inflated or passed to bind.
        return rootView;
    }

    @NonNull
    public static SetPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root stays detached with no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done separately, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.activity_set_person_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetPersonInfoBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is not found.
        missingId: {
            // Each step sets id before the search, so the break path reports exactly the id that
            // failed.
            id = R.id.name_input;
            EditText nameInput = rootView.findViewById(id);
            if (nameInput == null) {
                break missingId;
            }
            // imageOne is bound from iv_fourth_2; field numbering does not follow id names, so the
            // id is what links a field to the layout.
            id = R.id.iv_fourth_2;
            ImageView imageOne = rootView.findViewById(id);
            if (imageOne == null) {
                break missingId;
            }
            id = R.id.image_two_6;
            ImageView imageTwo = rootView.findViewById(id);
            if (imageTwo == null) {
                break missingId;
            }
            // imageThree and imageFour come from iv_recommend_connect1 and iv_recommend_connect2,
            // in that order.
            id = R.id.iv_recommend_connect1;
            ImageView imageThree = rootView.findViewById(id);
            if (imageThree == null) {
                break missingId;
            }
            id = R.id.iv_recommend_connect2;
            ImageView imageFour = rootView.findViewById(id);
            if (imageFour == null) {
                break missingId;
            }
            id = R.id.layout_3;
            ConstraintLayout layoutOne = rootView.findViewById(id);
            if (layoutOne == null) {
                break missingId;
            }
            id = R.id.linear_container_2;
            LinearLayout linearContainer = rootView.findViewById(id);
            if (linearContainer == null) {
                break missingId;
            }
            id = R.id.text_one_3;
            TextView textOne = rootView.findViewById(id);
            if (textOne == null) {
                break missingId;
            }
            // imageFive and textTwo come from the personinfo_birth_ ids, while imageEight and
            // textFour further down come from the personinfo_name_ ids.
            id = R.id.personinfo_birth_img;
            ImageView imageFive = rootView.findViewById(id);
            if (imageFive == null) {
                break missingId;
            }
            id = R.id.personinfo_birth_text;
            TextView textTwo = rootView.findViewById(id);
            if (textTwo == null) {
                break missingId;
            }
            id = R.id.image_six_2;
            ImageView imageSix = rootView.findViewById(id);
            if (imageSix == null) {
                break missingId;
            }
            id = R.id.image_seven_2;
            ImageView imageSeven = rootView.findViewById(id);
            if (imageSeven == null) {
                break missingId;
            }
            id = R.id.avatar_image_2;
            NiceImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }
            // A second ConstraintLayout besides layoutOne, found under personinfo_layout.
            id = R.id.personinfo_layout;
            ConstraintLayout personInfoLayout = rootView.findViewById(id);
            if (personInfoLayout == null) {
                break missingId;
            }
            id = R.id.text_three_2;
            TextView textThree = rootView.findViewById(id);
            if (textThree == null) {
                break missingId;
            }
            id = R.id.personinfo_name_img;
            ImageView imageEight = rootView.findViewById(id);
            if (imageEight == null) {
                break missingId;
            }
            id = R.id.personinfo_name_text;
            TextView textFour = rootView.findViewById(id);
            if (textFour == null) {
                break missingId;
            }
            id = R.id.text_five_2;
            TextView textFive = rootView.findViewById(id);
            if (textFive == null) {
                break missingId;
            }
            id = R.id.text_six_2;
            TextView textSix = rootView.findViewById(id);
            if (textSix == null) {
                break missingId;
            }
            // The two dividers are plain Views, so any widget type with these ids satisfies bind.
            id = R.id.divider_one;
            View dividerOne = rootView.findViewById(id);
            if (dividerOne == null) {
                break missingId;
            }
            id = R.id.divider_two;
            View dividerTwo = rootView.findViewById(id);
            if (dividerTwo == null) {
                break missingId;
            }
            // The root is cast without a check, so a non-ConstraintLayout root fails with
            // ClassCastException after all twenty-one children are found.
            return new SetPersonInfoBinding((ConstraintLayout) rootView, nameInput, imageOne,
                imageTwo, imageThree, imageFour, layoutOne, linearContainer, textOne, imageFive,
                textTwo, imageSix, imageSeven, avatarImage, personInfoLayout, textThree,
                imageEight, textFour, textFive, textSix, dividerOne, dividerTwo);
        }
        // For example, if image_six_2 is absent, id still holds it when the break lands here, and
        // the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
