/*
 * Binds the view_album_comment_layout tree to eight typed child references plus its FrameLayout
 * root. inflate builds the tree and delegates to bind, which finds each child by ID. bind stops at
 * the first child that is missing and otherwise constructs this immutable holder, whose root
 * getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class AlbumCommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flHead;

  /**
   * Resolved from R.id.image_view_2; the field name is generic, so check the ID to see which image
   * it holds.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Typed as plain View, so any view class placed at line_album_comment satisfies the lookup.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final RelativeLayout rlExpand;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textCount;

  /**
   * Assigns the references without validation; only bind guarantees they are non-null.
   */
  public AlbumCommentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flHead, @NonNull ImageView imageView, @NonNull View lineDivider,
      @NonNull RelativeLayout rlExpand, @NonNull RecyclerView recyclerView,
      @NonNull TextView textTitle, @NonNull TextView textCount) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.flHead = flHead;
    this.imageView = imageView;
    this.lineDivider = lineDivider;
    this.rlExpand = rlExpand;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root, not parent, because attaching is forced off here and
    // done just below.
    View root = inflater.inflate(R.layout.view_album_comment_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCommentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing ID survives the break.
    int id;
    missingId: {
      id = R.id.fl_container_2;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_album_comment_head;
      FrameLayout flHead = rootView.findViewById(id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line_album_comment;
      View lineDivider = rootView.findViewById(id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.rl_album_comment_expand;
      RelativeLayout rlExpand = rootView.findViewById(id);
      if (rlExpand == null) {
        break missingId;
      }

      id = R.id.recycler_view_3;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new AlbumCommentBinding((FrameLayout) rootView, flContainer, flHead, imageView,
          lineDivider, rlExpand, recyclerView, textTitle, textCount);
    }
    // id holds the first failed lookup. If only the list is missing, for example, it is
    // R.id.recycler_view_3: the five earlier lookups succeeded and the two later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
