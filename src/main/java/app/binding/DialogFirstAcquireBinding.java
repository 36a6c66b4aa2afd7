/*
 * Holds direct references to the twelve views of a first-acquire dialog layout rooted in a
 * ConstraintLayout: icon and text views named for coin, fish and mouse, background images, a title
 * image and a constraint Group. Both inflate overloads funnel into bind, which checks each ID in a
 * fixed order. bind either returns a fully populated binding or throws naming the first ID it
 * could not find. Every field is final and assigned once in the constructor, so the references
 * stay fixed for the binding's lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class DialogFirstAcquireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView acquireCoinFishMouseBgBottom;

  /**
   * A ConstraintLayout Group draws nothing itself; it pushes visibility and elevation changes to
   * the views it references, so changing it affects several views at once.
   */
  @NonNull
  public final Group acquireCoinFishMouseGroup;

  @NonNull
  public final ImageView acquireCoinIcon;

  @NonNull
  public final TextView acquireCoinText;

  @NonNull
  public final ImageView acquireFishIcon;

  @NonNull
  public final TextView acquireFishText;

  @NonNull
  public final ImageView acquireMouseBgLeft;

  @NonNull
  public final ImageView acquireMouseBgRight;

  @NonNull
  public final ImageView acquireMouseIcon;

  @NonNull
  public final TextView acquireMouseText;

  @NonNull
  public final ImageView acquireMouseImgBottom;

  @NonNull
  public final ImageView acquireTitle;

  /**
   * Arguments are positional and most share a type (ImageView or TextView), so swapping two of
   * them still compiles but binds the wrong views. bind passes them in declared field order.
   */
  public DialogFirstAcquireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acquireCoinFishMouseBgBottom, @NonNull Group acquireCoinFishMouseGroup,
      @NonNull ImageView acquireCoinIcon, @NonNull TextView acquireCoinText,
      @NonNull ImageView acquireFishIcon, @NonNull TextView acquireFishText,
      @NonNull ImageView acquireMouseBgLeft, @NonNull ImageView acquireMouseBgRight,
      @NonNull ImageView acquireMouseIcon, @NonNull TextView acquireMouseText,
      @NonNull ImageView acquireMouseImgBottom, @NonNull ImageView acquireTitle) {
    this.rootView = rootView;
    this.acquireCoinFishMouseBgBottom = acquireCoinFishMouseBgBottom;
    this.acquireCoinFishMouseGroup = acquireCoinFishMouseGroup;
    this.acquireCoinIcon = acquireCoinIcon;
    this.acquireCoinText = acquireCoinText;
    this.acquireFishIcon = acquireFishIcon;
    this.acquireFishText = acquireFishText;
    this.acquireMouseBgLeft = acquireMouseBgLeft;
    this.acquireMouseBgRight = acquireMouseBgRight;
    this.acquireMouseIcon = acquireMouseIcon;
    this.acquireMouseText = acquireMouseText;
    this.acquireMouseImgBottom = acquireMouseImgBottom;
    this.acquireTitle = acquireTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstAcquireBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstAcquireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is attached by hand with addView
    // instead. That call throws NullPointerException if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_first_acquire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstAcquireBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup jumps straight to the error path with id still set to the ID just tried.
    // Reaching the return inside the block means all twelve lookups succeeded.
    missingId: {
      id = R.id.acquire_coin_fish_mouse_bg_bottom;
      ImageView acquireCoinFishMouseBgBottom = rootView.findViewById(R.id.acquire_coin_fish_mouse_bg_bottom);
      if (acquireCoinFishMouseBgBottom == null) {
        break missingId;
      }

      id = R.id.acquire_coin_fish_mouse_group;
      Group acquireCoinFishMouseGroup = rootView.findViewById(R.id.acquire_coin_fish_mouse_group);
      if (acquireCoinFishMouseGroup == null) {
        break missingId;
      }

      id = R.id.acquire_coin_icon;
      ImageView acquireCoinIcon = rootView.findViewById(R.id.acquire_coin_icon);
      if (acquireCoinIcon == null) {
        break missingId;
      }

      id = R.id.acquire_coin_text;
      TextView acquireCoinText = rootView.findViewById(R.id.acquire_coin_text);
      if (acquireCoinText == null) {
        break missingId;
      }

      id = R.id.acquire_fish_icon;
      ImageView acquireFishIcon = rootView.findViewById(R.id.acquire_fish_icon);
      if (acquireFishIcon == null) {
        break missingId;
      }

      id = R.id.acquire_fish_text;
      TextView acquireFishText = rootView.findViewById(R.id.acquire_fish_text);
      if (acquireFishText == null) {
        break missingId;
      }

      id = R.id.acquire_mouse_bg_left;
      ImageView acquireMouseBgLeft = rootView.findViewById(R.id.acquire_mouse_bg_left);
      if (acquireMouseBgLeft == null) {
        break missingId;
      }

      id = R.id.acquire_mouse_bg_right;
      ImageView acquireMouseBgRight = rootView.findViewById(R.id.acquire_mouse_bg_right);
      if (acquireMouseBgRight == null) {
        break missingId;
      }

      id = R.id.acquire_mouse_icon;
      ImageView acquireMouseIcon = rootView.findViewById(R.id.acquire_mouse_icon);
      if (acquireMouseIcon == null) {
        break missingId;
      }

      id = R.id.acquire_mouse_text;
      TextView acquireMouseText = rootView.findViewById(R.id.acquire_mouse_text);
      if (acquireMouseText == null) {
        break missingId;
      }

      id = R.id.acquire_mouse_img_bottom;
      ImageView acquireMouseImgBottom = rootView.findViewById(R.id.acquire_mouse_img_bottom);
      if (acquireMouseImgBottom == null) {
        break missingId;
      }

      id = R.id.acquire_title;
      ImageView acquireTitle = rootView.findViewById(R.id.acquire_title);
      if (acquireTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind must receive the layout's top-level
      // ConstraintLayout. Passing any other view type throws ClassCastException here.
      return new DialogFirstAcquireBinding((ConstraintLayout) rootView,
          acquireCoinFishMouseBgBottom, acquireCoinFishMouseGroup, acquireCoinIcon, acquireCoinText,
          acquireFishIcon, acquireFishText, acquireMouseBgLeft, acquireMouseBgRight,
          acquireMouseIcon, acquireMouseText, acquireMouseImgBottom, acquireTitle);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
