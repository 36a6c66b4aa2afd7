/*
 * Gives typed access to the activity_chat_recover layout: a LinearLayout root with three images, a
 * status bar and two text views. inflate creates the tree and calls bind, which looks up each
 * child by ID, then either builds the holder or throws naming the first ID not found.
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
import com.solnevik.core.widget.StatusBarLayout;

public final class ChatRecoverBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * Plain field assignment; the non-null guarantee comes from bind's checks.
   */
  public ChatRecoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull StatusBarLayout statusBar, @NonNull TextView titleText,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.statusBar = statusBar;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the returned view is the layout root; a given parent still shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.activity_chat_recover, parent, false);
    // A true attachToParent needs a non-null parent, because addView is invoked on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecoverBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.image_first_2;
      ImageView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second_2;
      ImageView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.image_third_2;
      ImageView imageThird = rootView.findViewById(id);
      if (imageThird == null) {
        break missingId;
      }

      // This status bar is bound to R.id.statuslayout_chat_recover, not the R.id.status_bar ID
      // that other bindings here use.
      id = R.id.statuslayout_chat_recover;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_text_9;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // Only reached after all six lookups found a view. The root must be a LinearLayout for this
      // cast to succeed.
      return new ChatRecoverBinding((LinearLayout) rootView, imageFirst, imageSecond, imageThird,
          statusBar, titleText, contentText);
    }
    // For example, if content_text is absent, the five lookups before it succeeded and id still
    // equals R.id.content_text when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
