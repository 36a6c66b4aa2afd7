/*
 * Binds item_today_brief_pair_state, whose LinearLayout root also serves as layoutRoot, to an
 * icon, a state text and a title. inflate builds the tree and defers to bind, which looks the
 * three children up in order and throws a NullPointerException naming the first id it cannot find.
 * The R imported here supplies iv_icon and tv_title, while the layout and tv_state are read from
 * the fully qualified R class, so each id must exist in the class it is read from.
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
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

public final class ItemTodayBriefPairStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView title;

  /**
   * The LinearLayout arrives under the name container and is stored in layoutRoot; state is stored
   * in tvState.
   */
  public ItemTodayBriefPairStateBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView state, @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.layoutRoot = container;
    this.tvState = state;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTodayBriefPairStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBriefPairStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.item_today_brief_pair_state,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayBriefPairStateBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error below
    int id;
    missingId: {
      // Lookups run icon, state, title; a null result records its id and leaves the block, so
      // later lookups are skipped.
      ImageView icon = rootView.findViewById(R.id.iv_icon);
      if (icon == null) {
        id = R.id.iv_icon;
        break missingId;
      }

      // Root and layoutRoot are one view. A non-LinearLayout root throws here, but only once
      // iv_icon was found.
      LinearLayout container = (LinearLayout) rootView;

      TextView state = rootView.findViewById(com.lansavik.belroto.R.id.tv_state);
      if (state == null) {
        id = com.lansavik.belroto.R.id.tv_state;
        break missingId;
      }

      TextView title = rootView.findViewById(R.id.tv_title);
      if (title == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // layoutRoot is passed twice, as root and as layoutRoot.
      return new ItemTodayBriefPairStateBinding(container, icon, container, state, title);
    }
    // getResourceName turns the recorded id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
