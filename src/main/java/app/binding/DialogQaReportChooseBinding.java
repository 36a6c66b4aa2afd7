/*
 * Binds the dialog_qa_report_choose layout: an image inside a container, a RecyclerView list and
 * two text views under a RelativeLayout root. inflate creates the tree without attaching and adds
 * it to the parent only on request. It then passes the tree to bind, which looks the five children
 * up in turn and throws on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * The layout comes from com.lansavik.belroto.R, while every id comes from the imported
 * com.solnevik.im.R. The inflated layout must carry those id constants.
 */
public final class DialogQaReportChooseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  public DialogQaReportChooseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout imageContainer, @NonNull RecyclerView list, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.list = list;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQaReportChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so nothing is attached and the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQaReportChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.lansavik.belroto.R.layout.dialog_qa_report_choose, parent,
        false);
    // A null parent here throws NullPointerException, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQaReportChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // A view with this id that is not a RecyclerView makes the assignment throw
      // ClassCastException, not the missing-view error.
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_report_text;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The root is cast only after every child was found.
      return new DialogQaReportChooseBinding((RelativeLayout) rootView, image, imageContainer, list,
          text1, text2);
    }
    // id names the lookup that failed; for example, an absent tv_report_text gives a message
    // ending with ":id/tv_report_text". The name is looked up through the root's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
