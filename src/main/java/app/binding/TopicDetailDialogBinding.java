/*
 * Binds dialog_topic_detail, a ConstraintLayout holding a close image, a NiceImageView, a tag
 * LinearLayout, a NestedScrollView and text views for content, subtitle and title. bind first
 * takes the root itself as contentLayout. It then looks up the seven child views in order,
 * stopping at the first absent one and throwing with that ID's resource name.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.solnevik.im.R;

/**
 * Binds dialog_topic_detail. The unqualified R here is com.solnevik.im.R. The layout, tag_layout
 * and subtitle_text come from the app's com.lansavik.belroto.R.
 */
public final class TopicDetailDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not found by ID: it is the root view itself, so it and rootView always refer to one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final NiceImageView contentImage;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public TopicDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView closeImage,
      @NonNull NiceImageView contentImage, @NonNull LinearLayout tagLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView contentText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeImage = closeImage;
    this.contentImage = contentImage;
    this.tagLayout = tagLayout;
    this.scrollView = scrollView;
    this.contentText = contentText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. If attachment is asked for, it
    // is done by addView, so bind always receives the inflated root and not the parent.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException and never reaches the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // The lookup is typed as NiceImageView, so the view under iv_img must be that class; a plain
      // ImageView there throws ClassCastException on assignment.
      id = R.id.iv_img;
      NiceImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.tag_layout;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      // If scroll_view were absent while iv_close, iv_img and tag_layout were present, the block
      // would be left at this fourth check and the message would name scroll_view.
      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, which cannot fail because the same cast at
      // the start of the block already succeeded.
      return new TopicDetailDialogBinding((ConstraintLayout) rootView, contentLayout, closeImage,
          contentImage, tagLayout, scrollView, contentText, subtitleText, titleText);
    }
    // id holds the last constant assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
