/*
 * Holds typed references to the activity_main_setting layout: the ConstraintLayout root plus
 * twenty-one child views, among them three SwitchButton toggles, a StatusBarLayout and a
 * ScrollView. Both inflate overloads end in bind, which can also take an already inflated root.
 * bind checks every child ID in a fixed order and throws on the first one that is absent, so a
 * binding exists only for a complete tree. Most field names do not follow their IDs, so the
 * comments below give the ID each field is bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.suke.widget.SwitchButton;

public final class ActivityMainSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Bound to R.id.bg_bottom. It is typed as a plain View, so any view class under that ID is
   * accepted.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final ConstraintLayout layoutFourth;

  /**
   * Bound to R.id.main_set_background.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Bound to R.id.main_set_bar.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * Bound to R.id.main_set_refresh. From here on, the layout fields are numbered in the order bind
   * looks them up, not after their IDs.
   */
  @NonNull
  public final ConstraintLayout layoutFifth;

  /**
   * Bound to R.id.main_set_refresh_switch.
   */
  @NonNull
  public final SwitchButton firstSwitch;

  /**
   * Bound to R.id.main_set_remind_close.
   */
  @NonNull
  public final ConstraintLayout layoutSixth;

  /**
   * Bound to R.id.main_set_remind_switch.
   */
  @NonNull
  public final SwitchButton secondSwitch;

  /**
   * Bound to R.id.main_set_remind_title.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Bound to R.id.main_set_rest.
   */
  @NonNull
  public final ConstraintLayout layoutSeventh;

  /**
   * Bound to R.id.main_set_schedule_switch.
   */
  @NonNull
  public final SwitchButton thirdSwitch;

  /**
   * Bound to R.id.main_set_schedule_uplift.
   */
  @NonNull
  public final ConstraintLayout layoutEighth;

  /**
   * Bound to R.id.main_set_secret.
   */
  @NonNull
  public final ConstraintLayout layoutNinth;

  /**
   * Bound to R.id.main_set_uplift.
   */
  @NonNull
  public final ConstraintLayout layoutTenth;

  /**
   * Bound to R.id.main_set_volume.
   */
  @NonNull
  public final ConstraintLayout layoutEleventh;

  /**
   * Bound to R.id.svLayout, and typed as the platform ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Bound to R.id.tv_bg.
   */
  @NonNull
  public final TextView backgroundText;

  /**
   * Bound to R.id.tv_label.
   */
  @NonNull
  public final TextView labelText;

  /**
   * Takes the views in the same order bind finds them. The order matters because many parameters
   * share the ConstraintLayout or SwitchButton type, so swapped arguments would still compile but
   * bind the wrong views.
   */
  public ActivityMainSettingBinding(@NonNull ConstraintLayout root, @NonNull View bottomBackground,
      @NonNull ConstraintLayout layoutFirst, @NonNull ConstraintLayout layoutSecond,
      @NonNull ConstraintLayout layoutThird, @NonNull ConstraintLayout layoutFourth,
      @NonNull ImageView imageView, @NonNull StatusBarLayout statusBar,
      @NonNull ConstraintLayout layoutFifth, @NonNull SwitchButton firstSwitch,
      @NonNull ConstraintLayout layoutSixth, @NonNull SwitchButton secondSwitch,
      @NonNull TextView firstText, @NonNull ConstraintLayout layoutSeventh,
      @NonNull SwitchButton thirdSwitch, @NonNull ConstraintLayout layoutEighth,
      @NonNull ConstraintLayout layoutNinth, @NonNull ConstraintLayout layoutTenth,
      @NonNull ConstraintLayout layoutEleventh, @NonNull ScrollView scrollView,
      @NonNull TextView backgroundText, @NonNull TextView labelText) {
    this.root = root;
    this.bottomBackground = bottomBackground;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
    this.imageView = imageView;
    this.statusBar = statusBar;
    this.layoutFifth = layoutFifth;
    this.firstSwitch = firstSwitch;
    this.layoutSixth = layoutSixth;
    this.secondSwitch = secondSwitch;
    this.firstText = firstText;
    this.layoutSeventh = layoutSeventh;
    this.thirdSwitch = thirdSwitch;
    this.layoutEighth = layoutEighth;
    this.layoutNinth = layoutNinth;
    this.layoutTenth = layoutTenth;
    this.layoutEleventh = layoutEleventh;
    this.scrollView = scrollView;
    this.backgroundText = backgroundText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while a given parent still shapes the root's layout
    // parameters. The manual add below keeps the return value as the inflated root.
    View root = inflater.inflate(R.layout.activity_main_setting, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it names the first missing view. For example,
    // if main_set_bar is absent, the six lookups before it pass, id holds R.id.main_set_bar, and
    // the exception reports that resource name.
    missingId: {
      id = R.id.bg_bottom;
      // findViewById checks rootView and its descendants. Assigning the result to a typed local
      // casts it, so a view of the wrong class under an ID throws ClassCastException instead of
      // breaking out.
      View bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.layout_first;
      ConstraintLayout layoutFirst = rootView.findViewById(id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layout_second;
      ConstraintLayout layoutSecond = rootView.findViewById(id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.layout_third;
      ConstraintLayout layoutThird = rootView.findViewById(id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.layout_fourth;
      ConstraintLayout layoutFourth = rootView.findViewById(id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = R.id.main_set_background;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.main_set_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.main_set_refresh;
      ConstraintLayout layoutFifth = rootView.findViewById(id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = R.id.main_set_refresh_switch;
      SwitchButton firstSwitch = rootView.findViewById(id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.main_set_remind_close;
      ConstraintLayout layoutSixth = rootView.findViewById(id);
      if (layoutSixth == null) {
        break missingId;
      }

      id = R.id.main_set_remind_switch;
      SwitchButton secondSwitch = rootView.findViewById(id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.main_set_remind_title;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.main_set_rest;
      ConstraintLayout layoutSeventh = rootView.findViewById(id);
      if (layoutSeventh == null) {
        break missingId;
      }

      id = R.id.main_set_schedule_switch;
      SwitchButton thirdSwitch = rootView.findViewById(id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.main_set_schedule_uplift;
      ConstraintLayout layoutEighth = rootView.findViewById(id);
      if (layoutEighth == null) {
        break missingId;
      }

      id = R.id.main_set_secret;
      ConstraintLayout layoutNinth = rootView.findViewById(id);
      if (layoutNinth == null) {
        break missingId;
      }

      id = R.id.main_set_uplift;
      ConstraintLayout layoutTenth = rootView.findViewById(id);
      if (layoutTenth == null) {
        break missingId;
      }

      id = R.id.main_set_volume;
      ConstraintLayout layoutEleventh = rootView.findViewById(id);
      if (layoutEleventh == null) {
        break missingId;
      }

      id = R.id.svLayout;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextView backgroundText = rootView.findViewById(id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityMainSettingBinding((ConstraintLayout) rootView, bottomBackground,
          layoutFirst, layoutSecond, layoutThird, layoutFourth, imageView, statusBar, layoutFifth,
          firstSwitch, layoutSixth, secondSwitch, firstText, layoutSeventh, thirdSwitch,
          layoutEighth, layoutNinth, layoutTenth, layoutEleventh, scrollView, backgroundText,
          labelText);
    }
    // Runs only after a break. It resolves the last stored ID to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
