/*
 * Binds activity_recommend_setting, whose root is a LinearLayout holding an image, a switch and a
 * text. inflate inflates the layout, attaching it only when asked, and passes the root to bind.
 * bind finds the three children by id in a fixed order and throws an exception naming the first
 * one that is missing.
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

import com.lansavik.belroto.R;
import com.suke.widget.SwitchButton;

public final class RecommendSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView textView;

  public RecommendSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull SwitchButton switchButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.switchButton = switchButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the next step does, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recommend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendSettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // This id is written switchButton, unlike the snake_case ids around it, so renaming it in
      // the layout means changing this reference too.
      id = R.id.switchButton;
      SwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // textView is found by tv_recommend from R.id.
      id = R.id.tv_recommend;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new RecommendSettingBinding((LinearLayout) rootView, imageView, switchButton,
          textView);
    }
    // For example, a missing tv_recommend leaves id at R.id.tv_recommend, giving a message that
    // ends in "id/tv_recommend".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
