/*
 * Holds typed references to the view_answer_input layout: a check box, an edit field, two images,
 * a small linear layout, a text view and several plain views under a ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up ten required children in a fixed order. One of
 * those IDs comes from another module's R class. bind throws on the first missing child, so a
 * returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ViewAnswerInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout extendLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView summitImage;

  /**
   * Found by an ID from another module's R class. The layout's view must carry that module's line
   * ID, or bind fails at this step.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout smallLayout;

  @NonNull
  public final TextView anonymousText;

  /**
   * Bound to R.id.view_focus and kept as a plain View, so any view class is accepted.
   */
  @NonNull
  public final View focusView;

  /**
   * Bound to R.id.view_nav_gone, and kept as a plain View.
   */
  @NonNull
  public final View extraView;

  /**
   * Parameters follow bind's lookup order. Several share the View or ImageView type, so the
   * compiler cannot catch a swap.
   */
  public ViewAnswerInputBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout extendLayout, @NonNull EditText editText, @NonNull ImageView image,
      @NonNull ImageView summitImage, @NonNull View line, @NonNull LinearLayout smallLayout,
      @NonNull TextView anonymousText, @NonNull View focusView, @NonNull View extraView) {
    this.root = root;
    this.checkBox = checkBox;
    this.extendLayout = extendLayout;
    this.editText = editText;
    this.image = image;
    this.summitImage = summitImage;
    this.line = line;
    this.smallLayout = smallLayout;
    this.anonymousText = anonymousText;
    this.focusView = focusView;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAnswerInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnswerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; attaching is done below so the
    // inflated root is what gets returned.
    View root = inflater.inflate(R.layout.view_answer_input, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnswerInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every step writes its ID to id before looking it up, so a break leaves the missing one in
    // id. For example, if editText is absent, checkBox and cl_extend pass, id is R.id.editText,
    // and the exception names it.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.cl_extend;
      ConstraintLayout extendLayout = rootView.findViewById(id);
      if (extendLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_summit;
      ImageView summitImage = rootView.findViewById(id);
      if (summitImage == null) {
        break missingId;
      }

      // Unlike the other lookups, this ID is read from another module's R class.
      id = com.example.nativead_tt.R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_small;
      LinearLayout smallLayout = rootView.findViewById(id);
      if (smallLayout == null) {
        break missingId;
      }

      id = R.id.tv_anonymous;
      TextView anonymousText = rootView.findViewById(id);
      if (anonymousText == null) {
        break missingId;
      }

      id = R.id.view_focus;
      View focusView = rootView.findViewById(id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.view_nav_gone;
      View extraView = rootView.findViewById(id);
      if (extraView == null) {
        break missingId;
      }

      // Reached only after all ten children are found. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ViewAnswerInputBinding((ConstraintLayout) rootView, checkBox, extendLayout,
          editText, image, summitImage, line, smallLayout, anonymousText, focusView, extraView);
    }
    // Runs only after a break. It gives the full resource name of the stored ID so the failure
    // points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
