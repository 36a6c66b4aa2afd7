/*
 * Binds the login layout to typed view references. Both inflate overloads build the tree from
 * R.layout.activity_login_home and pass its root to bind. bind looks up each required child by id,
 * in a fixed order, and hands the results to the constructor, which stores them in public final
 * fields. bind can also be called on a tree that is already inflated. A binding object exists only
 * when every looked-up view was found; otherwise bind throws and nothing is returned.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class ActivityLoginHomeBinding implements ViewBinding {
  /**
   * The layout's root view. bind casts it to ConstraintLayout, and getRoot returns it so a caller
   * can place the whole tree in a window or container.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Bound to the mainLayout id, not to an id named container.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * A ConstraintLayout Group found by password_switch_group.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Stores the references exactly as given and does no lookups or checks of its own. bind is the
   * path that guarantees each argument was found in the same tree.
   */
  public ActivityLoginHomeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull LinearLayout container, @NonNull Group group,
      @NonNull CheckBox checkBox, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView logoIcon, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.container = container;
    this.group = group;
    this.checkBox = checkBox;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.logoIcon = logoIcon;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent. When
    // parent is given, it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_login_home, parent, false);
    // Attaching by hand after inflating keeps root as the returned view. The tree is already
    // inside parent when bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginHomeBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出，id 即缺失视图的 id
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first id in this order
    // that had no view, and later ids are never checked. For example, if et_password and iv_close
    // are both absent, only et_password is reported.
    missingId: {
      id = R.id.et_password;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_password_switch;
      ImageView imageView4 = (ImageView) rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      // A LinearLayout stored in the field container.
      id = R.id.mainLayout;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.password_switch_group;
      Group group = (Group) rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.rb_consent;
      CheckBox checkBox = (CheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_login_privacy;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_login_protocol;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The ids tv_login_user_privacy, tv_login_wechat and tv_login_whatsapp are looked up as
      // ImageView and stored as imageView5 to imageView7.
      id = R.id.tv_login_user_privacy;
      ImageView imageView5 = (ImageView) rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.tv_login_wechat;
      ImageView imageView6 = (ImageView) rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.tv_login_whatsapp;
      ImageView imageView7 = (ImageView) rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.logo_icon;
      ImageView logoIcon = (ImageView) rootView.findViewById(id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.tv_login_check;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_login_desc;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_login_way_desc;
      TextView textView6 = (TextView) rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_login_way_title;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_password_switch_forget;
      TextView textView8 = (TextView) rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivityLoginHomeBinding((ConstraintLayout) rootView, editText, imageView1,
          imageView2, imageView3, imageView4, container, group, checkBox, textView1, textView2,
          imageView5, imageView6, imageView7, logoIcon, textView3, textView4, textView5, textView6,
          textView7, textView8);
    }
    // Turns the numeric id into its full resource name, such as package:id/et_password, so the
    // message names the missing view. The local String can share the label's name because Java
    // keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, is what lets bind keep its @NonNull result for
    // every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
