/*
 * Holds typed references to the views of the activity_map layout, so callers reach each one
 * through a field instead of repeated lookups. Either inflate method builds the view tree and
 * hands its root to bind. bind looks up the child views by resource id in a fixed order and passes
 * them, together with the root, to the constructor. The first view that cannot be found stops the
 * lookups and raises a NullPointerException naming its id. Once built, the object only stores the
 * references; getRoot is its only method besides the static factories.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.TextureMapView;
import com.lansavik.belroto.R;
import com.lansavik.belroto.view.BatteryView;
import com.solnevik.core.widget.StatusBarLayout;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the tree it
 * was bound to; a new tree needs a new binding from bind or inflate.
 */
public final class MapActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be one or binding fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BatteryView batteryView;

  /**
   * Declared as a plain View, so bind applies no cast and any view type carrying the btnGroup id
   * is accepted.
   */
  @NonNull
  public final View btnGroup;

  @NonNull
  public final Button btnLeft;

  /**
   * Filled from the view with id btn_location_open; the field name and the id differ, so a search
   * for either one alone misses the other.
   */
  @NonNull
  public final ImageView btnLocateOpen;

  @NonNull
  public final Button btnNav;

  /**
   * Never looked up by id: bind assigns the root view itself here, so this field and rootView
   * refer to the same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView ivBmsArrow;

  @NonNull
  public final ImageView ivBmsIcon;

  @NonNull
  public final ImageView ivHuanQiu;

  @NonNull
  public final ImageView ivHuanqiLogo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final ImageView ivPlan;

  @NonNull
  public final NiceImageView ivRemoteControl;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRightLock;

  @NonNull
  public final ImageView ivRightTurn;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final TextureMapView mMapView;

  @NonNull
  public final RelativeLayout rlBmsLock;

  @NonNull
  public final RelativeLayout rlMapLock;

  @NonNull
  public final RelativeLayout rlPush;

  @NonNull
  public final RelativeLayout rlSwitch;

  /**
   * Filled from the view with id status_layout.
   */
  @NonNull
  public final StatusBarLayout statusLayout;

  @NonNull
  public final SVGAImageView svgaPlay;

  @NonNull
  public final TextView tvBeState;

  @NonNull
  public final TextView tvBmsState;

  @NonNull
  public final TextView tvBmsText;

  /**
   * Filled from the view with id tv_map_push_bottom_tips; the next field comes from
   * tv_map_push_tips.
   */
  @NonNull
  public final TextView tvMapPushBottomTips;

  @NonNull
  public final TextView tvMapPushTips;

  @NonNull
  public final TextView tvOta;

  @NonNull
  public final TextView tvPile;

  /**
   * Filled from the view with id tv_pair_state.
   */
  @NonNull
  public final TextView tvPairState;

  @NonNull
  public final TextView tvRLState;

  @NonNull
  public final TextView tvRouting;

  /**
   * Plain View like btnGroup, so no cast is applied; its id is the one resolved from the other
   * module's R class in bind.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores each argument as given without checking it; the NonNull marks are annotations only, so
   * a caller other than bind that passes null ends up with a null field rather than an exception.
   * bind passes the root twice, as rootView and as constraintLayout2.
   */
  public MapActivityBinding(@NonNull ConstraintLayout rootView, @NonNull BatteryView batteryView,
      @NonNull View btnGroup, @NonNull Button btnLeft, @NonNull ImageView btnLocateOpen,
      @NonNull Button btnNav, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView ivBmsArrow, @NonNull ImageView ivBmsIcon, @NonNull ImageView ivHuanQiu,
      @NonNull ImageView ivHuanqiLogo, @NonNull ImageView ivIcon, @NonNull ImageView ivMyLocation,
      @NonNull ImageView ivPlan, @NonNull NiceImageView ivRemoteControl,
      @NonNull ImageView ivRight, @NonNull ImageView ivRightLock, @NonNull ImageView ivRightTurn,
      @NonNull ImageView ivSignal, @NonNull TextureMapView mMapView,
      @NonNull RelativeLayout rlBmsLock, @NonNull RelativeLayout rlMapLock,
      @NonNull RelativeLayout rlPush, @NonNull RelativeLayout rlSwitch,
      @NonNull StatusBarLayout statusLayout, @NonNull SVGAImageView svgaPlay,
      @NonNull TextView tvBeState, @NonNull TextView tvBmsState, @NonNull TextView tvBmsText,
      @NonNull TextView tvMapPushBottomTips,
      @NonNull TextView tvMapPushTips, @NonNull TextView tvOta, @NonNull TextView tvPile,
      @NonNull TextView tvPairState, @NonNull TextView tvRLState, @NonNull TextView tvRouting,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.btnGroup = btnGroup;
    this.btnLeft = btnLeft;
    this.btnLocateOpen = btnLocateOpen;
    this.btnNav = btnNav;
    this.constraintLayout2 = constraintLayout2;
    this.ivBmsArrow = ivBmsArrow;
    this.ivBmsIcon = ivBmsIcon;
    this.ivHuanQiu = ivHuanQiu;
    this.ivHuanqiLogo = ivHuanqiLogo;
    this.ivIcon = ivIcon;
    this.ivMyLocation = ivMyLocation;
    this.ivPlan = ivPlan;
    this.ivRemoteControl = ivRemoteControl;
    this.ivRight = ivRight;
    this.ivRightLock = ivRightLock;
    this.ivRightTurn = ivRightTurn;
    this.ivSignal = ivSignal;
    this.mMapView = mMapView;
    this.rlBmsLock = rlBmsLock;
    this.rlMapLock = rlMapLock;
    this.rlPush = rlPush;
    this.rlSwitch = rlSwitch;
    this.statusLayout = statusLayout;
    this.svgaPlay = svgaPlay;
    this.tvBeState = tvBeState;
    this.tvBmsState = tvBmsState;
    this.tvBmsText = tvBmsText;
    this.tvMapPushBottomTips = tvMapPushBottomTips;
    this.tvMapPushTips = tvMapPushTips;
    this.tvOta = tvOta;
    this.tvPile = tvPile;
    this.tvPairState = tvPairState;
    this.tvRLState = tvRLState;
    this.tvRouting = tvRouting;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout the constructor received, which lets code that only knows
    // the ViewBinding interface place the layout, for example in setContentView.
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes are not resolved against any container and the
   * tree stays detached; this suits an activity that passes getRoot to setContentView.
   */
  @NonNull
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false so the call returns the layout root itself; with true it would return the
    // parent, which bind could not use.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws a
    // NullPointerException here, before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so a missing view throws while the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static MapActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The end of this block is reached only by a break; success returns from inside it. Example:
    // if the layout lacks ivPlan, the lookups up to ivMyLocation succeed, id holds R.id.ivPlan at
    // the break, and the views after it are never searched.
    missingId: {
      id = R.id.batteryView;
      // A view that has the right id but a different type fails at this cast with a
      // ClassCastException, not with the missing-view error; the same holds for every cast below.
      BatteryView batteryView = (BatteryView) rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.btnGroup;
      View btnGroup = rootView.findViewById(id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      Button btnLeft = (Button) rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_location_open;
      ImageView btnLocateOpen = (ImageView) rootView.findViewById(id);
      if (btnLocateOpen == null) {
        break missingId;
      }

      id = R.id.btnNav;
      Button btnNav = (Button) rootView.findViewById(id);
      if (btnNav == null) {
        break missingId;
      }

      // The root is cast here, after only five lookups, so a root that is not a ConstraintLayout
      // throws a ClassCastException even when later views are also missing.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      id = R.id.ivBmsArrow;
      ImageView ivBmsArrow = (ImageView) rootView.findViewById(id);
      if (ivBmsArrow == null) {
        break missingId;
      }

      id = R.id.ivBmsIcon;
      ImageView ivBmsIcon = (ImageView) rootView.findViewById(id);
      if (ivBmsIcon == null) {
        break missingId;
      }

      id = R.id.ivHuanQiu;
      ImageView ivHuanQiu = (ImageView) rootView.findViewById(id);
      if (ivHuanQiu == null) {
        break missingId;
      }

      id = R.id.ivHuanqiLogo;
      ImageView ivHuanqiLogo = (ImageView) rootView.findViewById(id);
      if (ivHuanqiLogo == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMyLocation;
      ImageView ivMyLocation = (ImageView) rootView.findViewById(id);
      if (ivMyLocation == null) {
        break missingId;
      }

      id = R.id.ivPlan;
      ImageView ivPlan = (ImageView) rootView.findViewById(id);
      if (ivPlan == null) {
        break missingId;
      }

      id = R.id.ivRemoteControl;
      NiceImageView ivRemoteControl = (NiceImageView) rootView.findViewById(id);
      if (ivRemoteControl == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = (ImageView) rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivRightLock;
      ImageView ivRightLock = (ImageView) rootView.findViewById(id);
      if (ivRightLock == null) {
        break missingId;
      }

      id = R.id.ivRightTurn;
      ImageView ivRightTurn = (ImageView) rootView.findViewById(id);
      if (ivRightTurn == null) {
        break missingId;
      }

      id = R.id.ivSignal;
      ImageView ivSignal = (ImageView) rootView.findViewById(id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.mMapView;
      // The map view is found by id like every other child; bind does nothing else with it.
      TextureMapView mMapView = (TextureMapView) rootView.findViewById(id);
      if (mMapView == null) {
        break missingId;
      }

      id = R.id.rlBmsLock;
      RelativeLayout rlBmsLock = (RelativeLayout) rootView.findViewById(id);
      if (rlBmsLock == null) {
        break missingId;
      }

      id = R.id.rlMapLock;
      RelativeLayout rlMapLock = (RelativeLayout) rootView.findViewById(id);
      if (rlMapLock == null) {
        break missingId;
      }

      id = R.id.rlPush;
      RelativeLayout rlPush = (RelativeLayout) rootView.findViewById(id);
      if (rlPush == null) {
        break missingId;
      }

      id = R.id.rlSwitch;
      RelativeLayout rlSwitch = (RelativeLayout) rootView.findViewById(id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusBarLayout statusLayout = (StatusBarLayout) rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.svgaPlay;
      SVGAImageView svgaPlay = (SVGAImageView) rootView.findViewById(id);
      if (svgaPlay == null) {
        break missingId;
      }

      id = R.id.tvBeState;
      TextView tvBeState = (TextView) rootView.findViewById(id);
      if (tvBeState == null) {
        break missingId;
      }

      id = R.id.tvBmsState;
      TextView tvBmsState = (TextView) rootView.findViewById(id);
      if (tvBmsState == null) {
        break missingId;
      }

      id = R.id.tvBmsText;
      TextView tvBmsText = (TextView) rootView.findViewById(id);
      if (tvBmsText == null) {
        break missingId;
      }

      id = R.id.tv_map_push_bottom_tips;
      TextView tvMapPushBottomTips = (TextView) rootView.findViewById(id);
      if (tvMapPushBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_map_push_tips;
      TextView tvMapPushTips = (TextView) rootView.findViewById(id);
      if (tvMapPushTips == null) {
        break missingId;
      }

      id = R.id.tvOta;
      TextView tvOta = (TextView) rootView.findViewById(id);
      if (tvOta == null) {
        break missingId;
      }

      id = R.id.tvPile;
      TextView tvPile = (TextView) rootView.findViewById(id);
      if (tvPile == null) {
        break missingId;
      }

      id = R.id.tv_pair_state;
      TextView tvPairState = (TextView) rootView.findViewById(id);
      if (tvPairState == null) {
        break missingId;
      }

      id = R.id.tvRLState;
      TextView tvRLState = (TextView) rootView.findViewById(id);
      if (tvRLState == null) {
        break missingId;
      }

      id = R.id.tvRouting;
      TextView tvRouting = (TextView) rootView.findViewById(id);
      if (tvRouting == null) {
        break missingId;
      }

      // This ID is taken from the com.solnevik.im R class instead of the app's own, so the layout
      // must use that ID for this view.
      id = com.solnevik.im.R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root cast repeats the one made for
      // constraintLayout2 and cannot fail at this point.
      return new MapActivityBinding((ConstraintLayout) rootView, batteryView, btnGroup, btnLeft,
          btnLocateOpen, btnNav, constraintLayout2, ivBmsArrow, ivBmsIcon, ivHuanQiu, ivHuanqiLogo,
          ivIcon, ivMyLocation, ivPlan, ivRemoteControl, ivRight, ivRightLock, ivRightTurn,
          ivSignal, mMapView, rlBmsLock, rlMapLock, rlPush, rlSwitch, statusLayout, svgaPlay,
          tvBeState, tvBmsState, tvBmsText, tvMapPushBottomTips, tvMapPushTips, tvOta,
          tvPile, tvPairState, tvRLState, tvRouting, viewLine);
    }
    // Turns the numeric ID into a name of the form package:type/entry, for example
    // "com.lansavik.belroto:id/btnNav", so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat, so it reads "Missing required view with ID: " followed by
    // the resource name. NullPointerException is unchecked, so callers need no throws clause. The
    // local variable can share the name of the block label because Java keeps labels in a separate
    // namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
