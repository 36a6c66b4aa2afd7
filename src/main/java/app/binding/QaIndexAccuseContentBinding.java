/*
 * Wraps item_qa_index_accuse_content, keeping only its LinearLayout root. bind therefore does no
 * child lookups and cannot fail for a missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class QaIndexAccuseContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public QaIndexAccuseContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaIndexAccuseContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaIndexAccuseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qa_index_accuse_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaIndexAccuseContentBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time. This explicit check throws a
    // NullPointerException with the message rootView instead of storing a null root in the holder.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new QaIndexAccuseContentBinding((LinearLayout) rootView);
  }
}
