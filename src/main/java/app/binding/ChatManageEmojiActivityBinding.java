/*
 * Holds typed references to the views of the emoji management screen layout. inflate builds the
 * hierarchy from the layout resource and hands it to bind, and bind can also be called on a
 * hierarchy inflated elsewhere. bind looks up twelve child views in a fixed order, stops at the
 * first one that is absent, and throws with its resource name. The root view itself is exposed
 * twice, as rootView and as root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevik.core.widget.StatusBarLayout;
import com.solnevik.im.R;

public final class ChatManageEmojiActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flEmoji;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final RecyclerView rvEmoji;

  /**
   * This is the same object as rootView. bind assigns it by casting the root view, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final TextView tvLabel4;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order differs from the field order. bind passes its arguments in this
   * constructor order, so reordering the parameters means changing that call too.
   */
  public ChatManageEmojiActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull FrameLayout flBottom, @NonNull FrameLayout flEmoji,
      @NonNull LinearLayout llActions, @NonNull ConstraintLayout root, @NonNull FrameLayout flTop,
      @NonNull StatusBarLayout statusBar, @NonNull RecyclerView rvEmoji,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
      @NonNull TextView tvLabel4, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.flEmoji = flEmoji;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.llActions = llActions;
    this.rvEmoji = rvEmoji;
    this.root = root;
    this.statusBar = statusBar;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatManageEmojiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatManageEmojiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the com.lansavik.belroto R class, while the ids come from
    // com.solnevik.im.R. Each id must match the value used in the inflated layout.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.activity_chat_manage_emoji, parent,
        false);
    if (attachToParent) {
      // Attaching here needs a non-null parent. The inflater was told not to attach, so the parent
      // is used only for layout parameters and the view is not added twice.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatManageEmojiActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the missing view's id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = rootView.findViewById(id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.flEmoji;
      FrameLayout flEmoji = rootView.findViewById(id);
      if (flEmoji == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      // This cast comes after the first four lookups. A missing ivBack, fl_bottom, flEmoji or
      // llActions is therefore reported as a missing view before a wrong root type can throw
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.fl_top;
      FrameLayout flTop = rootView.findViewById(id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // StatusBarLayout is a custom widget type. If the view with this id is of another type, the
      // assignment throws ClassCastException instead of reaching the null check.
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.rvEmoji;
      RecyclerView rvEmoji = rootView.findViewById(id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      TextView tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      TextView tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tvLabel4;
      TextView tvLabel4 = rootView.findViewById(id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // root and rootView receive the same object here.
      return new ChatManageEmojiActivityBinding((ConstraintLayout) rootView, ivBack, flBottom,
          flEmoji, llActions, root, flTop, statusBar, rvEmoji, tvLabel1, tvLabel2, tvLabel3,
          tvLabel4, tvTitle);
    }
    // For example, if only tvLabel3 is absent, the ten lookups before it pass and id stays
    // R.id.tvLabel3, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
