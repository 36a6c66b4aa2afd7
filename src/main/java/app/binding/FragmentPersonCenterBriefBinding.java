/*
 * Binds the fragment_person_center_brief layout: its ConstraintLayout root plus a Group and many
 * image, text, layout, list and scroll views, each exposed as a public final field. Either inflate
 * overload inflates the layout without attaching, adds it to the parent when asked, and passes the
 * root to bind. bind resolves every child by ID in one fixed sequence inside a labelled block, so
 * the constructor runs only after all lookups succeed. The first absent ID leaves the block and
 * its resource name goes into a NullPointerException, so a binding either has every field set to a
 * found view or is not created.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.CountDownView;
import com.lansavik.belroto.view.HeadView;
import com.solnevik.core.widget.StatusBarLayout;

public final class FragmentPersonCenterBriefBinding implements ViewBinding {
  /**
   * The inflated root itself, cast in bind rather than looked up by ID.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found under ID groupView. As a ConstraintLayout Group it controls the visibility of the views
   * it references, so changing its visibility can override visibility set on those views.
   */
  @NonNull
  public final Group group;

  /**
   * Found under ID guide_line and typed as plain View, so only View methods are available without
   * a cast.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final View guideLine;

  /**
   * This field and headRight are found under IDs headLeft and headRight.
   */
  @NonNull
  public final HeadView headLeft;

  @NonNull
  public final HeadView headRight;

  @NonNull
  public final ImageView imageOne;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageTwo;

  /**
   * Bound from ID iv_buy_left; the next field comes from iv_buy_right.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final ImageView buyLeftIcon;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView buyRightIcon;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageSix;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageSeven;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageEight;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageNine;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageTen;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageEleven;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageTwelve;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageThirteen;

  /**
   * This field and layoutTwo come from IDs layoutOne and layoutTwo; the statusBar lookup falls
   * between them and layoutThree in bind.
   */
  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  /**
   * Found under the camel-case ID statusBar, unlike the status_bar ID used by the account-find
   * binding.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final ConstraintLayout layoutFour;

  @SuppressWarnings("unused")
  @NonNull
  public final LinearLayout layoutFive;

  /**
   * Typed as RelativeLayout, while layoutOne to layoutFour are ConstraintLayouts and layoutFive is
   * a LinearLayout; a view of another class under the ID throws at lookup.
   */
  @NonNull
  public final RelativeLayout layoutSix;

  /**
   * Bound from ID result_list, not the rv_list ID that the search dialog binding uses for its
   * list.
   */
  @NonNull
  public final RecyclerView resultList;

  /**
   * Found under ID scrollView; it is looked up after result_list, so a missing scroll view is
   * reported only if the list was found.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final NestedScrollView scrollView;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageFourteen;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageFifteen;

  @SuppressWarnings("unused")
  @NonNull
  public final ImageView imageSixteen;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textOne;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textTwo;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textThree;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textFour;

  /**
   * This field and the next two come from IDs tv_normal_btn, tv_normal_subtitle and
   * tv_normal_title.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final TextView normalButtonText;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView normalSubtitleText;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView normalTitleText;

  /**
   * This field and pairBuyVipText come from IDs tv_pair_buy_discount and tv_pair_buy_vip.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final TextView pairBuyDiscountText;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView pairBuyVipText;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textFive;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textSix;

  /**
   * Bound from ID tv_pair_buy_vip_title, which is looked up between textSix and textSeven rather
   * than with the other pair-buy IDs.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final TextView pairBuyVipTitleText;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textSeven;

  /**
   * Bound from ID tv_person_achievement_title.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final TextView personAchievementTitleText;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textEight;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textNine;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textTen;

  @SuppressWarnings("unused")
  @NonNull
  public final TextView textEleven;

  /**
   * Bound from ID tv_vip_title.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final TextView vipTitleText;

  /**
   * Found under ID view_center_bar and typed as plain View.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final View centerBarView;

  /**
   * Found under ID viewCountDown. It is the last lookup in bind, so a missing view here is
   * reported only when every earlier view was found.
   */
  @SuppressWarnings("unused")
  @NonNull
  public final CountDownView countDownView;

  /**
   * Takes the root first, then the children in the same order that bind looks them up. All are
   * stored as given with no null checks, so building one directly skips the guarantee that bind
   * gives.
   */
  public FragmentPersonCenterBriefBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull View guideLine, @NonNull HeadView headLeft, @NonNull HeadView headRight,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView buyLeftIcon,
      @NonNull ImageView buyRightIcon, @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull ImageView imageEight, @NonNull ImageView imageNine, @NonNull ImageView imageTen,
      @NonNull ImageView imageEleven, @NonNull ImageView imageTwelve,
      @NonNull ImageView imageThirteen, @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutTwo, @NonNull StatusBarLayout statusBar,
      @NonNull ConstraintLayout layoutThree, @NonNull ConstraintLayout layoutFour,
      @NonNull LinearLayout layoutFive, @NonNull RelativeLayout layoutSix,
      @NonNull RecyclerView resultList, @NonNull NestedScrollView scrollView,
      @NonNull ImageView imageFourteen, @NonNull ImageView imageFifteen,
      @NonNull ImageView imageSixteen, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView normalButtonText,
      @NonNull TextView normalSubtitleText, @NonNull TextView normalTitleText,
      @NonNull TextView pairBuyDiscountText, @NonNull TextView pairBuyVipText,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView pairBuyVipTitleText,
      @NonNull TextView textSeven, @NonNull TextView personAchievementTitleText,
      @NonNull TextView textEight, @NonNull TextView textNine, @NonNull TextView textTen,
      @NonNull TextView textEleven, @NonNull TextView vipTitleText, @NonNull View centerBarView,
      @NonNull CountDownView countDownView) {
    this.root = rootView;
    this.group = group;
    this.guideLine = guideLine;
    this.headLeft = headLeft;
    this.headRight = headRight;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.buyLeftIcon = buyLeftIcon;
    this.buyRightIcon = buyRightIcon;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.imageNine = imageNine;
    this.imageTen = imageTen;
    this.imageEleven = imageEleven;
    this.imageTwelve = imageTwelve;
    this.imageThirteen = imageThirteen;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.statusBar = statusBar;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.resultList = resultList;
    this.scrollView = scrollView;
    this.imageFourteen = imageFourteen;
    this.imageFifteen = imageFifteen;
    this.imageSixteen = imageSixteen;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.normalButtonText = normalButtonText;
    this.normalSubtitleText = normalSubtitleText;
    this.normalTitleText = normalTitleText;
    this.pairBuyDiscountText = pairBuyDiscountText;
    this.pairBuyVipText = pairBuyVipText;
    this.textFive = textFive;
    this.textSix = textSix;
    this.pairBuyVipTitleText = pairBuyVipTitleText;
    this.textSeven = textSeven;
    this.personAchievementTitleText = personAchievementTitleText;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.vipTitleText = vipTitleText;
    this.centerBarView = centerBarView;
    this.countDownView = countDownView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPersonCenterBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout parameters
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonCenterBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so the parent only shapes layout parameters and
    // addView below attaches it. A true attachToParent needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_person_center_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonCenterBriefBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last assigned value survives the break and can be
    // reported below.
    int id;
    // A labelled block, not a loop: break missingId jumps past the return straight to the throw,
    // skipping all later lookups.
    missingId: {
      // The lookup order decides which ID is reported when several are absent. For example, with
      // both groupView and textOne missing, this first check breaks and the message names
      // groupView.
      id = R.id.groupView;
      // findViewById is generic, so the cast to Group happens at this assignment. A view of a
      // different class under this ID throws ClassCastException instead of taking the missing-ID
      // path, and the same holds for every typed lookup below.
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.guide_line;
      // The declared type View accepts any view carrying this ID, so only absence can fail here.
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.headLeft;
      HeadView headLeft = rootView.findViewById(id);
      if (headLeft == null) {
        break missingId;
      }

      id = R.id.headRight;
      HeadView headRight = rootView.findViewById(id);
      if (headRight == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      // The iv_buy_left and iv_buy_right lookups sit between imageTwo and imageSix, matching their
      // constructor positions.
      id = R.id.iv_buy_left;
      ImageView buyLeftIcon = rootView.findViewById(id);
      if (buyLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_buy_right;
      ImageView buyRightIcon = rootView.findViewById(id);
      if (buyRightIcon == null) {
        break missingId;
      }

      id = R.id.imageSix;
      ImageView imageSix = rootView.findViewById(id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.imageSeven;
      ImageView imageSeven = rootView.findViewById(id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.imageEight;
      ImageView imageEight = rootView.findViewById(id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.imageNine;
      ImageView imageNine = rootView.findViewById(id);
      if (imageNine == null) {
        break missingId;
      }

      id = R.id.imageTen;
      ImageView imageTen = rootView.findViewById(id);
      if (imageTen == null) {
        break missingId;
      }

      id = R.id.imageEleven;
      ImageView imageEleven = rootView.findViewById(id);
      if (imageEleven == null) {
        break missingId;
      }

      id = R.id.imageTwelve;
      ImageView imageTwelve = rootView.findViewById(id);
      if (imageTwelve == null) {
        break missingId;
      }

      id = R.id.imageThirteen;
      ImageView imageThirteen = rootView.findViewById(id);
      if (imageThirteen == null) {
        break missingId;
      }

      id = R.id.layoutOne;
      ConstraintLayout layoutOne = rootView.findViewById(id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      ConstraintLayout layoutTwo = rootView.findViewById(id);
      if (layoutTwo == null) {
        break missingId;
      }

      // The statusBar lookup is placed between layoutTwo and layoutThree, the same position its
      // parameter holds in the constructor.
      id = R.id.statusBar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.layoutThree;
      ConstraintLayout layoutThree = rootView.findViewById(id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layoutFour;
      ConstraintLayout layoutFour = rootView.findViewById(id);
      if (layoutFour == null) {
        break missingId;
      }

      id = R.id.layoutFive;
      LinearLayout layoutFive = rootView.findViewById(id);
      if (layoutFive == null) {
        break missingId;
      }

      id = R.id.layoutSix;
      RelativeLayout layoutSix = rootView.findViewById(id);
      if (layoutSix == null) {
        break missingId;
      }

      // Uses ID result_list; renaming it in the layout makes every bind fail with this name in the
      // message.
      id = R.id.result_list;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.imageFourteen;
      ImageView imageFourteen = rootView.findViewById(id);
      if (imageFourteen == null) {
        break missingId;
      }

      id = R.id.imageFifteen;
      ImageView imageFifteen = rootView.findViewById(id);
      if (imageFifteen == null) {
        break missingId;
      }

      id = R.id.imageSixteen;
      ImageView imageSixteen = rootView.findViewById(id);
      if (imageSixteen == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = rootView.findViewById(id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = rootView.findViewById(id);
      if (textFour == null) {
        break missingId;
      }

      // The tv_normal_* IDs are checked in button, subtitle, title order, which matches the
      // constructor parameters.
      id = R.id.tv_normal_btn;
      TextView normalButtonText = rootView.findViewById(id);
      if (normalButtonText == null) {
        break missingId;
      }

      id = R.id.tv_normal_subtitle;
      TextView normalSubtitleText = rootView.findViewById(id);
      if (normalSubtitleText == null) {
        break missingId;
      }

      id = R.id.tv_normal_title;
      TextView normalTitleText = rootView.findViewById(id);
      if (normalTitleText == null) {
        break missingId;
      }

      id = R.id.tv_pair_buy_discount;
      TextView pairBuyDiscountText = rootView.findViewById(id);
      if (pairBuyDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_pair_buy_vip;
      TextView pairBuyVipText = rootView.findViewById(id);
      if (pairBuyVipText == null) {
        break missingId;
      }

      id = R.id.textFive;
      TextView textFive = rootView.findViewById(id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.textSix;
      TextView textSix = rootView.findViewById(id);
      if (textSix == null) {
        break missingId;
      }

      // tv_pair_buy_vip_title is checked after textSix, matching its place in the constructor
      // rather than next to the other tv_pair_buy IDs.
      id = R.id.tv_pair_buy_vip_title;
      TextView pairBuyVipTitleText = rootView.findViewById(id);
      if (pairBuyVipTitleText == null) {
        break missingId;
      }

      id = R.id.textSeven;
      TextView textSeven = rootView.findViewById(id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.tv_person_achievement_title;
      TextView personAchievementTitleText = rootView.findViewById(id);
      if (personAchievementTitleText == null) {
        break missingId;
      }

      id = R.id.textEight;
      TextView textEight = rootView.findViewById(id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.textNine;
      TextView textNine = rootView.findViewById(id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.textTen;
      TextView textTen = rootView.findViewById(id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.textEleven;
      TextView textEleven = rootView.findViewById(id);
      if (textEleven == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView vipTitleText = rootView.findViewById(id);
      if (vipTitleText == null) {
        break missingId;
      }

      // Typed as plain View, like guide_line, so any view class under this ID passes.
      id = R.id.view_center_bar;
      View centerBarView = rootView.findViewById(id);
      if (centerBarView == null) {
        break missingId;
      }

      // The final lookup; only after it passes does control reach the return below.
      id = R.id.viewCountDown;
      CountDownView countDownView = rootView.findViewById(id);
      if (countDownView == null) {
        break missingId;
      }

      // Reached only when all lookups found views. The arguments line up by position with the
      // constructor, and the cast requires the inflated root to be a ConstraintLayout.
      return new FragmentPersonCenterBriefBinding((ConstraintLayout) rootView, group, guideLine,
          headLeft, headRight, imageOne, imageTwo, buyLeftIcon, buyRightIcon, imageSix, imageSeven,
          imageEight, imageNine, imageTen, imageEleven, imageTwelve, imageThirteen, layoutOne,
          layoutTwo, statusBar, layoutThree, layoutFour, layoutFive, layoutSix, resultList,
          scrollView, imageFourteen, imageFifteen, imageSixteen, textOne, textTwo, textThree,
          textFour, normalButtonText, normalSubtitleText, normalTitleText, pairBuyDiscountText,
          pairBuyVipText, textFive, textSix, pairBuyVipTitleText, textSeven,
          personAchievementTitleText, textEight, textNine, textTen, textEleven, vipTitleText,
          centerBarView, countDownView);
    }
    // getResourceName expands the numeric ID into its full package, type and entry name; it runs
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so a missing tv_vip_title gives a
    // message ending in id/tv_vip_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
