/*
 * Binds the activity_person_center screen: inflate creates the view tree, and bind checks
 * thirty-seven required children by id under a ConstraintLayout root. The resulting object exposes
 * each child as a public final field for the screen code to fill in. Lookups run in a fixed order
 * and stop at the first absent id, which is reported by resource name in a NullPointerException,
 * so a layout missing several views reveals them one per failure. The custom widgets HeadView,
 * CountDownView and StatusBarLayout are resolved the same way as plain framework views.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CountDownView;
import com.lansavik.belroto.view.HeadView;
import com.solnevik.core.widget.StatusBarLayout;

public final class PersonCenterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so bind accepts any widget with the view_center_bar id; only its
     * presence is checked.
     */
    @NonNull
    public final View centerBar;

    /**
     * Resolved by the last lookup in bind; reaching the constructor therefore means every other
     * required child was found first.
     */
    @NonNull
    public final CountDownView countDownView;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final HeadView headLeft;

    @NonNull
    public final HeadView headRight;

    /**
     * Also a plain View, so any widget type carrying the guide_line id satisfies bind.
     */
    @NonNull
    public final View guideLine;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final ImageView iconSix;

    @NonNull
    public final ImageView iconSeven;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final RelativeLayout relativeContainer;

    @NonNull
    public final StatusBarLayout statusBar;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textNine;

    @NonNull
    public final TextView textTen;

    @NonNull
    public final TextView textEleven;

    @NonNull
    public final TextView textTwelve;

    @NonNull
    public final TextView textThirteen;

    @NonNull
    public final TextView textFourteen;

    /**
     * Parameters follow bind's lookup order, not field order. With fourteen TextView and ten
     * ImageView parameters, a positional slip compiles cleanly but wires a field to the wrong
     * widget, so any edit here must be matched in the call at the end of bind.
     */
    public PersonCenterBinding(@NonNull ConstraintLayout rootView, @NonNull View guideLine,
            @NonNull HeadView headLeft, @NonNull HeadView headRight,
            @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
            @NonNull ImageView iconFour, @NonNull ImageView iconFive, @NonNull ImageView iconSix,
            @NonNull ImageView iconSeven, @NonNull ConstraintLayout headerLayout,
            @NonNull StatusBarLayout statusBar, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout linearContainer,
            @NonNull RelativeLayout relativeContainer, @NonNull RecyclerView recyclerList,
            @NonNull NestedScrollView scrollContent, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
            @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
            @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
            @NonNull TextView textTen, @NonNull TextView textEleven, @NonNull TextView textTwelve,
            @NonNull TextView textThirteen, @NonNull TextView textFourteen,
            @NonNull View centerBar, @NonNull CountDownView countDownView) {
        this.rootView = rootView;
        this.centerBar = centerBar;
        this.countDownView = countDownView;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.headLeft = headLeft;
        this.headRight = headRight;
        this.guideLine = guideLine;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.linearContainer = linearContainer;
        this.scrollContent = scrollContent;
        this.recyclerList = recyclerList;
        this.relativeContainer = relativeContainer;
        this.statusBar = statusBar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same top-level view that was inflated or handed to bind, so it is the tree
        // the screen displays.
        return rootView;
    }

    @NonNull
    public static PersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is neither attached nor given parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout and every id in bind come from the same R class imported above. Passing
        // parent with false only builds matching layout params; adding the view is done by hand,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_person_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonCenterBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is not found.
        missingId: {
            // Each step sets id before searching, so the break path below always reports the id
            // that just failed, not an earlier one.
            id = R.id.guide_line;
            View guideLine = rootView.findViewById(id);
            if (guideLine == null) {
                break missingId;
            }
            id = R.id.head_left;
            // findViewById is generic and casts at this assignment, so a view with this id that is
            // not a HeadView throws ClassCastException here instead of taking the missing-view
            // path.
            HeadView headLeft = rootView.findViewById(id);
            if (headLeft == null) {
                break missingId;
            }
            id = R.id.head_right;
            HeadView headRight = rootView.findViewById(id);
            if (headRight == null) {
                break missingId;
            }
            id = R.id.icon_one;
            ImageView iconOne = rootView.findViewById(id);
            if (iconOne == null) {
                break missingId;
            }
            id = R.id.icon_two;
            ImageView iconTwo = rootView.findViewById(id);
            if (iconTwo == null) {
                break missingId;
            }
            // This field is found under iv_first_3 rather than an icon_ id like its neighbours;
            // the id, not the field name, ties a field to the layout, so a rename on either side
            // must be matched.
            id = R.id.iv_first_3;
            ImageView iconThree = rootView.findViewById(id);
            if (iconThree == null) {
                break missingId;
            }
            id = R.id.icon_four;
            ImageView iconFour = rootView.findViewById(id);
            if (iconFour == null) {
                break missingId;
            }
            id = R.id.icon_five;
            ImageView iconFive = rootView.findViewById(id);
            if (iconFive == null) {
                break missingId;
            }
            id = R.id.icon_six;
            ImageView iconSix = rootView.findViewById(id);
            if (iconSix == null) {
                break missingId;
            }
            id = R.id.icon_seven;
            ImageView iconSeven = rootView.findViewById(id);
            if (iconSeven == null) {
                break missingId;
            }
            // The four layout containers and the status bar use numbered ids such as
            // header_layout_2 and status_bar_3; the exact suffix must match the layout file, or
            // bind fails here.
            id = R.id.header_layout_2;
            ConstraintLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.status_bar_3;
            // A StatusBarLayout lookup; a view with this id of another type fails with
            // ClassCastException, as with the other custom widgets.
            StatusBarLayout statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }
            id = R.id.content_layout_3;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.footer_layout_2;
            ConstraintLayout footerLayout = rootView.findViewById(id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.linear_container;
            LinearLayout linearContainer = rootView.findViewById(id);
            if (linearContainer == null) {
                break missingId;
            }
            id = R.id.relative_container;
            RelativeLayout relativeContainer = rootView.findViewById(id);
            if (relativeContainer == null) {
                break missingId;
            }
            id = R.id.recycler_list;
            RecyclerView recyclerList = rootView.findViewById(id);
            if (recyclerList == null) {
                break missingId;
            }
            id = R.id.scroll_content;
            NestedScrollView scrollContent = rootView.findViewById(id);
            if (scrollContent == null) {
                break missingId;
            }
            id = R.id.image_one_5;
            ImageView imageOne = rootView.findViewById(id);
            if (imageOne == null) {
                break missingId;
            }
            id = R.id.image_two_7;
            ImageView imageTwo = rootView.findViewById(id);
            if (imageTwo == null) {
                break missingId;
            }
            id = R.id.image_three_5;
            ImageView imageThree = rootView.findViewById(id);
            if (imageThree == null) {
                break missingId;
            }
            id = R.id.text_one_5;
            TextView textOne = rootView.findViewById(id);
            if (textOne == null) {
                break missingId;
            }
            id = R.id.text_two_3;
            TextView textTwo = rootView.findViewById(id);
            if (textTwo == null) {
                break missingId;
            }
            id = R.id.text_three_4;
            TextView textThree = rootView.findViewById(id);
            if (textThree == null) {
                break missingId;
            }
            id = R.id.text_four_2;
            TextView textFour = rootView.findViewById(id);
            if (textFour == null) {
                break missingId;
            }
            // textFive, textSix and textSeven come from tv_normal_ ids, so the field numbering
            // does not follow the id names; renaming an id in the layout means changing only these
            // id references.
            id = R.id.tv_normal_btn;
            TextView textFive = rootView.findViewById(id);
            if (textFive == null) {
                break missingId;
            }
            id = R.id.tv_normal_subtitle;
            TextView textSix = rootView.findViewById(id);
            if (textSix == null) {
                break missingId;
            }
            id = R.id.tv_normal_title;
            TextView textSeven = rootView.findViewById(id);
            if (textSeven == null) {
                break missingId;
            }
            id = R.id.text_eight;
            TextView textEight = rootView.findViewById(id);
            if (textEight == null) {
                break missingId;
            }
            // textNine is bound from tv_person_achievement_title, breaking the text_ naming of the
            // fields around it.
            id = R.id.tv_person_achievement_title;
            TextView textNine = rootView.findViewById(id);
            if (textNine == null) {
                break missingId;
            }
            id = R.id.text_ten;
            TextView textTen = rootView.findViewById(id);
            if (textTen == null) {
                break missingId;
            }
            id = R.id.text_eleven;
            TextView textEleven = rootView.findViewById(id);
            if (textEleven == null) {
                break missingId;
            }
            id = R.id.text_twelve;
            TextView textTwelve = rootView.findViewById(id);
            if (textTwelve == null) {
                break missingId;
            }
            id = R.id.text_thirteen;
            TextView textThirteen = rootView.findViewById(id);
            if (textThirteen == null) {
                break missingId;
            }
            // textFourteen is bound from tv_vip_title rather than a text_ id.
            id = R.id.tv_vip_title;
            TextView textFourteen = rootView.findViewById(id);
            if (textFourteen == null) {
                break missingId;
            }
            id = R.id.view_center_bar;
            View centerBar = rootView.findViewById(id);
            if (centerBar == null) {
                break missingId;
            }
            id = R.id.count_down_view;
            // CountDownView is resolved like any other view; bind only checks that it exists and
            // does not set it up.
            CountDownView countDownView = rootView.findViewById(id);
            if (countDownView == null) {
                break missingId;
            }
            // The root is cast without a check, so a root of another type throws
            // ClassCastException after all thirty-seven lookups succeed.
            return new PersonCenterBinding((ConstraintLayout) rootView, guideLine, headLeft,
                headRight, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven,
                headerLayout, statusBar, contentLayout, footerLayout, linearContainer,
                relativeContainer, recyclerList, scrollContent, imageOne, imageTwo, imageThree,
                textOne, textTwo, textThree, textFour, textFive, textSix, textSeven,
                textEight, textNine, textTen, textEleven, textTwelve, textThirteen, textFourteen,
                centerBar, countDownView);
        }
        // Reached only by a break; for example, if recycler_list is absent, the loop of lookups
        // stops there and the message names that id, even if later ones are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
