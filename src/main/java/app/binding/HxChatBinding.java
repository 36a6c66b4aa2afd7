/*
 * Gives typed access to the chat screen layout whose root is an InsertConstraintLayout. inflate
 * creates the tree and hands it to bind, which finds the frame container, two side icons, the
 * status bar layout and the title by ID, failing with the name of the first absent one. The fields
 * are final and set once by the constructor.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.InsertConstraintLayout;
import com.solnevik.core.widget.StatusBarLayout;

public final class HxChatBinding implements ViewBinding {
  @NonNull
  public final InsertConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final StatusBarLayout statubarHxChat;

  @NonNull
  public final TextView tvTitle;

  public HxChatBinding(@NonNull InsertConstraintLayout rootView, @NonNull FrameLayout flFragment,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull StatusBarLayout statubarHxChat, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.statubarHxChat = statubarHxChat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public InsertConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for layout parameters but never attached by the inflater itself; the
    // addView below does that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hx_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxChatBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path; the value of id at the
    // jump is what the exception reports.
    missingId: {
      id = R.id.fl_fragment;
      FrameLayout flFragment = rootView.findViewById(R.id.fl_fragment);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = rootView.findViewById(R.id.iv_left);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.statubar_hx_chat;
      StatusBarLayout statubarHxChat = rootView.findViewById(R.id.statubar_hx_chat);
      if (statubarHxChat == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not an
      // InsertConstraintLayout.
      return new HxChatBinding((InsertConstraintLayout) rootView, flFragment, ivLeft, ivRight,
          statubarHxChat, tvTitle);
    }
    // Reached only through break; for example a missing tv_title leaves id at R.id.tv_title, so
    // the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
