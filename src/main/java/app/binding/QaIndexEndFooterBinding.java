/*
 * Wraps the QA index end footer, a layout whose root is itself a LinearLayout. inflate creates
 * footer_qa_index_end, and bind needs no child lookups because the one exposed container is the
 * root.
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

public final class QaIndexEndFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout footerContainer;

  public QaIndexEndFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footerContainer) {
    this.rootView = rootView;
    this.footerContainer = footerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaIndexEndFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaIndexEndFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_qa_index_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the id lookups in the other bindings, bind fails here only in two ways. A null view
   * throws with the message rootView, and a root that is not a LinearLayout throws
   * ClassCastException.
   */
  @NonNull
  public static QaIndexEndFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // footerContainer and rootView refer to the same object, so changes through either field
    // affect one view.
    LinearLayout footerContainer = (LinearLayout) rootView;

    return new QaIndexEndFooterBinding((LinearLayout) rootView, footerContainer);
  }
}
