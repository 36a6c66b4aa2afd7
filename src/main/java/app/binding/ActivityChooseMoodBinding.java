/*
 * Binds the views of the activity_choose_mood layout to typed final fields, so callers can reach
 * them without repeated lookups. A binding comes either from inflate, which builds the layout and
 * hands its root to bind, or from bind alone on a view tree that already exists. bind looks up ten
 * child views by id in a fixed order and throws on the first one that is absent, so a binding it
 * returns has every field set. The root must be a ConstraintLayout, because bind casts it without
 * a check.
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
import androidx.viewpager.widget.ViewPager;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * Instances are plain holders: every field is final and set once in the constructor, so a binding
 * keeps pointing at the views of the tree it was built from.
 */
public final class ActivityChooseMoodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView moodTitleText;

  @NonNull
  public final TextView moodNameText;

  @NonNull
  public final TextView moodDescText;

  @NonNull
  public final ViewPager moodPager;

  /**
   * Arguments are stored as given, with no null checks; bind is the path that guarantees each one
   * is present.
   */
  public ActivityChooseMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull LinearLayout contentContainer,
      @NonNull StatusBarLayout statusBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView dateText,
      @NonNull TextView moodTitleText, @NonNull TextView moodNameText,
      @NonNull TextView moodDescText, @NonNull ViewPager moodPager) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.contentContainer = contentContainer;
    this.statusBar = statusBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.moodTitleText = moodTitleText;
    this.moodNameText = moodNameText;
    this.moodDescText = moodDescText;
    this.moodPager = moodPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is used only to create layout
    // params for the root, and any attaching is done by hand on the next line. With attachToParent
    // true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_choose_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMoodBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that was not found.
    int id;
    // A break skips the constructor call and falls through to the error path, and reaching the
    // return means all ten lookups succeeded. findViewById searches the root and all its
    // descendants, so each view may sit at any depth.
    missingId: {
      id = R.id.back_icon_2;
      ImageView backIcon = (ImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_text_6;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_3;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text_2;
      TextView dateText = (TextView) rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_add_mood_title;
      TextView moodTitleText = (TextView) rootView.findViewById(id);
      if (moodTitleText == null) {
        break missingId;
      }

      id = R.id.mood_name_text;
      TextView moodNameText = (TextView) rootView.findViewById(id);
      if (moodNameText == null) {
        break missingId;
      }

      id = R.id.mood_desc_text;
      TextView moodDescText = (TextView) rootView.findViewById(id);
      if (moodDescText == null) {
        break missingId;
      }

      id = R.id.mood_pager;
      ViewPager moodPager = (ViewPager) rootView.findViewById(id);
      if (moodPager == null) {
        break missingId;
      }

      return new ActivityChooseMoodBinding((ConstraintLayout) rootView, backIcon, contentContainer,
          statusBar, titleText, subtitleText, dateText, moodTitleText, moodNameText, moodDescText,
          moodPager);
    }
    // Converts the numeric id into its full resource name, so the exception says which view could
    // not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
