/*
 * Wraps the diary home screen layout, whose root is a ConstraintLayout, in an object with final
 * fields for fifteen of its child views, among them the month picker, guide view, scroll view,
 * status bar, eight ImageViews and two TextViews. Both inflate overloads load
 * R.layout.activity_diary_home and hand the root to bind. bind looks up each child by id in a
 * fixed order, and either builds the object or throws naming the first id it could not find. Once
 * built, the fields never change, so callers can read them directly for the life of the inflated
 * view.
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
import com.lansavik.belroto.view.DiaryGuideView;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.diary.DiaryChooseMonthView;
import com.lansavik.belroto.view.diary.DiaryScrollView;

public final class ActivityDiaryHomeBinding implements ViewBinding {
  /**
   * The same view that getRoot returns; bind casts the root to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DiaryChooseMonthView chooseMonthView;

  @NonNull
  public final DiaryGuideView guideView;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageFour;

  /**
   * Filled from R.id.diaryImageOne, not from an id named imageOne.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView ivMonthBg;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final View line;

  @NonNull
  public final DiaryScrollView scrollView;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Filled from R.id.tv_diary_title; tvSubTitle comes from tv_sub_title.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are not in field order: line and scrollView follow chooseMonthView, and ivMonthBg
   * comes before imageTwo. Eight parameters share the ImageView type, so passing two of them in
   * swapped positions still compiles and binds the wrong views.
   */
  public ActivityDiaryHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiaryChooseMonthView chooseMonthView, @NonNull View line,
      @NonNull DiaryScrollView scrollView, @NonNull DiaryGuideView guideView,
      @NonNull ImageView imageFive, @NonNull ImageView imageFour, @NonNull ImageView imageOne,
      @NonNull ImageView imageSeven, @NonNull ImageView imageThree, @NonNull ImageView ivMonthBg,
      @NonNull ImageView imageTwo, @NonNull ImageView ivTop, @NonNull StatusBarLayout statusBar,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chooseMonthView = chooseMonthView;
    this.guideView = guideView;
    this.imageFive = imageFive;
    this.imageFour = imageFour;
    this.imageOne = imageOne;
    this.imageSeven = imageSeven;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.ivMonthBg = ivMonthBg;
    this.ivTop = ivTop;
    this.line = line;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and is not attached; the
   * caller adds getRoot() wherever it belongs.
   */
  @NonNull
  public static ActivityDiaryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so the inflater can build the root's layout
    // params from it, while attaching happens only through addView below; with attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_diary_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root. findViewById checks the view itself and then its
   * descendants at any depth, so the children may sit inside nested groups.
   */
  @NonNull
  public static ActivityDiaryHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The check order decides the message: if chooseMonthView and tvTitle are both absent, only
      // chooseMonthView's id is reported.
      id = R.id.chooseMonthView;
      DiaryChooseMonthView chooseMonthView = rootView.findViewById(id);
      if (chooseMonthView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      DiaryScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.guideView;
      DiaryGuideView guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.imageFive;
      ImageView imageFive = rootView.findViewById(id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.diaryImageOne;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageSeven;
      ImageView imageSeven = rootView.findViewById(id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.iv_month_bg;
      ImageView ivMonthBg = rootView.findViewById(id);
      if (ivMonthBg == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.statusBar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_diary_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views; the cast then throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDiaryHomeBinding((ConstraintLayout) rootView, chooseMonthView, line,
          scrollView, guideView, imageFive, imageFour, imageOne, imageSeven, imageThree, ivMonthBg,
          imageTwo, ivTop, statusBar, tvSubTitle, tvTitle);
    }
    // getResourceName gives the full name, for example "com.lansavik.belroto:id/statusBar" when
    // statusBar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise on bind and on both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
