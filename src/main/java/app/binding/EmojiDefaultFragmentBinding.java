/*
 * Gives typed access to the emoji fragment layout: a background image, two RecyclerViews and a
 * title text under a FrameLayout root. The inflate overloads build the tree and pass its root to
 * bind, which resolves the four children in order and builds an immutable binding, or throws
 * naming the first missing id. Layout and ids all come from the one imported R class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * ViewBinding for {@code fragment_emoji_default.xml}.
 */
public final class EmojiDefaultFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second list, separate from recyclerView: this one is bound to rv_emoji, the other to
   * rv_list.
   */
  @NonNull
  public final RecyclerView emojiRecyclerView;

  @NonNull
  public final TextView titleText;

  public EmojiDefaultFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView emojiRecyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.recyclerView = recyclerView;
    this.emojiRecyclerView = emojiRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new FrameLayout, not the parent, so bind receives
    // the root it casts; parent only lends layout params.
    View root = inflater.inflate(R.layout.fragment_emoji_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiDefaultFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_emoji_bg;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      RecyclerView emojiRecyclerView = rootView.findViewById(id);
      if (emojiRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_emoji_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new EmojiDefaultFragmentBinding((FrameLayout) rootView, bgImage, recyclerView,
          emojiRecyclerView, titleText);
    }
    // With both lists present but the title absent, id still holds tv_emoji_title, so the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
