/*
 * Maps item_more, a LinearLayout root with an image, a nested LinearLayout and a text, to typed
 * fields. inflate produces the views and bind connects them, checking more_img, more_layout and
 * more_text in that order. The holder exists only when all three are found; otherwise a
 * NullPointerException names the missing id.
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

import com.lansavik.belroto.R;

public final class MoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView moreText;

  public MoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView moreImg,
      @NonNull LinearLayout moreLayout, @NonNull TextView moreText) {
    this.rootView = rootView;
    this.moreImg = moreImg;
    this.moreLayout = moreLayout;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; attaching, when requested, is done separately
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.more_img;
      ImageView moreImg = rootView.findViewById(R.id.more_img);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.more_layout;
      // moreLayout is a separate field from rootView even though both are LinearLayouts: it holds
      // whichever view carries the more_layout id.
      LinearLayout moreLayout = rootView.findViewById(R.id.more_layout);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = rootView.findViewById(R.id.more_text);
      if (moreText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new MoreBinding((LinearLayout) rootView, moreImg, moreLayout, moreText);
    }
    // id was last set by the lookup that came back null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
