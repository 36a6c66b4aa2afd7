/*
 * Inflates item_topic_list, or wraps a view inflated from it, and holds its ConstraintLayout root
 * with an ImageView, a NiceImageView and two TextViews. bind looks up iv_tag, iv_thumb, label and
 * tv_title in that order and stops at the first one that is absent, reporting its resource name.
 * The field names drop the iv_ and tv_ prefixes of those ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;

public final class ItemTopicListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final NiceImageView thumb;

  @NonNull
  public final TextView title;

  /**
   * The parameter order follows the lookup order in bind (tag, thumb, label, title), not the order
   * in which the fields are declared, so positional callers must match it.
   */
  public ItemTopicListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tag,
      @NonNull NiceImageView thumb, @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.label = label;
    this.tag = tag;
    this.thumb = thumb;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_tag;
      ImageView tag = (ImageView) rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      // thumb must be a NiceImageView or a subclass; a plain ImageView under iv_thumb throws
      // ClassCastException.
      NiceImageView thumb = (NiceImageView) rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // tv_title comes from com.solnevik.im.R, while the other ids come from
      // com.lansavik.belroto.R.
      id = com.solnevik.im.R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The binding is built only after all four lookups succeed, so no binding ever holds a null
      // child.
      return new ItemTopicListBinding((ConstraintLayout) rootView, tag, thumb, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iv_tag and iv_thumb are found but label is not, id still holds R.id.label
    // and the message names label.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
