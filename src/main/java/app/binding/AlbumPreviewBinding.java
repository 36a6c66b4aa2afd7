/*
 * Holds typed references to the views of the album preview layout, so callers reach its widgets as
 * fields instead of calling findViewById. The inflate overloads build the layout and pass its root
 * to bind. bind looks up each required child by id in a fixed order, stores them through the
 * constructor, and throws if any one is absent. getRoot returns the root that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lansavik.belroto.R;
import com.lansavik.belroto.album.ui.view.AlbumCommentView;
import com.solnevik.core.widget.StatusBarLayout;

/**
 * All view fields are final and set once in the constructor. The binding keeps no other state.
 */
public final class AlbumPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AlbumCommentView commentView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayoutContent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * This is the same object as rootView: bind casts the root itself rather than looking it up by
   * id.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  /**
   * bind finds this view under the id view_root, not under an id named after the status bar.
   */
  @NonNull
  public final StatusBarLayout statusBarLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * The constructor only stores its arguments and checks nothing. A caller that skips bind must
   * supply every view itself.
   */
  public AlbumPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
      @NonNull AlbumCommentView commentView, @NonNull EditText editText,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageTop, @NonNull ImageView imageView,
      @NonNull RelativeLayout relativeLayoutContent, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout viewRoot, @NonNull StatusBarLayout statusBarLayout,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.commentView = commentView;
    this.editText = editText;
    this.frameLayout = frameLayout;
    this.imageTop = imageTop;
    this.imageView = imageView;
    this.relativeLayoutContent = relativeLayoutContent;
    this.viewPager = viewPager;
    this.viewRoot = viewRoot;
    this.statusBarLayout = statusBarLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and is inflated without a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachment is done below with addView, so bind sees the
    // same root either way. When attachToParent is true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_album_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error below can name the
    // exact view that failed.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw. Only a
    // run where every lookup succeeds reaches the constructor call.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comment_view;
      AlbumCommentView commentView = rootView.findViewById(id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_top;
      ImageView imageTop = rootView.findViewById(id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.relativeLayout_content;
      RelativeLayout relativeLayoutContent = rootView.findViewById(id);
      if (relativeLayoutContent == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups, so a root that is not a RelativeLayout fails
      // here with a ClassCastException rather than a missing-id error.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      id = R.id.view_root;
      // A view under this id that is not a StatusBarLayout fails with a ClassCastException on
      // assignment, not with a null result.
      StatusBarLayout statusBarLayout = rootView.findViewById(id);
      if (statusBarLayout == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // The same root is cast again and passed as both rootView and viewRoot.
      return new AlbumPreviewBinding((RelativeLayout) rootView, closeButton, commentView, editText,
          frameLayout, imageTop, imageView, relativeLayoutContent, viewPager, viewRoot,
          statusBarLayout, textView1, textView2, textView3, textView4, textView5, textView6,
          textView7);
    }
    // getResourceName turns the int id into its full resource name. For example, if only textView3
    // is absent, id still holds R.id.textView3 and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
