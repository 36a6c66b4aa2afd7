/*
 * Binds the item_chat_more_report_icon layout: an icon image and a text under a LinearLayout root.
 * inflate builds the tree and optionally attaches it, then always finishes through bind. bind
 * looks up both children by id, and if either is absent it throws NullPointerException naming the
 * missing one.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * The imported R is com.solnevik.im.R, so both view ids come from that module. The layout itself is
 * taken from the app's R.
 */
public final class ChatMoreReportIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView textView;

  public ChatMoreReportIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMoreReportIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMoreReportIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.lansavik.belroto.R.layout.item_chat_more_report_icon,
        parent, false);
    if (attachToParent) {
      // This needs a non-null parent. The inflate call above never attaches, so this is the only
      // place the root joins parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMoreReportIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is iv_icon, then text_view. id keeps the last value tried, so the error names
    // the first child that was not found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both children exist. A root that is not a LinearLayout still makes this
      // cast throw ClassCastException.
      return new ChatMoreReportIconBinding((LinearLayout) rootView, ivIcon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
