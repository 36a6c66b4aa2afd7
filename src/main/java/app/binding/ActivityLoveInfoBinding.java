/*
 * Binds the activity_love_info layout to typed references for each view it needs. inflate builds
 * the view tree and hands its root to bind, which looks up every view by resource ID in a fixed
 * order. bind either returns a binding with all fields filled or, at the first ID not found,
 * throws a NullPointerException naming that ID. The root is cast to ConstraintLayout and stored in
 * both rootView and rootContainer, so those two fields always hold the same object. Every field is
 * final and set only by the constructor, so a binding never changes after bind returns.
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
import com.lansavik.belroto.view.HeadView;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * Implements the ViewBinding contract, whose single method getRoot exposes the layout root.
 * Instances are meant to come from inflate or bind, which guarantee every argument was found;
 * calling the constructor directly skips those lookups.
 */
public final class ActivityLoveInfoBinding implements ViewBinding {

    /**
     * The root of the layout, cast from the view passed to bind; it is the same object as
     * rootContainer.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPairInfo;

    @NonNull
    public final View pairLineBottom;

    @NonNull
    public final View pairLineTop;

    /**
     * A ConstraintLayout Group, which shows or hides the views it references together rather than
     * laying them out itself.
     */
    @NonNull
    public final Group pairInfoContainer;

    @NonNull
    public final ImageView pairIconFirst;

    @NonNull
    public final ImageView pairIconSecond;

    @NonNull
    public final ImageView pairIconThird;

    @NonNull
    public final StatusBarLayout loveBar;

    /**
     * Holds the same reference as rootView, because bind passes the root layout for both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final ImageView loveImage;

    @NonNull
    public final ConstraintLayout loveOther;

    @NonNull
    public final TextView loveOtherBirth;

    @NonNull
    public final TextView loveOtherBirthValue;

    @NonNull
    public final ImageView loveOtherBirthLine;

    @NonNull
    public final ImageView loveOtherBottom;

    @NonNull
    public final TextView loveOtherTip;

    /**
     * Bound from the love_other_group_2 ID, not from an ID that matches the field name.
     */
    @NonNull
    public final Group loveOtherGroup;

    @NonNull
    public final HeadView loveOtherHead;

    @NonNull
    public final ImageView loveOtherLoginWayLine;

    @NonNull
    public final TextView loveOtherName;

    @NonNull
    public final ImageView loveOtherNameLine;

    @NonNull
    public final TextView loveOtherSex;

    @NonNull
    public final TextView loveOtherSexValue;

    @NonNull
    public final ImageView loveOtherSexLine;

    @NonNull
    public final ConstraintLayout loveSelf;

    @NonNull
    public final TextView loveSelfBirth;

    @NonNull
    public final TextView loveSelfBirthValue;

    @NonNull
    public final ImageView loveSelfBirthImg;

    @NonNull
    public final ImageView loveSelfBirthLine;

    @NonNull
    public final TextView loveSelfTip;

    @NonNull
    public final HeadView loveSelfHead;

    @NonNull
    public final ImageView loveSelfLoginImg;

    @NonNull
    public final TextView loveSelfName;

    @NonNull
    public final ImageView loveSelfNameImg;

    @NonNull
    public final ImageView loveSelfNameLine;

    @NonNull
    public final TextView loveSelfSex;

    @NonNull
    public final ImageView loveSelfSexArrow;

    @NonNull
    public final TextView loveSelfSexValue;

    @NonNull
    public final ImageView loveSelfSexIcon;

    @NonNull
    public final ImageView loveSelfSexImg;

    @NonNull
    public final ImageView loveSelfSexLine;

    @NonNull
    public final Group loveSelfGroup;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvLoginWay;

    @NonNull
    public final TextView tvLoginWayOther;

    @NonNull
    public final TextView tvInfoFour;

    /**
     * Bound from tv_info_one_2, so a change to this view's ID in the layout must use that suffixed
     * name.
     */
    @NonNull
    public final TextView tvInfoOne;

    @NonNull
    public final TextView tvInfoThree;

    @NonNull
    public final TextView tvInfoTwo;

    /**
     * Looked up through a different module's R class than every other field, so its ID comes from
     * that module's resources.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View dividerFour;

    /**
     * Bound from divider_one_2; dividerTwo below likewise comes from divider_two_2, while
     * dividerThree and dividerFour use unsuffixed IDs.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerTwo;

    public ActivityLoveInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clPairInfo,
            @NonNull View pairLineBottom, @NonNull View pairLineTop,
            @NonNull Group pairInfoContainer, @NonNull ImageView pairIconFirst,
            @NonNull ImageView pairIconSecond, @NonNull ImageView pairIconThird,
            @NonNull StatusBarLayout loveBar, @NonNull ConstraintLayout rootContainer,
            @NonNull ImageView loveImage, @NonNull ConstraintLayout loveOther,
            @NonNull TextView loveOtherBirth, @NonNull TextView loveOtherBirthValue,
            @NonNull ImageView loveOtherBirthLine, @NonNull ImageView loveOtherBottom,
            @NonNull TextView loveOtherTip, @NonNull Group loveOtherGroup,
            @NonNull HeadView loveOtherHead, @NonNull ImageView loveOtherLoginWayLine,
            @NonNull TextView loveOtherName, @NonNull ImageView loveOtherNameLine,
            @NonNull TextView loveOtherSex, @NonNull TextView loveOtherSexValue,
            @NonNull ImageView loveOtherSexLine, @NonNull ConstraintLayout loveSelf,
            @NonNull TextView loveSelfBirth, @NonNull TextView loveSelfBirthValue,
            @NonNull ImageView loveSelfBirthImg, @NonNull ImageView loveSelfBirthLine,
            @NonNull TextView loveSelfTip, @NonNull HeadView loveSelfHead,
            @NonNull ImageView loveSelfLoginImg, @NonNull TextView loveSelfName,
            @NonNull ImageView loveSelfNameImg, @NonNull ImageView loveSelfNameLine,
            @NonNull TextView loveSelfSex, @NonNull ImageView loveSelfSexArrow,
            @NonNull TextView loveSelfSexValue, @NonNull ImageView loveSelfSexIcon,
            @NonNull ImageView loveSelfSexImg, @NonNull ImageView loveSelfSexLine,
            @NonNull Group loveSelfGroup, @NonNull TextView tvEnd,
            @NonNull TextView tvLoginWay, @NonNull TextView tvLoginWayOther,
            @NonNull TextView tvInfoFour, @NonNull TextView tvInfoOne,
            @NonNull TextView tvInfoThree, @NonNull TextView tvInfoTwo,
            @NonNull TextView tvTitle, @NonNull View dividerFour, @NonNull View dividerOne,
            @NonNull View dividerThree, @NonNull View dividerTwo) {
        // The first argument is the layout root; bind passes the same object again as the tenth
        // argument, rootContainer.
        this.rootView = rootView;
        this.clPairInfo = clPairInfo;
        this.pairLineBottom = pairLineBottom;
        this.pairLineTop = pairLineTop;
        this.pairInfoContainer = pairInfoContainer;
        this.pairIconFirst = pairIconFirst;
        this.pairIconSecond = pairIconSecond;
        this.pairIconThird = pairIconThird;
        this.loveBar = loveBar;
        this.rootContainer = rootContainer;
        this.loveImage = loveImage;
        this.loveOther = loveOther;
        this.loveOtherBirth = loveOtherBirth;
        this.loveOtherBirthValue = loveOtherBirthValue;
        this.loveOtherBirthLine = loveOtherBirthLine;
        this.loveOtherBottom = loveOtherBottom;
        this.loveOtherTip = loveOtherTip;
        this.loveOtherGroup = loveOtherGroup;
        this.loveOtherHead = loveOtherHead;
        this.loveOtherLoginWayLine = loveOtherLoginWayLine;
        this.loveOtherName = loveOtherName;
        this.loveOtherNameLine = loveOtherNameLine;
        this.loveOtherSex = loveOtherSex;
        this.loveOtherSexValue = loveOtherSexValue;
        this.loveOtherSexLine = loveOtherSexLine;
        this.loveSelf = loveSelf;
        this.loveSelfBirth = loveSelfBirth;
        this.loveSelfBirthValue = loveSelfBirthValue;
        this.loveSelfBirthImg = loveSelfBirthImg;
        this.loveSelfBirthLine = loveSelfBirthLine;
        this.loveSelfTip = loveSelfTip;
        this.loveSelfHead = loveSelfHead;
        this.loveSelfLoginImg = loveSelfLoginImg;
        this.loveSelfName = loveSelfName;
        this.loveSelfNameImg = loveSelfNameImg;
        this.loveSelfNameLine = loveSelfNameLine;
        this.loveSelfSex = loveSelfSex;
        this.loveSelfSexArrow = loveSelfSexArrow;
        this.loveSelfSexValue = loveSelfSexValue;
        this.loveSelfSexIcon = loveSelfSexIcon;
        this.loveSelfSexImg = loveSelfSexImg;
        this.loveSelfSexLine = loveSelfSexLine;
        this.loveSelfGroup = loveSelfGroup;
        this.tvEnd = tvEnd;
        this.tvLoginWay = tvLoginWay;
        this.tvLoginWayOther = tvLoginWayOther;
        this.tvInfoFour = tvInfoFour;
        this.tvInfoOne = tvInfoOne;
        this.tvInfoThree = tvInfoThree;
        this.tvInfoTwo = tvInfoTwo;
        this.tvTitle = tvTitle;
        this.dividerFour = dividerFour;
        this.dividerOne = dividerOne;
        this.dividerThree = dividerThree;
        this.dividerTwo = dividerTwo;
    }

    /**
     * Returns the layout root that bind received and cast, which is what a host attaches or sets
     * as content.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, the inflater cannot build
     * layout params for the root from its layout attributes, so the caller must supply params when
     * it later adds the root.
     */
    @NonNull
    public static ActivityLoveInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because
     * parent.addView is called on it directly. If attachToParent is false, parent may be null and
     * is used only when the root is inflated.
     */
    @NonNull
    public static ActivityLoveInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from
        // parent, while the call returns the inflated root instead of parent. That root is what
        // bind needs.
        View root = inflater.inflate(R.layout.activity_love_info, parent, false);
        // Attaching here by hand, rather than asking the inflater to attach, keeps root pointing
        // at the layout's own top view in both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every path ends in bind, so a view missing from the inflated layout surfaces here as the
        // exception bind throws.
        return bind(root);
    }

    /**
     * Finds each required view under rootView, returning a full binding or throwing at the first
     * view that is absent. The lookups run in declaration order, so a layout missing several views
     * reports only the first one reached.
     */
    @NonNull
    public static ActivityLoveInfoBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is assigned before each findViewById so that,
        // when a lookup fails, it still names the failed view for the error message after the
        // block.
        int id;
        // A labeled block. Any break leaves it before the return statement, so falling through to
        // the code after it means exactly one lookup returned null.
        missingId:
        {
            id = R.id.cl_pair_info;
            // findViewById checks rootView itself and then its descendants. If a view with this ID
            // exists but is not a ConstraintLayout, the cast throws ClassCastException rather than
            // taking the missing-ID path.
            ConstraintLayout clPairInfo = (ConstraintLayout) rootView.findViewById(id);
            if (clPairInfo == null) {
                break missingId;
            }
            id = R.id.pair_line_bottom;
            // Kept as a plain View with no cast, so any view type with this ID is accepted.
            View pairLineBottom = rootView.findViewById(id);
            if (pairLineBottom == null) {
                break missingId;
            }
            id = R.id.pair_line_top;
            View pairLineTop = rootView.findViewById(id);
            if (pairLineTop == null) {
                break missingId;
            }
            id = R.id.pair_info_container;
            // Group is a ConstraintLayout helper class, so this ID must belong to a Group element
            // in the layout for the cast to succeed.
            Group pairInfoContainer = (Group) rootView.findViewById(id);
            if (pairInfoContainer == null) {
                break missingId;
            }
            id = R.id.pair_icon_first;
            ImageView pairIconFirst = (ImageView) rootView.findViewById(id);
            if (pairIconFirst == null) {
                break missingId;
            }
            id = R.id.pair_icon_second;
            ImageView pairIconSecond = (ImageView) rootView.findViewById(id);
            if (pairIconSecond == null) {
                break missingId;
            }
            id = R.id.pair_icon_third;
            ImageView pairIconThird = (ImageView) rootView.findViewById(id);
            if (pairIconThird == null) {
                break missingId;
            }
            id = R.id.love_bar;
            // The view with this ID must be the StatusBarLayout type; a plain layout with the same
            // ID would fail the cast.
            StatusBarLayout loveBar = (StatusBarLayout) rootView.findViewById(id);
            if (loveBar == null) {
                break missingId;
            }
            // Casts the root itself with no null check. It throws ClassCastException if the
            // inflated root is not a ConstraintLayout, and it is reached only when the eight
            // lookups above it have all succeeded.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.love_image;
            // The lookups from here on still search from rootView, which is the same object as
            // rootLayout, so the cast above does not change what is found.
            ImageView loveImage = (ImageView) rootView.findViewById(id);
            if (loveImage == null) {
                break missingId;
            }
            id = R.id.love_other;
            ConstraintLayout loveOther = (ConstraintLayout) rootView.findViewById(id);
            if (loveOther == null) {
                break missingId;
            }
            id = R.id.love_other_birth;
            TextView loveOtherBirth = (TextView) rootView.findViewById(id);
            if (loveOtherBirth == null) {
                break missingId;
            }
            id = R.id.love_other_birth_value;
            TextView loveOtherBirthValue = (TextView) rootView.findViewById(id);
            if (loveOtherBirthValue == null) {
                break missingId;
            }
            id = R.id.love_other_birth_line;
            ImageView loveOtherBirthLine = (ImageView) rootView.findViewById(id);
            if (loveOtherBirthLine == null) {
                break missingId;
            }
            id = R.id.love_other_bottom;
            ImageView loveOtherBottom = (ImageView) rootView.findViewById(id);
            if (loveOtherBottom == null) {
                break missingId;
            }
            id = R.id.love_other_tip;
            TextView loveOtherTip = (TextView) rootView.findViewById(id);
            if (loveOtherTip == null) {
                break missingId;
            }
            // The suffixed ID here is the one the layout must declare; renaming it to
            // love_other_group would make this lookup return null and abort bind.
            id = R.id.love_other_group_2;
            Group loveOtherGroup = (Group) rootView.findViewById(id);
            if (loveOtherGroup == null) {
                break missingId;
            }
            id = R.id.love_other_head;
            // The view with this ID must be the HeadView type or a subclass of it, or the cast
            // fails.
            HeadView loveOtherHead = (HeadView) rootView.findViewById(id);
            if (loveOtherHead == null) {
                break missingId;
            }
            id = R.id.love_other_login_way_line;
            ImageView loveOtherLoginWayLine = (ImageView) rootView.findViewById(id);
            if (loveOtherLoginWayLine == null) {
                break missingId;
            }
            id = R.id.love_other_name;
            TextView loveOtherName = (TextView) rootView.findViewById(id);
            if (loveOtherName == null) {
                break missingId;
            }
            id = R.id.love_other_name_line;
            ImageView loveOtherNameLine = (ImageView) rootView.findViewById(id);
            if (loveOtherNameLine == null) {
                break missingId;
            }
            id = R.id.love_other_sex;
            TextView loveOtherSex = (TextView) rootView.findViewById(id);
            if (loveOtherSex == null) {
                break missingId;
            }
            id = R.id.love_other_sex_value;
            TextView loveOtherSexValue = (TextView) rootView.findViewById(id);
            if (loveOtherSexValue == null) {
                break missingId;
            }
            id = R.id.love_other_sex_line;
            ImageView loveOtherSexLine = (ImageView) rootView.findViewById(id);
            if (loveOtherSexLine == null) {
                break missingId;
            }
            id = R.id.love_self;
            // Like loveOther, this container is looked up from the root, not from its parent, so
            // its child views below are found by a search from the root as well.
            ConstraintLayout loveSelf = (ConstraintLayout) rootView.findViewById(id);
            if (loveSelf == null) {
                break missingId;
            }
            id = R.id.love_self_birth;
            TextView loveSelfBirth = (TextView) rootView.findViewById(id);
            if (loveSelfBirth == null) {
                break missingId;
            }
            id = R.id.love_self_birth_value;
            TextView loveSelfBirthValue = (TextView) rootView.findViewById(id);
            if (loveSelfBirthValue == null) {
                break missingId;
            }
            id = R.id.love_self_birth_img;
            ImageView loveSelfBirthImg = (ImageView) rootView.findViewById(id);
            if (loveSelfBirthImg == null) {
                break missingId;
            }
            id = R.id.love_self_birth_line;
            ImageView loveSelfBirthLine = (ImageView) rootView.findViewById(id);
            if (loveSelfBirthLine == null) {
                break missingId;
            }
            id = R.id.love_self_tip;
            TextView loveSelfTip = (TextView) rootView.findViewById(id);
            if (loveSelfTip == null) {
                break missingId;
            }
            id = R.id.love_self_head;
            // Shares its type with loveOtherHead; the two are told apart only by ID, so swapping
            // the IDs in the layout would swap the fields without any error.
            HeadView loveSelfHead = (HeadView) rootView.findViewById(id);
            if (loveSelfHead == null) {
                break missingId;
            }
            id = R.id.love_self_login_img;
            ImageView loveSelfLoginImg = (ImageView) rootView.findViewById(id);
            if (loveSelfLoginImg == null) {
                break missingId;
            }
            id = R.id.love_self_name;
            TextView loveSelfName = (TextView) rootView.findViewById(id);
            if (loveSelfName == null) {
                break missingId;
            }
            id = R.id.love_self_name_img;
            ImageView loveSelfNameImg = (ImageView) rootView.findViewById(id);
            if (loveSelfNameImg == null) {
                break missingId;
            }
            id = R.id.love_self_name_line;
            ImageView loveSelfNameLine = (ImageView) rootView.findViewById(id);
            if (loveSelfNameLine == null) {
                break missingId;
            }
            id = R.id.love_self_sex;
            TextView loveSelfSex = (TextView) rootView.findViewById(id);
            if (loveSelfSex == null) {
                break missingId;
            }
            id = R.id.love_self_sex_arrow;
            ImageView loveSelfSexArrow = (ImageView) rootView.findViewById(id);
            if (loveSelfSexArrow == null) {
                break missingId;
            }
            id = R.id.love_self_sex_value;
            TextView loveSelfSexValue = (TextView) rootView.findViewById(id);
            if (loveSelfSexValue == null) {
                break missingId;
            }
            id = R.id.love_self_sex_icon;
            ImageView loveSelfSexIcon = (ImageView) rootView.findViewById(id);
            if (loveSelfSexIcon == null) {
                break missingId;
            }
            id = R.id.love_self_sex_img;
            ImageView loveSelfSexImg = (ImageView) rootView.findViewById(id);
            if (loveSelfSexImg == null) {
                break missingId;
            }
            id = R.id.love_self_sex_line;
            ImageView loveSelfSexLine = (ImageView) rootView.findViewById(id);
            if (loveSelfSexLine == null) {
                break missingId;
            }
            id = R.id.love_self_group;
            // Another constraint Group; its cast needs a Group element in the layout under this
            // ID.
            Group loveSelfGroup = (Group) rootView.findViewById(id);
            if (loveSelfGroup == null) {
                break missingId;
            }
            id = R.id.tv_end;
            TextView tvEnd = (TextView) rootView.findViewById(id);
            if (tvEnd == null) {
                break missingId;
            }
            id = R.id.tv_login_way;
            TextView tvLoginWay = (TextView) rootView.findViewById(id);
            if (tvLoginWay == null) {
                break missingId;
            }
            id = R.id.tv_login_way_other;
            TextView tvLoginWayOther = (TextView) rootView.findViewById(id);
            if (tvLoginWayOther == null) {
                break missingId;
            }
            id = R.id.tv_info_four;
            TextView tvInfoFour = (TextView) rootView.findViewById(id);
            if (tvInfoFour == null) {
                break missingId;
            }
            id = R.id.tv_info_one_2;
            // Assigned from the suffixed tv_info_one_2 ID while the other three info texts use
            // plain IDs; the field name does not follow the ID.
            TextView tvInfoOne = (TextView) rootView.findViewById(id);
            if (tvInfoOne == null) {
                break missingId;
            }
            id = R.id.tv_info_three;
            TextView tvInfoThree = (TextView) rootView.findViewById(id);
            if (tvInfoThree == null) {
                break missingId;
            }
            id = R.id.tv_info_two;
            TextView tvInfoTwo = (TextView) rootView.findViewById(id);
            if (tvInfoTwo == null) {
                break missingId;
            }
            // Uses another module's R class. The lookup only succeeds if the merged resources give
            // the layout's title view this same ID value.
            id = com.solnevik.im.R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.divider_four;
            // The dividers are kept as plain Views, so any view type is accepted under these IDs.
            View dividerFour = rootView.findViewById(id);
            if (dividerFour == null) {
                break missingId;
            }
            id = R.id.divider_one_2;
            // Bound from divider_one_2, a suffixed ID, unlike divider_four and divider_three.
            View dividerOne = rootView.findViewById(id);
            if (dividerOne == null) {
                break missingId;
            }
            id = R.id.divider_three;
            View dividerThree = rootView.findViewById(id);
            if (dividerThree == null) {
                break missingId;
            }
            id = R.id.divider_two_2;
            // This is the last lookup. Reaching the return below means every lookup in the block
            // returned a non-null view.
            View dividerTwo = rootView.findViewById(id);
            if (dividerTwo == null) {
                break missingId;
            }

            // rootLayout is passed twice, for rootView and rootContainer, so both fields refer to
            // the same root.
            return new ActivityLoveInfoBinding(rootLayout, clPairInfo, pairLineBottom, pairLineTop,
                    pairInfoContainer, pairIconFirst, pairIconSecond, pairIconThird, loveBar,
                    rootLayout, loveImage, loveOther, loveOtherBirth, loveOtherBirthValue,
                    loveOtherBirthLine, loveOtherBottom, loveOtherTip, loveOtherGroup, loveOtherHead,
                    loveOtherLoginWayLine, loveOtherName, loveOtherNameLine, loveOtherSex,
                    loveOtherSexValue, loveOtherSexLine, loveSelf, loveSelfBirth, loveSelfBirthValue,
                    loveSelfBirthImg, loveSelfBirthLine, loveSelfTip, loveSelfHead, loveSelfLoginImg,
                    loveSelfName, loveSelfNameImg, loveSelfNameLine, loveSelfSex, loveSelfSexArrow,
                    loveSelfSexValue, loveSelfSexIcon, loveSelfSexImg, loveSelfSexLine, loveSelfGroup,
                    tvEnd, tvLoginWay, tvLoginWayOther, tvInfoFour, tvInfoOne, tvInfoThree, tvInfoTwo,
                    tvTitle, dividerFour, dividerOne, dividerThree, dividerTwo);
        }
        // Reached only by a break, with id still holding the ID whose lookup returned null.
        // getResourceName turns it into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views are reported as a NullPointerException that names the absent ID, so no
        // binding with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
