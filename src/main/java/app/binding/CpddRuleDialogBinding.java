/*
 * Wraps the dialog_cpdd_rule layout, a LinearLayout root that holds an image and two text views.
 * The layout resource and the image id come from the com.lansavik.belroto R class, while the
 * imported com.solnevik.im R supplies the two text ids, so the holder depends on both resource
 * sets. bind checks the image, then the content, then the title, and throws naming the first
 * absent id.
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

public final class CpddRuleDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCpddRule;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public CpddRuleDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCpddRule,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCpddRule = ivCpddRule;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpddRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpddRuleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the fully qualified belroto R because the R imported in this file is the
    // com.solnevik.im one.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_cpdd_rule, parent, false);
    // Attaching is done by hand after inflation so that bind gets the inflated LinearLayout;
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpddRuleDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // This id is taken from the com.lansavik.belroto R class and the next two from
      // com.solnevik.im R. Each constant must equal the id used in the inflated layout.
      id = com.lansavik.belroto.R.id.iv_cpdd_rule;
      ImageView ivCpddRule = rootView.findViewById(id);
      if (ivCpddRule == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of dialog_cpdd_rule is not a LinearLayout.
      return new CpddRuleDialogBinding((LinearLayout) rootView, ivCpddRule, tvContent, tvTitle);
    }
    // The message holds the full resource name of the failing id, taken from whichever package
    // defines that constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
