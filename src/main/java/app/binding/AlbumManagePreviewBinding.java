/*
 * Binds the album preview screen's layout to typed fields. Both inflate methods build the view
 * tree and hand its root to bind. bind looks up nine child views by id and passes them, with the
 * root, to the constructor. Every field is final and set once, so callers read views from the
 * fields instead of searching the tree. If any child is absent, bind throws before an instance
 * exists and names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.core.widget.StatusBarLayout;
import com.solnevik.im.R;

public final class AlbumManagePreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the ImageView found under R.id.Iv_set_next, so the field name and the id do not match.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Comes from R.id.bottom_toolbar; setOK below comes from R.id.button_apply, and recyclerView
   * above from R.id.Rcl_set_pictures.
   */
  @NonNull
  public final RelativeLayout rlBt;

  @NonNull
  public final ImageView setNextItem;

  @NonNull
  public final TextView setOK;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final StatusBarLayout vStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv5;

  public AlbumManagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlBt, @NonNull ImageView setNextItem, @NonNull TextView setOK,
      @NonNull ViewPager2 viewPager, @NonNull StatusBarLayout vStatus, @NonNull TextView title,
      @NonNull TextView tv5) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.rlBt = rlBt;
    this.setNextItem = setNextItem;
    this.setOK = setOK;
    this.viewPager = viewPager;
    this.vStatus = vStatus;
    this.title = title;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumManagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the view gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumManagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here because LayoutInflater would otherwise return the
    // parent instead of the layout's root, and bind needs the root itself. A given parent still
    // supplies layout params.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_album_manage_preview_layout, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumManagePreviewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failed id, so the code
    // after the block reports that id. Reaching the return means all nine children were found.
    missingId: {
      id = R.id.Iv_set_next;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.Rcl_set_pictures;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      RelativeLayout rlBt = rootView.findViewById(id);
      if (rlBt == null) {
        break missingId;
      }

      id = R.id.set_next_item;
      ImageView setNextItem = rootView.findViewById(id);
      if (setNextItem == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView setOK = rootView.findViewById(id);
      if (setOK == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vStatus;
      StatusBarLayout vStatus = rootView.findViewById(id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of any other type throws
      // ClassCastException here.
      return new AlbumManagePreviewBinding((RelativeLayout) rootView, imageView, recyclerView,
          rlBt, setNextItem, setOK, viewPager, vStatus, title, tv5);
    }
    // If R.id.title is absent, the message ends with the full name from getResourceName, in the
    // form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
