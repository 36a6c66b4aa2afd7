/*
 * Wraps the dialog_change_sex layout in typed view references. inflate builds the view tree and
 * hands it to bind, which looks up six required child views by id and stores them, with the root,
 * in final fields. A binding is only created when every lookup finds a view. Otherwise bind throws
 * a NullPointerException naming the first id that returned nothing. Callers use getRoot as the
 * dialog's content view and the public fields to reach individual widgets.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogChangeSexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutTips;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTitle;

  public DialogChangeSexBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutTips, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView tvTips2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutTips = layoutTips;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tvTips2 = tvTips2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself, which bind
    // needs. A non-null parent only supplies layout params here. When attachToParent is true the
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_change_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeSexBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A break from any check skips the return and lands on the code after this block. At that
    // point id still holds the lookup that failed, so the message names that exact view.
    missingId: {
      id = R.id.layout_tips;
      FrameLayout layoutTips = (FrameLayout) rootView.findViewById(id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.text_one_4;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = (TextView) rootView.findViewById(id);
      if (tvTips2 == null) {
        break missingId;
      }

      // This id comes from another module's R class rather than the app's own, but it is still
      // searched for inside this layout's tree.
      id = com.solnevik.im.R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups pass. A root of another
      // type ends in a ClassCastException, not the missing-view error.
      return new DialogChangeSexBinding((ConstraintLayout) rootView, layoutTips, textView1,
          textView2, textView3, tvTips2, tvTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
