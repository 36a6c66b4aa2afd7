/*
 * Gives typed access to the views of the activity_map_location_guide_video layout: thirty-two
 * required children held in final fields, plus the ConstraintLayout root. Both inflate overloads
 * inflate that layout and delegate to bind. bind looks up the children one by one in declaration
 * order, from the five groups through the two video views. The first absent ID ends the search and
 * is named in a NullPointerException, so only a layout with all thirty-two present yields a
 * binding. Every field is assigned once, in the constructor.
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
import com.solnevik.core.widget.StatusBarLayout;
import com.zhihu.matisse.mediaplayer.VideoView;

public final class MapLocationGuideVideoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot hands back this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each Group is a ConstraintLayout helper. Setting its visibility applies to every view it
   * references in the layout XML, so toggling one of these shows or hides a whole block without
   * touching the member views one by one.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final Group group4;

  @NonNull
  public final Group group5;

  @NonNull
  public final ImageView imageView1;

  /**
   * Bound from R.id.image_view2_2. textView1, textView2 and textView4 likewise come from IDs
   * ending in _2, while the other numbered fields match their IDs directly.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView hwSetImage;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView oppoSetImage;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView vivoAutoSetImage;

  @NonNull
  public final ImageView vivoPowerSetImage;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView xmAutostartImage;

  @NonNull
  public final ImageView xmUnlimitImage;

  /**
   * Bound from R.id.status_layout, an ID that is not named after this field.
   */
  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView vivoAutoSetTipsText;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Its ID constant comes from com.solnevik.im.R rather than the app's R.
   */
  @NonNull
  public final ImageView videoPlayButton;

  /**
   * VideoView is the class imported from com.zhihu.matisse.mediaplayer, not
   * android.widget.VideoView, so the layout must declare that type or the cast in bind fails.
   */
  @NonNull
  public final VideoView videoView1;

  @NonNull
  public final VideoView videoView2;

  /**
   * Stores the references as given and checks nothing; the guarantee that every field is present
   * holds for instances built through bind.
   */
  public MapLocationGuideVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Group group1,
      @NonNull Group group2, @NonNull Group group3, @NonNull Group group4, @NonNull Group group5,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView hwSetImage,
      @NonNull ImageView imageView3, @NonNull ImageView oppoSetImage, @NonNull ImageView imageView4,
      @NonNull ImageView vivoAutoSetImage, @NonNull ImageView vivoPowerSetImage,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView xmAutostartImage, @NonNull ImageView xmUnlimitImage,
      @NonNull StatusBarLayout statusBar, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView vivoAutoSetTipsText, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull ImageView videoPlayButton,
      @NonNull VideoView videoView1, @NonNull VideoView videoView2) {
    this.rootView = rootView;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.group4 = group4;
    this.group5 = group5;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.hwSetImage = hwSetImage;
    this.imageView3 = imageView3;
    this.oppoSetImage = oppoSetImage;
    this.imageView4 = imageView4;
    this.vivoAutoSetImage = vivoAutoSetImage;
    this.vivoPowerSetImage = vivoPowerSetImage;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.xmAutostartImage = xmAutostartImage;
    this.xmUnlimitImage = xmUnlimitImage;
    this.statusBar = statusBar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.vivoAutoSetTipsText = vivoAutoSetTipsText;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.videoPlayButton = videoPlayButton;
    this.videoView1 = videoView1;
    this.videoView2 = videoView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction, which callers pass to setContentView or add to a
    // container.
    return rootView;
  }

  @NonNull
  public static MapLocationGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no container layout params; callers that
    // need them use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLocationGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attachToRoot is false. Adding
    // the view afterwards keeps the inflated root, not the parent, as the argument to bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_map_location_guide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLocationGuideVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The label lets any failed lookup jump past the constructor call with id still holding the
    // missing ID. For example, if group1 through group5 exist but image_view1 is absent, the break
    // leaves id at R.id.image_view1 and the message names that entry.
    missingId: {
      id = R.id.group1;
      // findViewById searches rootView and its descendants and returns the first match. A view
      // that has this ID but another class makes the cast throw ClassCastException before the null
      // check is reached.
      Group group1 = (Group) rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = (Group) rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = (Group) rootView.findViewById(id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group4;
      Group group4 = (Group) rootView.findViewById(id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.group5;
      Group group5 = (Group) rootView.findViewById(id);
      if (group5 == null) {
        break missingId;
      }

      id = R.id.image_view1;
      ImageView imageView1 = (ImageView) rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view2_2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_hw_set;
      ImageView hwSetImage = (ImageView) rootView.findViewById(id);
      if (hwSetImage == null) {
        break missingId;
      }

      id = R.id.image_view3;
      ImageView imageView3 = (ImageView) rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_oppo_set;
      ImageView oppoSetImage = (ImageView) rootView.findViewById(id);
      if (oppoSetImage == null) {
        break missingId;
      }

      id = R.id.image_view4;
      ImageView imageView4 = (ImageView) rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.iv_vivo_auto_set;
      ImageView vivoAutoSetImage = (ImageView) rootView.findViewById(id);
      if (vivoAutoSetImage == null) {
        break missingId;
      }

      id = R.id.iv_vivo_power_set;
      ImageView vivoPowerSetImage = (ImageView) rootView.findViewById(id);
      if (vivoPowerSetImage == null) {
        break missingId;
      }

      id = R.id.image_view5;
      ImageView imageView5 = (ImageView) rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.image_view6;
      ImageView imageView6 = (ImageView) rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.image_view7;
      ImageView imageView7 = (ImageView) rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.iv_xm_autostart_set;
      ImageView xmAutostartImage = (ImageView) rootView.findViewById(id);
      if (xmAutostartImage == null) {
        break missingId;
      }

      id = R.id.iv_xm_unlimit_set;
      ImageView xmUnlimitImage = (ImageView) rootView.findViewById(id);
      if (xmUnlimitImage == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text_view1_2;
      TextView textView1 = (TextView) rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2_2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.text_view4_2;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_vivo_auto_set_tips;
      TextView vivoAutoSetTipsText = (TextView) rootView.findViewById(id);
      if (vivoAutoSetTipsText == null) {
        break missingId;
      }

      id = R.id.text_view5;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.text_view6;
      TextView textView6 = (TextView) rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.text_view7;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.text_view8;
      TextView textView8 = (TextView) rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.text_view9;
      TextView textView9 = (TextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // The constant comes from another package's R class, but findViewById matches only the int
      // value, so a view with that ID must sit inside this layout.
      id = com.solnevik.im.R.id.video_play_button;
      ImageView videoPlayButton = (ImageView) rootView.findViewById(id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // The two VideoView lookups run last, so a missing video view is reported only when every
      // earlier view was found.
      id = R.id.video_view1;
      VideoView videoView1 = (VideoView) rootView.findViewById(id);
      if (videoView1 == null) {
        break missingId;
      }

      id = R.id.video_view2;
      VideoView videoView2 = (VideoView) rootView.findViewById(id);
      if (videoView2 == null) {
        break missingId;
      }

      // Reached only with all thirty-two children found; the root cast throws ClassCastException
      // when rootView is not a ConstraintLayout.
      return new MapLocationGuideVideoBinding((ConstraintLayout) rootView, group1, group2, group3,
          group4, group5, imageView1, imageView2, hwSetImage, imageView3, oppoSetImage, imageView4,
          vivoAutoSetImage, vivoPowerSetImage, imageView5, imageView6, imageView7, xmAutostartImage,
          xmUnlimitImage, statusBar, textView1, textView2, textView3, textView4, vivoAutoSetTipsText,
          textView5, textView6, textView7, textView8, textView9, videoPlayButton, videoView1,
          videoView2);
    }
    // The message carries the full package:type/entry name of the first missing ID, not its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
