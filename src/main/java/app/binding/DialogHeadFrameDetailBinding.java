/*
 * Binds the dialog_head_frame_detail layout: four frame images, four text views and two linear
 * layouts under a FrameLayout root. The inflate methods build the tree and pass it to bind, which
 * checks the ten ids in declaration order. bind stops at the first absent id with a
 * NullPointerException naming it. The binding holds no copies: its fields reference the live
 * views, and getRoot returns the same FrameLayout that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogHeadFrameDetailBinding implements ViewBinding {
  /**
   * The same object bind received, narrowed to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView frameImage1;

  @NonNull
  public final ImageView frameImage2;

  @NonNull
  public final ImageView frameImage3;

  @NonNull
  public final ImageView frameImage4;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout selfLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  public DialogHeadFrameDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView frameImage1, @NonNull ImageView frameImage2,
      @NonNull ImageView frameImage3, @NonNull ImageView frameImage4,
      @NonNull LinearLayout optionsLayout, @NonNull LinearLayout selfLayout,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.frameImage1 = frameImage1;
    this.frameImage2 = frameImage2;
    this.frameImage3 = frameImage3;
    this.frameImage4 = frameImage4;
    this.optionsLayout = optionsLayout;
    this.selfLayout = selfLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeadFrameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root's own layout width and height attributes are not turned
    // into layout params, so a later container applies its defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeadFrameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater only uses parent for layout params. Adding
    // to parent is done explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_head_frame_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeadFrameDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, skipping
    // the constructor call; a successful run returns from inside the block. Order matters only for
    // which id is reported when several are absent: with iv_frame_2 and textView_3 both absent,
    // iv_frame_2 is named.
    missingId: {
      id = R.id.iv_frame_1;
      ImageView frameImage1 = rootView.findViewById(id);
      if (frameImage1 == null) {
        break missingId;
      }

      id = R.id.iv_frame_2;
      ImageView frameImage2 = rootView.findViewById(id);
      if (frameImage2 == null) {
        break missingId;
      }

      id = R.id.iv_frame_3;
      ImageView frameImage3 = rootView.findViewById(id);
      if (frameImage3 == null) {
        break missingId;
      }

      id = R.id.iv_frame_4;
      ImageView frameImage4 = rootView.findViewById(id);
      if (frameImage4 == null) {
        break missingId;
      }

      id = R.id.layout_options;
      LinearLayout optionsLayout = rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.layout_self;
      LinearLayout selfLayout = rootView.findViewById(id);
      if (selfLayout == null) {
        break missingId;
      }

      id = R.id.textView_1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView_2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView_4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogHeadFrameDetailBinding((FrameLayout) rootView, frameImage1, frameImage2,
          frameImage3, frameImage4, optionsLayout, selfLayout, textView1, textView2, textView3,
          textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
