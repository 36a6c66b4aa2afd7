/*
 * Gives typed access to a bubble item's text view and its root LinearLayout. inflate builds the
 * layout and delegates to bind. bind needs only one id lookup, because the bubble container is the
 * root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DressBubbleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final TextView tvText;

  /**
   * The constructor takes tvText before bubbleLayout, the reverse of the field order. The call in
   * bind follows this constructor order.
   */
  public DressBubbleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText,
      @NonNull LinearLayout bubbleLayout) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DressBubbleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DressBubbleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dress_bubble_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DressBubbleItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // tv_text is checked first, so a missing text view is reported before a wrong root type can
      // throw ClassCastException here.
      LinearLayout bubbleLayout = (LinearLayout) rootView;

      return new DressBubbleItemBinding((LinearLayout) rootView, tvText, bubbleLayout);
    }
    // Only tv_text is looked up, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
