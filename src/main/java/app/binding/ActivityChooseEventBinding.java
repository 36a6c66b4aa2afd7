/*
 * Gives typed, final references to the views of the activity_choose_event layout so callers need
 * no id lookups of their own. inflate builds the layout and hands its root to bind. bind also
 * works on a hierarchy that already exists: it resolves seven child ids in a fixed order and
 * throws on the first one it cannot find.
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

public final class ActivityChooseEventBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView weekText;

  @NonNull
  public final TextView lunarText;

  /**
   * Resolved from the tv_add_event_title id, not from an id matching the field name.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager pager;

  public ActivityChooseEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView dateText, @NonNull TextView weekText,
      @NonNull TextView lunarText, @NonNull TextView titleText, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.dateText = dateText;
    this.weekText = weekText;
    this.lunarText = lunarText;
    this.titleText = titleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the parent only supplies layout params. Attaching is left to
    // addView below, which keeps the layout root, rather than the parent, as the view handed to
    // bind.
    View root = inflater.inflate(R.layout.activity_choose_event, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseEventBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves this labelled block with id still holding the lookup that failed, and skips
    // the return. For example, if icon and container resolve but dateText does not, the exception
    // names the dateText id.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.weekText;
      TextView weekText = rootView.findViewById(id);
      if (weekText == null) {
        break missingId;
      }

      id = R.id.lunarText;
      TextView lunarText = rootView.findViewById(id);
      if (lunarText == null) {
        break missingId;
      }

      id = R.id.tv_add_event_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other root type
      // raises ClassCastException.
      return new ActivityChooseEventBinding((ConstraintLayout) rootView, icon, container, dateText,
          weekText, lunarText, titleText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
