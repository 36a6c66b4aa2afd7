/*
 * Holds typed references to the views of the activity_health_use_phone layout, so callers can
 * reach them without making their own findViewById calls. Either inflate overload builds the view
 * tree and passes its root to bind. bind resolves each child view by ID and hands them all to the
 * constructor, and it can also be called on its own for a tree built elsewhere. Every field is
 * final and set once, so a binding reflects the tree as it stood when bind ran. If any required
 * view is absent, bind throws instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.TopHeadView;
import com.opensource.svgaplayer.SVGAImageView;
import com.suke.widget.SwitchButton;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the stored root view.
 */
public final class HealthUsePhoneBinding implements ViewBinding {
  /**
   * The layout's root is the same object bind receives. bind casts it to ConstraintLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * findViewById is generic. If the layout declared one of these IDs with another view class, the
   * assignment in bind would throw ClassCastException rather than yield null.
   */
  @NonNull
  public final SwitchButton btnKeepUse;

  @NonNull
  public final SwitchButton btnPickPhone;

  @NonNull
  public final SwitchButton btnTotalUse;

  @NonNull
  public final ConstraintLayout clBarTips;

  @NonNull
  public final ConstraintLayout clKeepUse;

  /**
   * Typed as LinearLayout, unlike the other cl-prefixed fields. The layout element under this ID
   * must match this declared type, not the prefix.
   */
  @NonNull
  public final LinearLayout clLock;

  @NonNull
  public final ConstraintLayout clPickPhone;

  @NonNull
  public final ConstraintLayout clSettings;

  @NonNull
  public final ConstraintLayout clTotalUse;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flOther;

  @NonNull
  public final FrameLayout flSelf;

  @NonNull
  public final ImageView ivAvatarOther;

  @NonNull
  public final ImageView ivAvatarSelf;

  @NonNull
  public final ImageView ivCalendarArrow;

  @NonNull
  public final ImageView ivKeepUseLock;

  @NonNull
  public final ImageView ivLockChgUnderLine;

  @NonNull
  public final ImageView ivOtherColor;

  @NonNull
  public final ImageView ivPickPhoneLock;

  @NonNull
  public final ImageView ivSelfColor;

  @NonNull
  public final ImageView ivTodayLock;

  @NonNull
  public final ImageView ivTotalUseLock;

  /**
   * An SVGAImageView rather than a plain ImageView, so callers get that class's own methods on it.
   */
  @NonNull
  public final SVGAImageView ivVipTitle;

  /**
   * bind attaches no adapter or layout manager here; the view has only what the layout XML sets
   * until a caller adds more.
   */
  @NonNull
  public final RecyclerView rvData;

  /**
   * Resolved from R.id.top_head rather than an ID spelled like the field, so searching the layout
   * for topHead will not find it.
   */
  @NonNull
  public final TopHeadView topHead;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvKeepUseDetail;

  @NonNull
  public final TextView tvKeepUseTitle;

  @NonNull
  public final TextView tvLockBtn;

  @NonNull
  public final TextView tvLockChgTime;

  @NonNull
  public final TextView tvLockTips;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPickPhoneDetail;

  @NonNull
  public final TextView tvPickPhoneTitle;

  @NonNull
  public final TextView tvSelf;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTotalUseDetail;

  @NonNull
  public final TextView tvTotalUseTitle;

  /**
   * These four fields are typed only as View, so bind accepts any view class under their IDs and
   * can fail only on absence.
   */
  @NonNull
  public final View viewCalendarClick;

  @NonNull
  public final View viewKeepVip;

  @NonNull
  public final View viewPickPhoneVip;

  @NonNull
  public final View viewTotalVip;

  /**
   * Stores each reference as given, without checking it. Non-null values are guaranteed only when
   * the binding comes from bind, which rejects any missing view first.
   */
  public HealthUsePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnKeepUse, @NonNull SwitchButton btnPickPhone,
      @NonNull SwitchButton btnTotalUse, @NonNull ConstraintLayout clBarTips,
      @NonNull ConstraintLayout clKeepUse, @NonNull LinearLayout clLock,
      @NonNull ConstraintLayout clPickPhone, @NonNull ConstraintLayout clSettings,
      @NonNull ConstraintLayout clTotalUse, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flOther, @NonNull FrameLayout flSelf, @NonNull ImageView ivAvatarOther,
      @NonNull ImageView ivAvatarSelf, @NonNull ImageView ivCalendarArrow,
      @NonNull ImageView ivKeepUseLock, @NonNull ImageView ivLockChgUnderLine,
      @NonNull ImageView ivOtherColor, @NonNull ImageView ivPickPhoneLock,
      @NonNull ImageView ivSelfColor, @NonNull ImageView ivTodayLock,
      @NonNull ImageView ivTotalUseLock, @NonNull SVGAImageView ivVipTitle,
      @NonNull RecyclerView rvData, @NonNull TopHeadView topHead, @NonNull TextView tvCalendar,
      @NonNull TextView tvKeepUseDetail, @NonNull TextView tvKeepUseTitle,
      @NonNull TextView tvLockBtn, @NonNull TextView tvLockChgTime, @NonNull TextView tvLockTips,
      @NonNull TextView tvOther, @NonNull TextView tvPickPhoneDetail,
      @NonNull TextView tvPickPhoneTitle, @NonNull TextView tvSelf, @NonNull TextView tvSetting,
      @NonNull TextView tvTotalUseDetail, @NonNull TextView tvTotalUseTitle,
      @NonNull View viewCalendarClick, @NonNull View viewKeepVip, @NonNull View viewPickPhoneVip,
      @NonNull View viewTotalVip) {
    // Plain assignments in parameter order. Because every field is final, a binding cannot be
    // repointed at a rebuilt tree and must be recreated instead.
    this.rootView = rootView;
    this.btnKeepUse = btnKeepUse;
    this.btnPickPhone = btnPickPhone;
    this.btnTotalUse = btnTotalUse;
    this.clBarTips = clBarTips;
    this.clKeepUse = clKeepUse;
    this.clLock = clLock;
    this.clPickPhone = clPickPhone;
    this.clSettings = clSettings;
    this.clTotalUse = clTotalUse;
    this.flContent = flContent;
    this.flOther = flOther;
    this.flSelf = flSelf;
    this.ivAvatarOther = ivAvatarOther;
    this.ivAvatarSelf = ivAvatarSelf;
    this.ivCalendarArrow = ivCalendarArrow;
    this.ivKeepUseLock = ivKeepUseLock;
    this.ivLockChgUnderLine = ivLockChgUnderLine;
    this.ivOtherColor = ivOtherColor;
    this.ivPickPhoneLock = ivPickPhoneLock;
    this.ivSelfColor = ivSelfColor;
    this.ivTodayLock = ivTodayLock;
    this.ivTotalUseLock = ivTotalUseLock;
    this.ivVipTitle = ivVipTitle;
    this.rvData = rvData;
    this.topHead = topHead;
    this.tvCalendar = tvCalendar;
    this.tvKeepUseDetail = tvKeepUseDetail;
    this.tvKeepUseTitle = tvKeepUseTitle;
    this.tvLockBtn = tvLockBtn;
    this.tvLockChgTime = tvLockChgTime;
    this.tvLockTips = tvLockTips;
    this.tvOther = tvOther;
    this.tvPickPhoneDetail = tvPickPhoneDetail;
    this.tvPickPhoneTitle = tvPickPhoneTitle;
    this.tvSelf = tvSelf;
    this.tvSetting = tvSetting;
    this.tvTotalUseDetail = tvTotalUseDetail;
    this.tvTotalUseTitle = tvTotalUseTitle;
    this.viewCalendarClick = viewCalendarClick;
    this.viewKeepVip = viewKeepVip;
    this.viewPickPhoneVip = viewPickPhoneVip;
    this.viewTotalVip = viewTotalVip;
  }

  /**
   * Returns the root passed to bind. For an inflated binding, that is the view inflate created
   * and, if requested, added to the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root get no LayoutParams,
   * and the caller must attach the root itself, for example via setContentView(getRoot()).
   */
  @NonNull
  public static HealthUsePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthUsePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the
    // parent's type while leaving the attach to the next step. With a null parent, no LayoutParams
    // are built.
    View root = inflater.inflate(R.layout.activity_health_use_phone, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after the attach, so if bind throws, the inflated root is already in the parent.
    return bind(root);
  }

  /**
   * Resolves all 42 child views in field order and builds the binding only if each one is found.
   * findViewById searches rootView and its descendants.
   */
  @NonNull
  public static HealthUsePhoneBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block gives every failed lookup a single exit. Each null check breaks out to the
    // throw below, and only a full pass reaches the return inside.
    missingId: {
      // id is set before each lookup so that after a break it names exactly the view that failed.
      // For example, if btnKeepUse is found but btnPickPhone is not, id holds R.id.btnPickPhone
      // and the message names that view. Views after a failed one are never looked up.
      id = R.id.btnKeepUse;
      SwitchButton btnKeepUse = rootView.findViewById(R.id.btnKeepUse);
      if (btnKeepUse == null) {
        break missingId;
      }

      id = R.id.btnPickPhone;
      SwitchButton btnPickPhone = rootView.findViewById(R.id.btnPickPhone);
      if (btnPickPhone == null) {
        break missingId;
      }

      id = R.id.btnTotalUse;
      SwitchButton btnTotalUse = rootView.findViewById(R.id.btnTotalUse);
      if (btnTotalUse == null) {
        break missingId;
      }

      id = R.id.clBarTips;
      ConstraintLayout clBarTips = rootView.findViewById(R.id.clBarTips);
      if (clBarTips == null) {
        break missingId;
      }

      id = R.id.clKeepUse;
      ConstraintLayout clKeepUse = rootView.findViewById(R.id.clKeepUse);
      if (clKeepUse == null) {
        break missingId;
      }

      id = R.id.clLock;
      LinearLayout clLock = rootView.findViewById(R.id.clLock);
      if (clLock == null) {
        break missingId;
      }

      id = R.id.clPickPhone;
      ConstraintLayout clPickPhone = rootView.findViewById(R.id.clPickPhone);
      if (clPickPhone == null) {
        break missingId;
      }

      id = R.id.clSettings;
      ConstraintLayout clSettings = rootView.findViewById(R.id.clSettings);
      if (clSettings == null) {
        break missingId;
      }

      id = R.id.clTotalUse;
      ConstraintLayout clTotalUse = rootView.findViewById(R.id.clTotalUse);
      if (clTotalUse == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(R.id.flContent);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flOther;
      FrameLayout flOther = rootView.findViewById(R.id.flOther);
      if (flOther == null) {
        break missingId;
      }

      id = R.id.flSelf;
      FrameLayout flSelf = rootView.findViewById(R.id.flSelf);
      if (flSelf == null) {
        break missingId;
      }

      id = R.id.ivAvatarOther;
      ImageView ivAvatarOther = rootView.findViewById(R.id.ivAvatarOther);
      if (ivAvatarOther == null) {
        break missingId;
      }

      id = R.id.ivAvatarSelf;
      ImageView ivAvatarSelf = rootView.findViewById(R.id.ivAvatarSelf);
      if (ivAvatarSelf == null) {
        break missingId;
      }

      id = R.id.ivCalendarArrow;
      ImageView ivCalendarArrow = rootView.findViewById(R.id.ivCalendarArrow);
      if (ivCalendarArrow == null) {
        break missingId;
      }

      id = R.id.ivKeepUseLock;
      ImageView ivKeepUseLock = rootView.findViewById(R.id.ivKeepUseLock);
      if (ivKeepUseLock == null) {
        break missingId;
      }

      id = R.id.ivLockChgUnderLine;
      ImageView ivLockChgUnderLine = rootView.findViewById(R.id.ivLockChgUnderLine);
      if (ivLockChgUnderLine == null) {
        break missingId;
      }

      id = R.id.ivOtherColor;
      ImageView ivOtherColor = rootView.findViewById(R.id.ivOtherColor);
      if (ivOtherColor == null) {
        break missingId;
      }

      id = R.id.ivPickPhoneLock;
      ImageView ivPickPhoneLock = rootView.findViewById(R.id.ivPickPhoneLock);
      if (ivPickPhoneLock == null) {
        break missingId;
      }

      id = R.id.ivSelfColor;
      ImageView ivSelfColor = rootView.findViewById(R.id.ivSelfColor);
      if (ivSelfColor == null) {
        break missingId;
      }

      id = R.id.ivTodayLock;
      ImageView ivTodayLock = rootView.findViewById(R.id.ivTodayLock);
      if (ivTodayLock == null) {
        break missingId;
      }

      id = R.id.ivTotalUseLock;
      ImageView ivTotalUseLock = rootView.findViewById(R.id.ivTotalUseLock);
      if (ivTotalUseLock == null) {
        break missingId;
      }

      id = R.id.ivVipTitle;
      SVGAImageView ivVipTitle = rootView.findViewById(R.id.ivVipTitle);
      if (ivVipTitle == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = rootView.findViewById(R.id.rvData);
      if (rvData == null) {
        break missingId;
      }

      // The lookup and the id recorded for the error message both use top_head, so they stay
      // consistent with each other.
      id = R.id.top_head;
      TopHeadView topHead = rootView.findViewById(R.id.top_head);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.tvCalendar;
      TextView tvCalendar = rootView.findViewById(R.id.tvCalendar);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tvKeepUseDetail;
      TextView tvKeepUseDetail = rootView.findViewById(R.id.tvKeepUseDetail);
      if (tvKeepUseDetail == null) {
        break missingId;
      }

      id = R.id.tvKeepUseTitle;
      TextView tvKeepUseTitle = rootView.findViewById(R.id.tvKeepUseTitle);
      if (tvKeepUseTitle == null) {
        break missingId;
      }

      id = R.id.tvLockBtn;
      TextView tvLockBtn = rootView.findViewById(R.id.tvLockBtn);
      if (tvLockBtn == null) {
        break missingId;
      }

      id = R.id.tvLockChgTime;
      TextView tvLockChgTime = rootView.findViewById(R.id.tvLockChgTime);
      if (tvLockChgTime == null) {
        break missingId;
      }

      id = R.id.tvLockTips;
      TextView tvLockTips = rootView.findViewById(R.id.tvLockTips);
      if (tvLockTips == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = rootView.findViewById(R.id.tvOther);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvPickPhoneDetail;
      TextView tvPickPhoneDetail = rootView.findViewById(R.id.tvPickPhoneDetail);
      if (tvPickPhoneDetail == null) {
        break missingId;
      }

      id = R.id.tvPickPhoneTitle;
      TextView tvPickPhoneTitle = rootView.findViewById(R.id.tvPickPhoneTitle);
      if (tvPickPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvSelf;
      TextView tvSelf = rootView.findViewById(R.id.tvSelf);
      if (tvSelf == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = rootView.findViewById(R.id.tvSetting);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvTotalUseDetail;
      TextView tvTotalUseDetail = rootView.findViewById(R.id.tvTotalUseDetail);
      if (tvTotalUseDetail == null) {
        break missingId;
      }

      id = R.id.tvTotalUseTitle;
      TextView tvTotalUseTitle = rootView.findViewById(R.id.tvTotalUseTitle);
      if (tvTotalUseTitle == null) {
        break missingId;
      }

      // The last four lookups differ from the earlier ones only in their target type, View.
      id = R.id.viewCalendarClick;
      View viewCalendarClick = rootView.findViewById(R.id.viewCalendarClick);
      if (viewCalendarClick == null) {
        break missingId;
      }

      id = R.id.viewKeepVip;
      View viewKeepVip = rootView.findViewById(R.id.viewKeepVip);
      if (viewKeepVip == null) {
        break missingId;
      }

      id = R.id.viewPickPhoneVip;
      View viewPickPhoneVip = rootView.findViewById(R.id.viewPickPhoneVip);
      if (viewPickPhoneVip == null) {
        break missingId;
      }

      id = R.id.viewTotalVip;
      View viewTotalVip = rootView.findViewById(R.id.viewTotalVip);
      if (viewTotalVip == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new HealthUsePhoneBinding((ConstraintLayout) rootView, btnKeepUse, btnPickPhone,
          btnTotalUse, clBarTips, clKeepUse, clLock, clPickPhone, clSettings, clTotalUse,
          flContent, flOther, flSelf, ivAvatarOther, ivAvatarSelf, ivCalendarArrow, ivKeepUseLock,
          ivLockChgUnderLine, ivOtherColor, ivPickPhoneLock, ivSelfColor, ivTodayLock,
          ivTotalUseLock, ivVipTitle, rvData, topHead, tvCalendar, tvKeepUseDetail, tvKeepUseTitle,
          tvLockBtn, tvLockChgTime, tvLockTips, tvOther, tvPickPhoneDetail, tvPickPhoneTitle,
          tvSelf, tvSetting, tvTotalUseDetail, tvTotalUseTitle, viewCalendarClick, viewKeepVip,
          viewPickPhoneVip, viewTotalVip);
    }
    // Reached only through a break. Converts the recorded id to its full resource name, in
    // package:type/entry form, so the error names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, matching the null findViewById returned, with the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
