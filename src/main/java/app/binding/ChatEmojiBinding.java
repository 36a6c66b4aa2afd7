/*
 * Binds the layout_chat_emoji layout to typed final fields: a ConstraintLayout root, an image, a
 * horizontally scrolling bottom bar, a skin-aware tab layout and a ViewPager2. inflate always
 * routes through bind, which checks the four children in a fixed order. bind throws a
 * NullPointerException naming the first child not found. The ids come from the imported
 * com.solnevik.im.R while the layout resource comes from com.lansavik.belroto.R, so the layout and
 * its ids are resolved through two different R classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.im.R;

import skin.support.design.widget.SkinMaterialTabLayout;

public final class ChatEmojiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final HorizontalScrollView layoutBottom;

  @NonNull
  public final SkinMaterialTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ChatEmojiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull HorizontalScrollView layoutBottom, @NonNull SkinMaterialTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.layoutBottom = layoutBottom;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so this call returns the layout root and
    // the parent only supplies layout parameters. Attaching in the next step requires a non-null
    // parent.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_chat_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmojiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(R.id.iv_image);
      if (ivImage == null) {
        break missingId;
      }

      // The explicit com.solnevik.im.R qualifier names the same class as the unqualified R
      // imported above.
      id = com.solnevik.im.R.id.layout_bottom;
      HorizontalScrollView layoutBottom = rootView.findViewById(com.solnevik.im.R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SkinMaterialTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported when several views are missing. iv_image
      // is checked first and view_pager last, so with both absent the message names iv_image.
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here.
      return new ChatEmojiBinding((ConstraintLayout) rootView, ivImage, layoutBottom, tabLayout,
          viewPager);
    }
    // This line is reached only through a break, so id holds the id of the lookup that returned
    // null, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
