/*
 * Provides typed access to the layout_dialog_sysario_sick views: a RecyclerView and title, content
 * and footer TextViews under a RelativeLayout root. Both inflate overloads defer to bind, which
 * casts the root, then looks up the four children in order. bind returns a holder only when all
 * four exist. A missing child ends the lookup with a NullPointerException carrying that child's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

/**
 * Typed handles for layout_dialog_sysario_sick. contentLayout is not looked up by id; it is the
 * root view itself.
 */
public final class DialogSysarioSickBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView footerText;

  public DialogSysarioSickBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView list,
      @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.list = list;
    this.titleText = titleText;
    this.contentText = contentText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSysarioSickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSysarioSickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the layout root, not the parent, is what
    // gets bound.
    View root = inflater.inflate(R.layout.layout_dialog_sysario_sick, parent, false);
    if (attachToParent) {
      // The root is added to the parent here rather than by the inflater, so inflate still returns
      // the layout root. The parent must be non-null in this case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSysarioSickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any id is recorded. A root that is not a RelativeLayout therefore
      // throws ClassCastException, not the missing-view exception.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.rv_sysario_sick;
      // Field names differ from the ids (list from rv_sysario_sick, contentText from text_content,
      // footerText from text_info), so renaming one does not rename the other.
      RecyclerView list = rootView.findViewById(R.id.rv_sysario_sick);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView contentText = rootView.findViewById(R.id.text_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView footerText = rootView.findViewById(R.id.text_info);
      if (footerText == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as contentLayout, so a change made
      // through either field affects the same view.
      return new DialogSysarioSickBinding((RelativeLayout) rootView, contentLayout, list, titleText,
          contentText, footerText);
    }
    // id holds the id of the lookup that returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
