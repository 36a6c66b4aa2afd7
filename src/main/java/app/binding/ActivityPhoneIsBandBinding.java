/*
 * Wraps the activity_phone_is_band layout, whose root is a StatusBarLayout, in typed final fields
 * for six child views: two images and four texts. inflate creates the hierarchy and delegates to
 * bind. bind looks the children up one after another and throws as soon as one is absent, so a
 * returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.core.widget.StatusBarLayout;
import com.solnevik.im.R;

public final class ActivityPhoneIsBandBinding implements ViewBinding {
  @NonNull
  public final StatusBarLayout rootView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public ActivityPhoneIsBandBinding(@NonNull StatusBarLayout rootView,
      @NonNull TextView backText, @NonNull ImageView icon, @NonNull ImageView statusIcon,
      @NonNull TextView noticeText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backText = backText;
    this.icon = icon;
    this.statusIcon = statusIcon;
    this.noticeText = noticeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public StatusBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneIsBandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneIsBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_phone_is_band, parent,
        false);
    if (attachToParent) {
      // Attaching happens after inflation, so the returned binding still wraps the layout root
      // rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneIsBandBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.backText;
      TextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      // Field names and ids differ here: icon reads iv_icon, noticeText reads tv_notice_text and
      // titleText reads tv_title.
      id = R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is read from the fully qualified R class, the same one
      // inflate takes its layout from.
      id = com.lansavik.belroto.R.id.tv_notice_text;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to StatusBarLayout, so binding any other root
      // type raises ClassCastException.
      return new ActivityPhoneIsBandBinding((StatusBarLayout) rootView, backText, icon, statusIcon,
          noticeText, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
