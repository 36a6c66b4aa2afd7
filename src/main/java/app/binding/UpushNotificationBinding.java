/*
 * Binds a layout with a RelativeLayout root that holds two large icon image views, a text view, a
 * title view and two RelativeLayout blocks. inflate builds the tree and calls bind. bind looks up
 * the six children by id in order and passes them, with the root, to the constructor; if an id is
 * missing, it names the first one in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * ViewBinding for R.layout.upush_notification
 */
public final class UpushNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLargeIcon1;

  @NonNull
  public final ImageView ivLargeIcon2;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout rlNotification1;

  @NonNull
  public final RelativeLayout rlNotification2;

  /**
   * Keeps the root and the six views as given and performs no lookup.
   */
  public UpushNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLargeIcon1,
      @NonNull ImageView ivLargeIcon2, @NonNull TextView tvText, @NonNull TextView tvTitle,
      @NonNull RelativeLayout rlNotification1, @NonNull RelativeLayout rlNotification2) {
    this.rootView = rootView;
    this.ivLargeIcon1 = ivLargeIcon1;
    this.ivLargeIcon2 = ivLargeIcon2;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.rlNotification1 = rlNotification1;
    this.rlNotification2 = rlNotification2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is then added by
   * parent.addView.
   */
  @NonNull
  public static UpushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so a given parent contributes only layout params to the root
    // before the optional add.
    View root = inflater.inflate(R.layout.upush_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpushNotificationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the message below names the view that stopped
    // binding.
    int id;
    missingId: {
      id = R.id.notification_large_icon1;
      ImageView ivLargeIcon1 = rootView.findViewById(id);
      if (ivLargeIcon1 == null) {
        break missingId;
      }

      id = R.id.notification_large_icon2;
      ImageView ivLargeIcon2 = rootView.findViewById(id);
      if (ivLargeIcon2 == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The title id comes from the ad library's resources
      id = com.solnevik.nad.topon.R.id.notification_title;
      // The search matches this int id within this layout's tree, so the title view must carry
      // exactly this id.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upush_notification1;
      RelativeLayout rlNotification1 = rootView.findViewById(id);
      if (rlNotification1 == null) {
        break missingId;
      }

      id = R.id.upush_notification2;
      RelativeLayout rlNotification2 = rootView.findViewById(id);
      if (rlNotification2 == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups pass, so a root of the wrong type
      // surfaces as a ClassCastException only for otherwise complete trees.
      return new UpushNotificationBinding((RelativeLayout) rootView, ivLargeIcon1, ivLargeIcon2,
          tvText, tvTitle, rlNotification1, rlNotification2);
    }
    // Builds the message from the full resource name of the stored id. For example, if only the
    // text view is absent, the name ends in id/notification_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
