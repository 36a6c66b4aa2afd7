/*
 * Wraps the views of the event-choosing dialog layout so callers reach them through typed fields
 * instead of repeated lookups. Both inflate overloads end in bind, which resolves the four child
 * views by ID, reuses the root as the content layout, and throws if any child is absent. The
 * instance holds only final references, so it stays valid as long as the inflated view tree does.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lansavik.belroto.R;

public final class ChooseEventBinding implements ViewBinding {
  /**
   * Same object as clContent, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final ViewPager vpContent;

  public ChooseEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutTab, @NonNull TextView titleContent,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.layoutTab = layoutTab;
    this.titleContent = titleContent;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters while the add below stays
    // under this method's control; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_choose_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is also exposed as the content layout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Each id is set before its lookup so that, on break, id holds the first view that was not
      // found; views after it are not checked.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = rootView.findViewById(R.id.layout_tab);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = rootView.findViewById(R.id.title_content);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = rootView.findViewById(R.id.vp_content);
      if (vpContent == null) {
        break missingId;
      }

      return new ChooseEventBinding((ConstraintLayout) rootView, clContent, ivClose, layoutTab,
          titleContent, vpContent);
    }
    // Turns the numeric id into its resource name for the message, for example the iv_close entry
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
