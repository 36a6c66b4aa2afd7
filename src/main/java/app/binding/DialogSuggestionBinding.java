/*
 * Gives typed access to the dialog_suggestion layout. inflate creates the tree unattached,
 * optionally adds it to a parent, and passes the root to bind. bind finds six required children by
 * ID, reuses the root as a second field, and throws naming the first ID it cannot find. The root
 * must be a ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogSuggestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Same object as rootView, since bind passes the cast root for both. A change made through
   * either field affects the same view.
   */
  @NonNull
  public final ConstraintLayout layoutSuggestion;

  @NonNull
  public final TextView btnSuggestion;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Stores its arguments as given. Only bind guarantees that rootView and layoutSuggestion are the
   * same view and that no field is null.
   */
  public DialogSuggestionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutContent, @NonNull ConstraintLayout layoutSuggestion,
      @NonNull TextView btnSuggestion, @NonNull TextView tvSuggestion, @NonNull TextView tvTitle,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.layoutSuggestion = layoutSuggestion;
    this.btnSuggestion = btnSuggestion;
    this.tvSuggestion = tvSuggestion;
    this.tvTitle = tvTitle;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout parameters. addView below
    // attaches it, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view's ID for the message
    // after the block.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root view itself doubles as the suggestion layout.
      ConstraintLayout layoutSuggestion = (ConstraintLayout) rootView;

      // The cast above runs before this lookup. If iv_close and layout_content are present but the
      // root is of another type, ClassCastException is thrown before suggestion_btn is checked.
      id = R.id.suggestion_btn;
      TextView btnSuggestion = rootView.findViewById(id);
      if (btnSuggestion == null) {
        break missingId;
      }

      id = R.id.suggestion_text;
      TextView tvSuggestion = rootView.findViewById(id);
      if (tvSuggestion == null) {
        break missingId;
      }

      // This ID is taken from com.solnevik.im.R, not the imported R. findViewById matches only the
      // int value.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. layoutSuggestion fills both the rootView and
      // the layoutSuggestion parameters.
      return new DialogSuggestionBinding(layoutSuggestion, ivClose, layoutContent,
          layoutSuggestion, btnSuggestion, tvSuggestion, tvTitle, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
