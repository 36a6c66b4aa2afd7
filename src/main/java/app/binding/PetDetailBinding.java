/*
 * Binds the activity_pet_detail screen: a ConstraintLayout root and thirty-seven views looked up
 * by id under it, among them five nested ConstraintLayouts, four Group helpers, seven images, an
 * SVGA animation view, custom progress and friendliness views, a status bar layout, eight texts
 * and several plain views. inflate creates the root without attaching it, attaches it to a parent
 * only on request and hands it to bind. bind looks the ids up one by one, stops at the first
 * absent one and reports it in a NullPointerException; when all are found it calls the constructor
 * once and the fields never change. The root is stored twice, as rootLayout and as
 * containerLayout.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.pet.PetFriendlinessView;
import com.lansavik.belroto.view.pet.PetStateProgressBar;
import com.opensource.svgaplayer.SVGAImageView;

public final class PetDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout foodLayout;

    @NonNull
    public final ConstraintLayout friendlinessLayout;

    @NonNull
    public final ConstraintLayout healthLayout;

    @NonNull
    public final ConstraintLayout motionLayout;

    /**
     * Group is a ConstraintLayout helper whose visibility setting applies to the views it
     * references; bind requires all four to be present.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final Group secondGroup;

    @NonNull
    public final Group thirdGroup;

    @NonNull
    public final Group fourthGroup;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ImageView linkLeftImage;

    @NonNull
    public final ImageView linkRightImage;

    /**
     * Typed as View rather than ImageView, so any view class with this id passes bind.
     */
    @NonNull
    public final View nickIcon;

    @NonNull
    public final ImageView fifthImage;

    /**
     * Animation view from the imported SVGA player library; the id must resolve to an instance of
     * this class.
     */
    @NonNull
    public final SVGAImageView catAnimation;

    /**
     * Not looked up by id: bind casts rootView into it, so it and rootLayout always refer to the
     * same view.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final PetFriendlinessView friendlinessView;

    @NonNull
    public final PetStateProgressBar firstProgressBar;

    @NonNull
    public final PetStateProgressBar secondProgressBar;

    @NonNull
    public final PetStateProgressBar thirdProgressBar;

    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final TextView foodText;

    @NonNull
    public final TextView foodValueText;

    @NonNull
    public final TextView friendlinessText;

    @NonNull
    public final TextView healthText;

    @NonNull
    public final TextView healthValueText;

    @NonNull
    public final TextView motionText;

    @NonNull
    public final TextView motionValueText;

    @NonNull
    public final TextView motionHintText;

    @NonNull
    public final View friendlinessBackground;

    @NonNull
    public final View catBottomView;

    @NonNull
    public final View fakeView;

    /**
     * A nested ConstraintLayout looked up by id, distinct from the root held in rootLayout and
     * containerLayout.
     */
    @NonNull
    public final ConstraintLayout extraLayout;

    @NonNull
    public final View pointView;

    @NonNull
    public final View catBoxView;

    @NonNull
    public final View extraView;

    /**
     * Thirty-nine parameters, many sharing a type (eight TextViews, seven Views, seven
     * ConstraintLayouts), are matched to fields only by position; bind must pass them in exactly
     * this order, as a swap compiles but binds the wrong views. No argument is checked here.
     */
    public PetDetailBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout foodLayout, @NonNull ConstraintLayout friendlinessLayout,
            @NonNull ConstraintLayout healthLayout, @NonNull ConstraintLayout motionLayout,
            @NonNull Group firstGroup, @NonNull Group secondGroup, @NonNull Group thirdGroup,
            @NonNull Group fourthGroup, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
            @NonNull ImageView fourthImage, @NonNull ImageView linkLeftImage,
            @NonNull ImageView linkRightImage, @NonNull View nickIcon,
            @NonNull ImageView fifthImage, @NonNull SVGAImageView catAnimation,
            @NonNull ConstraintLayout containerLayout, @NonNull PetFriendlinessView friendlinessView,
            @NonNull PetStateProgressBar firstProgressBar,
            @NonNull PetStateProgressBar secondProgressBar,
            @NonNull PetStateProgressBar thirdProgressBar, @NonNull StatusBarLayout statusBar,
            @NonNull TextView foodText, @NonNull TextView foodValueText,
            @NonNull TextView friendlinessText, @NonNull TextView healthText,
            @NonNull TextView healthValueText, @NonNull TextView motionText,
            @NonNull TextView motionValueText, @NonNull TextView motionHintText,
            @NonNull View friendlinessBackground, @NonNull View catBottomView, @NonNull View fakeView,
            @NonNull ConstraintLayout extraLayout, @NonNull View pointView,
            @NonNull View catBoxView, @NonNull View extraView) {
        this.rootLayout = rootLayout;
        this.foodLayout = foodLayout;
        this.friendlinessLayout = friendlinessLayout;
        this.healthLayout = healthLayout;
        this.motionLayout = motionLayout;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.linkLeftImage = linkLeftImage;
        this.linkRightImage = linkRightImage;
        this.nickIcon = nickIcon;
        this.fifthImage = fifthImage;
        this.catAnimation = catAnimation;
        this.containerLayout = containerLayout;
        this.friendlinessView = friendlinessView;
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.thirdProgressBar = thirdProgressBar;
        this.statusBar = statusBar;
        this.foodText = foodText;
        this.foodValueText = foodValueText;
        this.friendlinessText = friendlinessText;
        this.healthText = healthText;
        this.healthValueText = healthValueText;
        this.motionText = motionText;
        this.motionValueText = motionValueText;
        this.motionHintText = motionHintText;
        this.friendlinessBackground = friendlinessBackground;
        this.catBottomView = catBottomView;
        this.fakeView = fakeView;
        this.extraLayout = extraLayout;
        this.pointView = pointView;
        this.catBoxView = catBoxView;
        this.extraView = extraView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object as containerLayout, both set from rootView in bind.
        return rootLayout;
    }

    @NonNull
    public static PetDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PetDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the activity_pet_detail root
        // itself; a given parent still supplies its layout params.
        View root = inflater.inflate(R.layout.activity_pet_detail, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PetDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view for the error message.
        int id;
        missingId: {
            // The lookups run in this fixed order and stop at the first null, so with several ids
            // absent only the earliest is reported, and each later one surfaces only after the
            // earlier ones exist.
            id = R.id.cl_food;
            // findViewById searches rootView and its descendants; its generic result is cast to
            // ConstraintLayout on assignment, so a view with this id of another class throws
            // ClassCastException rather than reaching the null check.
            ConstraintLayout foodLayout = rootView.findViewById(id);
            if (foodLayout == null) {
                break missingId;
            }

            id = R.id.cl_friendliness;
            ConstraintLayout friendlinessLayout = rootView.findViewById(id);
            if (friendlinessLayout == null) {
                break missingId;
            }

            id = R.id.cl_health;
            ConstraintLayout healthLayout = rootView.findViewById(id);
            if (healthLayout == null) {
                break missingId;
            }

            id = R.id.cl_motion;
            ConstraintLayout motionLayout = rootView.findViewById(id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.first_group;
            Group firstGroup = rootView.findViewById(id);
            if (firstGroup == null) {
                break missingId;
            }

            id = R.id.second_group;
            Group secondGroup = rootView.findViewById(id);
            if (secondGroup == null) {
                break missingId;
            }

            id = R.id.third_group;
            Group thirdGroup = rootView.findViewById(id);
            if (thirdGroup == null) {
                break missingId;
            }

            id = R.id.fourth_group;
            Group fourthGroup = rootView.findViewById(id);
            if (fourthGroup == null) {
                break missingId;
            }

            id = R.id.first_image_2;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            // The id for secondImage is icon_image_2; ids here do not always follow the field
            // names.
            id = R.id.icon_image_2;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.third_image_2;
            ImageView thirdImage = rootView.findViewById(id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.fourth_image;
            ImageView fourthImage = rootView.findViewById(id);
            if (fourthImage == null) {
                break missingId;
            }

            id = R.id.iv_link_left;
            ImageView linkLeftImage = rootView.findViewById(id);
            if (linkLeftImage == null) {
                break missingId;
            }

            id = R.id.iv_link_right;
            ImageView linkRightImage = rootView.findViewById(id);
            if (linkRightImage == null) {
                break missingId;
            }

            id = R.id.iv_nick;
            // Only a View is expected, so any class with this id is accepted; only absence fails.
            View nickIcon = rootView.findViewById(id);
            if (nickIcon == null) {
                break missingId;
            }

            id = R.id.fifth_image;
            ImageView fifthImage = rootView.findViewById(id);
            if (fifthImage == null) {
                break missingId;
            }

            id = R.id.cat_animation;
            // Must resolve to the animation view class itself or a subclass, or the cast on
            // assignment throws ClassCastException.
            SVGAImageView catAnimation = rootView.findViewById(id);
            if (catAnimation == null) {
                break missingId;
            }

            // Casts the root before the remaining lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException here and any missing id further down goes
            // unreported.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.friendliness_view;
            // The custom views below must be these classes or subclasses of them for the
            // assignments to succeed.
            PetFriendlinessView friendlinessView = rootView.findViewById(id);
            if (friendlinessView == null) {
                break missingId;
            }

            id = R.id.first_progress_bar;
            // The three progress bars share one class, so only their ids keep them apart; swapping
            // two ids in the layout still binds, but each field then holds the other bar.
            PetStateProgressBar firstProgressBar = rootView.findViewById(id);
            if (firstProgressBar == null) {
                break missingId;
            }

            id = R.id.second_progress_bar;
            PetStateProgressBar secondProgressBar = rootView.findViewById(id);
            if (secondProgressBar == null) {
                break missingId;
            }

            id = R.id.third_progress_bar;
            PetStateProgressBar thirdProgressBar = rootView.findViewById(id);
            if (thirdProgressBar == null) {
                break missingId;
            }

            id = R.id.sbl_bar;
            StatusBarLayout statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_food;
            TextView foodText = rootView.findViewById(id);
            // Checked before its value text, so with both absent the message names tv_food.
            if (foodText == null) {
                break missingId;
            }

            id = R.id.food_value_text;
            TextView foodValueText = rootView.findViewById(id);
            if (foodValueText == null) {
                break missingId;
            }

            id = R.id.tv_friendliness;
            TextView friendlinessText = rootView.findViewById(id);
            if (friendlinessText == null) {
                break missingId;
            }

            id = R.id.tv_health;
            TextView healthText = rootView.findViewById(id);
            if (healthText == null) {
                break missingId;
            }

            id = R.id.health_value_text;
            TextView healthValueText = rootView.findViewById(id);
            if (healthValueText == null) {
                break missingId;
            }

            id = R.id.tv_motion;
            TextView motionText = rootView.findViewById(id);
            if (motionText == null) {
                break missingId;
            }

            id = R.id.motion_value_text;
            TextView motionValueText = rootView.findViewById(id);
            if (motionValueText == null) {
                break missingId;
            }

            id = R.id.motion_hint_text;
            TextView motionHintText = rootView.findViewById(id);
            if (motionHintText == null) {
                break missingId;
            }

            // From here the plain View lookups only require that each id exist, whatever its
            // class.
            id = R.id.v_bg_friendliness;
            View friendlinessBackground = rootView.findViewById(id);
            if (friendlinessBackground == null) {
                break missingId;
            }

            id = R.id.v_cat_bottom;
            View catBottomView = rootView.findViewById(id);
            if (catBottomView == null) {
                break missingId;
            }

            id = R.id.v_fake;
            View fakeView = rootView.findViewById(id);
            if (fakeView == null) {
                break missingId;
            }

            id = R.id.extra_layout;
            // Unlike the plain views around it, extraLayout must be a ConstraintLayout.
            ConstraintLayout extraLayout = rootView.findViewById(id);
            if (extraLayout == null) {
                break missingId;
            }

            id = R.id.v_point;
            View pointView = rootView.findViewById(id);
            if (pointView == null) {
                break missingId;
            }

            id = R.id.view_cat_box;
            View catBoxView = rootView.findViewById(id);
            if (catBoxView == null) {
                break missingId;
            }

            id = R.id.extra_view;
            // Last lookup; only after it succeeds is any binding created, so a failed bind leaves
            // no partial object.
            View extraView = rootView.findViewById(id);
            if (extraView == null) {
                break missingId;
            }

            // All thirty-seven lookups succeeded; rootView is cast again for rootLayout and passed
            // alongside containerLayout, the same object, in the constructor's parameter order.
            return new PetDetailBinding((ConstraintLayout) rootView, foodLayout, friendlinessLayout,
                    healthLayout, motionLayout, firstGroup, secondGroup, thirdGroup, fourthGroup,
                    firstImage, secondImage, thirdImage, fourthImage, linkLeftImage, linkRightImage,
                    nickIcon, fifthImage, catAnimation, containerLayout, friendlinessView,
                    firstProgressBar, secondProgressBar, thirdProgressBar, statusBar, foodText,
                    foodValueText, friendlinessText, healthText, healthValueText, motionText,
                    motionValueText, motionHintText, friendlinessBackground, catBottomView, fakeView,
                    extraLayout, pointView, catBoxView, extraView);
        }
        // Only a break reaches here; getResourceName yields the failed id's package:type/entry
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
