/*
 * Binds the activity_play_with_cat layout into thirty-one final view references, including nine
 * ImageViews ivCat1 to ivCat9, an SVGAImageView and custom PetMotionBar, PetTouchView and
 * PlayWithCatGuideView children. Both inflate overloads end in bind, which searches twenty-nine
 * ids in a fixed order and casts the root to ConstraintLayout partway through. The root is stored
 * twice, as rootView and mainLayout. The first absent id ends the search with a
 * NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.PlayWithCatGuideView;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.pet.PetMotionBar;
import com.lansavik.belroto.view.pet.PetTouchView;
import com.opensource.svgaplayer.SVGAImageView;

public final class PlayWithCatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View catPoint;

  @NonNull
  public final PlayWithCatGuideView catView;

  @NonNull
  public final ImageView ivCat1;

  @NonNull
  public final ImageView ivCat2;

  @NonNull
  public final ImageView ivCat3;

  @NonNull
  public final ImageView ivCat4;

  @NonNull
  public final ImageView ivCat5;

  @NonNull
  public final ImageView ivCat6;

  @NonNull
  public final ImageView ivCat7;

  @NonNull
  public final ImageView ivCat8;

  @NonNull
  public final ImageView ivCat9;

  /**
   * Typed as SVGAImageView, so the view under iv_gample must be that class or a subclass, or bind
   * throws ClassCastException when assigning it.
   */
  @NonNull
  public final SVGAImageView ivGample;

  @NonNull
  public final ImageView ivWmark;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Not found by id: bind fills it with the cast root, so mainLayout and rootView refer to the
   * same ConstraintLayout, and a change through either shows in both.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout playFour;

  @NonNull
  public final LinearLayout playThree;

  @NonNull
  public final PetMotionBar sbGuide;

  @NonNull
  public final PetTouchView touchView;

  @NonNull
  public final StatusBarLayout topHead;

  @NonNull
  public final TextView tvActive;

  @NonNull
  public final TextView tvFriend;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPatName;

  @NonNull
  public final TextView tvPatType;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLineOne;

  @NonNull
  public final View vTop;

  /**
   * Arguments must follow the field order exactly. The nine ivCat ImageViews sit side by side, so
   * swapping two still compiles but binds a field to the wrong view.
   */
  public PlayWithCatBinding(@NonNull ConstraintLayout rootView, @NonNull View catPoint,
      @NonNull PlayWithCatGuideView catView, @NonNull ImageView ivCat1,
      @NonNull ImageView ivCat2, @NonNull ImageView ivCat3, @NonNull ImageView ivCat4,
      @NonNull ImageView ivCat5, @NonNull ImageView ivCat6, @NonNull ImageView ivCat7,
      @NonNull ImageView ivCat8, @NonNull ImageView ivCat9, @NonNull SVGAImageView ivGample,
      @NonNull ImageView ivWmark, @NonNull LinearLayout leftLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull LinearLayout playFour,
      @NonNull LinearLayout playThree,
      @NonNull PetMotionBar sbGuide, @NonNull PetTouchView touchView,
      @NonNull StatusBarLayout topHead, @NonNull TextView tvActive, @NonNull TextView tvFriend,
      @NonNull TextView tvMaster, @NonNull TextView tvLabel, @NonNull TextView tvPatName,
      @NonNull TextView tvPatType,
      @NonNull TextView tvThree, @NonNull TextView tvTitle, @NonNull View vLineOne,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.catPoint = catPoint;
    this.catView = catView;
    this.ivCat1 = ivCat1;
    this.ivCat2 = ivCat2;
    this.ivCat3 = ivCat3;
    this.ivCat4 = ivCat4;
    this.ivCat5 = ivCat5;
    this.ivCat6 = ivCat6;
    this.ivCat7 = ivCat7;
    this.ivCat8 = ivCat8;
    this.ivCat9 = ivCat9;
    this.ivGample = ivGample;
    this.ivWmark = ivWmark;
    this.leftLayout = leftLayout;
    this.mainLayout = mainLayout;
    this.playFour = playFour;
    this.playThree = playThree;
    this.sbGuide = sbGuide;
    this.touchView = touchView;
    this.topHead = topHead;
    this.tvActive = tvActive;
    this.tvFriend = tvFriend;
    this.tvMaster = tvMaster;
    this.tvLabel = tvLabel;
    this.tvPatName = tvPatName;
    this.tvPatType = tvPatType;
    this.tvThree = tvThree;
    this.tvTitle = tvTitle;
    this.vLineOne = vLineOne;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayWithCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayWithCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params and inflate returns the root,
    // then attaches by hand when asked.
    View root = inflater.inflate(R.layout.activity_play_with_cat, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, otherwise this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids come from three sources here: the app's R, one literal integer and com.solnevik.im.R. All
   * of them must match views inside the inflated layout.
   */
  @NonNull
  public static PlayWithCatBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // Example: with cat_point present and iv_cat_4 absent, id holds R.id.iv_cat_4 when the break
    // fires, and the searches from iv_cat_5 onward never run.
    missingId: {
      id = R.id.cat_point;
      View catPoint = rootView.findViewById(id);
      if (catPoint == null) {
        break missingId;
      }

      id = R.id.catView;
      // The assignment casts the found view to PlayWithCatGuideView. A view of another class under
      // catView throws ClassCastException here rather than the missing-view exception.
      PlayWithCatGuideView catView = rootView.findViewById(id);
      if (catView == null) {
        break missingId;
      }

      id = R.id.iv_cat_1;
      ImageView ivCat1 = rootView.findViewById(id);
      if (ivCat1 == null) {
        break missingId;
      }

      id = R.id.iv_cat_2;
      ImageView ivCat2 = rootView.findViewById(id);
      if (ivCat2 == null) {
        break missingId;
      }

      id = R.id.iv_cat_3;
      ImageView ivCat3 = rootView.findViewById(id);
      if (ivCat3 == null) {
        break missingId;
      }

      id = R.id.iv_cat_4;
      ImageView ivCat4 = rootView.findViewById(id);
      if (ivCat4 == null) {
        break missingId;
      }

      id = R.id.iv_cat_5;
      ImageView ivCat5 = rootView.findViewById(id);
      if (ivCat5 == null) {
        break missingId;
      }

      id = R.id.iv_cat_6;
      ImageView ivCat6 = rootView.findViewById(id);
      if (ivCat6 == null) {
        break missingId;
      }

      id = R.id.iv_cat_7;
      ImageView ivCat7 = rootView.findViewById(id);
      if (ivCat7 == null) {
        break missingId;
      }

      id = R.id.iv_cat_8;
      ImageView ivCat8 = rootView.findViewById(id);
      if (ivCat8 == null) {
        break missingId;
      }

      id = R.id.iv_cat_9;
      ImageView ivCat9 = rootView.findViewById(id);
      if (ivCat9 == null) {
        break missingId;
      }

      id = R.id.iv_gample;
      SVGAImageView ivGample = rootView.findViewById(id);
      if (ivGample == null) {
        break missingId;
      }

      id = R.id.iv_wmark;
      ImageView ivWmark = rootView.findViewById(id);
      if (ivWmark == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      // The root is cast midway through the lookups. A root that is not a ConstraintLayout fails
      // here with ClassCastException before play_four and later ids are searched, even if one of
      // them is missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.play_four;
      LinearLayout playFour = rootView.findViewById(id);
      if (playFour == null) {
        break missingId;
      }

      id = R.id.play_three;
      LinearLayout playThree = rootView.findViewById(id);
      if (playThree == null) {
        break missingId;
      }

      id = R.id.sb_guide;
      PetMotionBar sbGuide = rootView.findViewById(id);
      if (sbGuide == null) {
        break missingId;
      }

      id = R.id.touchView;
      PetTouchView touchView = rootView.findViewById(id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.sbl_bar;
      // topHead is read from sbl_bar and tvLabel from tv_label_2, so a field name is no guide to
      // its id in the layout.
      StatusBarLayout topHead = rootView.findViewById(id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.tv_active;
      TextView tvActive = rootView.findViewById(id);
      if (tvActive == null) {
        break missingId;
      }

      id = R.id.tv_friend;
      TextView tvFriend = rootView.findViewById(id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tv_master;
      TextView tvMaster = rootView.findViewById(id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_pat_name;
      TextView tvPatName = rootView.findViewById(id);
      if (tvPatName == null) {
        break missingId;
      }

      id = R.id.tv_pat_type;
      TextView tvPatType = rootView.findViewById(id);
      if (tvPatType == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      // tvTitle is looked up with the id from com.solnevik.im.R, not the app's R. The layout's
      // title view must carry that id.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line_one;
      View vLineOne = rootView.findViewById(id);
      if (vLineOne == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      // root and rootView are the same cast object, passed as the first and sixteenth arguments.
      // Reaching this return means all twenty-nine lookups found a view.
      return new PlayWithCatBinding((ConstraintLayout) rootView, catPoint, catView, ivCat1, ivCat2,
          ivCat3, ivCat4, ivCat5, ivCat6, ivCat7, ivCat8, ivCat9, ivGample, ivWmark, leftLayout,
          root, playFour, playThree, sbGuide, touchView, topHead, tvActive, tvFriend,
          tvMaster, tvLabel, tvPatName, tvPatType, tvThree, tvTitle, vLineOne, vTop);
    }
    // id holds whichever lookup failed, from the app's R or from com.solnevik.im.R, and the same
    // Resources call turns either into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
