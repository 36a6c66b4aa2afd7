/*
 * Binds the activity_photo_detail_layout screen, whose root is a RelativeLayout. The screen has a
 * header with back and more images, three frames, an app bar, a photo view, side layouts, a list,
 * a status bar and several text views. inflate builds the tree and passes its root to bind. bind
 * resolves twenty-three child ids one after another, takes the container straight from the root,
 * and builds the binding only if every lookup succeeds. On the first missing id it throws a
 * NullPointerException naming that id, and it never checks the ids after it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class PhotoDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * An app view class, so the layout must declare a NiceImageView under photo_image or the
   * assignment in bind fails.
   */
  @NonNull
  public final NiceImageView photoImage;

  @NonNull
  public final ImageView uploadingImage;

  /**
   * Typed as plain View, so any view class under line_photo_detail_bottom satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final FrameLayout albumDetailHead;

  /**
   * Not found by id: bind sets it from the root, so container and rootView are the same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A widget class from the core library; bind finds it under statusbar_photo_album.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView tagText;

  /**
   * Many parameters share a type, for example nine TextViews and three FrameLayouts. Swapping two
   * of them at a call site still compiles and silently binds the wrong views, so argument order
   * must match the field list.
   */
  public PhotoDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBack,
      @NonNull ImageView imageMore, @NonNull TextView titleText, @NonNull FrameLayout frameFirst,
      @NonNull FrameLayout frameSecond, @NonNull FrameLayout frameThird,
      @NonNull AppBarLayout appBar, @NonNull NiceImageView photoImage,
      @NonNull ImageView uploadingImage, @NonNull View bottomLine,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull FrameLayout albumDetailHead, @NonNull RelativeLayout container,
      @NonNull RelativeLayout headLayout, @NonNull RecyclerView recyclerView,
      @NonNull StatusBarLayout statusBar, @NonNull TextView dateText, @NonNull TextView timeText,
      @NonNull TextView descText, @NonNull TextView countText, @NonNull TextView nameText,
      @NonNull TextView moreText, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.imageMore = imageMore;
    this.titleText = titleText;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.frameThird = frameThird;
    this.appBar = appBar;
    this.photoImage = photoImage;
    this.uploadingImage = uploadingImage;
    this.bottomLine = bottomLine;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.albumDetailHead = albumDetailHead;
    this.container = container;
    this.headLayout = headLayout;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.dateText = dateText;
    this.timeText = timeText;
    this.descText = descText;
    this.countText = countText;
    this.nameText = nameText;
    this.moreText = moreText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot false keeps the returned view the layout
    // root.
    View root = inflater.inflate(R.layout.activity_photo_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in the order of this block, and the first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.image_back_2;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageMore = rootView.findViewById(id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.title_text_4;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.frame_first;
      FrameLayout frameFirst = rootView.findViewById(id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.frame_second;
      FrameLayout frameSecond = rootView.findViewById(id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.frame_third;
      FrameLayout frameThird = rootView.findViewById(id);
      if (frameThird == null) {
        break missingId;
      }

      id = R.id.app_bar_2;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.photo_image;
      NiceImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.img_album_uploading;
      ImageView uploadingImage = rootView.findViewById(id);
      if (uploadingImage == null) {
        break missingId;
      }

      id = R.id.line_photo_detail_bottom;
      // A plain View lookup, so no cast can fail here; only absence is checked.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.left_layout_2;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rl_album_detail_head;
      FrameLayout albumDetailHead = rootView.findViewById(id);
      if (albumDetailHead == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step needs no null check, but it throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.head_layout;
      RelativeLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_2;
      // recycler_view_2 is the list's id; a view of another class there throws ClassCastException
      // on assignment.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusbar_photo_album;
      // The cast to StatusBarLayout happens on assignment, so the layout must use that exact
      // widget or a subclass under this id.
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.date_text_3;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text_2;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.count_text_2;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.more_text_2;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      // container is passed twice: first as rootView, then again as the container field.
      return new PhotoDetailBinding(container, imageBack, imageMore, titleText,
          frameFirst, frameSecond, frameThird, appBar, photoImage, uploadingImage, bottomLine,
          leftLayout, rightLayout, albumDetailHead, container, headLayout, recyclerView, statusBar,
          dateText, timeText, descText, countText, nameText, moreText, tagText);
    }
    // Reached only after a break; id is the last id assigned, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
