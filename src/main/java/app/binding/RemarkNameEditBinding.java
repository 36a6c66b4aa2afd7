/*
 * Binds dialog_remark_name_edit, exposing a RelativeLayout root with an EditText, a LinearLayout
 * and three TextViews. Callers either inflate the layout, which always routes through bind, or
 * call bind on a tree they already have. bind searches for five ids in order and throws, naming
 * the first one it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * The imported R is com.solnevik.im.R, and only tv_title uses it. The layout and the other ids are
 * fully qualified app resources. The root must be a RelativeLayout.
 */
public final class RemarkNameEditBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTitle;

  public RemarkNameEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull LinearLayout linearLayout, @NonNull TextView textTwo, @NonNull TextView textOne,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.linearLayout = linearLayout;
    this.textTwo = textTwo;
    this.textOne = textOne;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemarkNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemarkNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached leaves the attach to the explicit addView below; with attachToParent
    // true the parent must be non-null or that call throws a NullPointerException.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_remark_name_edit, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemarkNameEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches the root and its descendants and returns the first view with the id,
      // so a duplicate edit_text id in the tree would bind whichever comes first.
      id = com.lansavik.belroto.R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // The view under linear_layout must be a LinearLayout; a view of another type under that id
      // throws ClassCastException at this assignment, before the null check.
      id = com.lansavik.belroto.R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = com.lansavik.belroto.R.id.text_two;
      TextView textTwo = rootView.findViewById(id);
      if (textTwo == null) {
        break missingId;
      }

      // text_two is checked before text_one, so if both are absent the exception names text_two.
      id = com.lansavik.belroto.R.id.text_one;
      TextView textOne = rootView.findViewById(id);
      if (textOne == null) {
        break missingId;
      }

      // Unqualified R here is com.solnevik.im.R, not the app's R.
      id = R.id.tv_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new RemarkNameEditBinding((RelativeLayout) rootView, editText, linearLayout, textTwo,
          textOne, textTitle);
    }
    // The message carries the full resource name, such as one ending in id/tv_title, rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
