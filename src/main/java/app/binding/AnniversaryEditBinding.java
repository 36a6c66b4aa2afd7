/*
 * Collects typed references to the views of activity_anniversary_edit_layout. The inflate
 * overloads create that layout and pass its root to bind. bind looks up eighteen child views by id
 * in a fixed order, throws on the first absent one with its resource name, and otherwise builds
 * the instance. The root must be an InsetRelativeLayout; it is cast once and stored in both
 * rootLayout and brThree, so those two fields always refer to the same object, and getRoot returns
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.InsetRelativeLayout;
import com.lansavik.belroto.view.anniversary.BottomEditView;
import com.lansavik.belroto.view.anniversary.ChooseDateView;
import com.lansavik.belroto.view.anniversary.NiceImageView;

/**
 * Every field is final and set once, so an instance keeps pointing at the same views for its whole
 * life.
 */
public final class AnniversaryEditBinding implements ViewBinding {
/**
 * The root that bind was given, cast to InsetRelativeLayout; it is identical to brThree.
 */
@NonNull
public final InsetRelativeLayout rootLayout;

@NonNull
public final ImageView iconJnrEditBg;

@NonNull
public final TextView textAnniversaryContent;

@NonNull
public final BottomEditView bottomEditView;

@NonNull
public final ImageView ivChooseBg;

@NonNull
public final ChooseDateView chooseDateView;

@NonNull
public final EditText editAnniversaryContent;

@NonNull
public final FrameLayout flJnrEditBgParent;

@NonNull
public final ImageView ivClose;

@NonNull
public final ImageView ivSet;

@NonNull
public final NiceImageView niceImageView;

@NonNull
public final ImageView setClick;

@NonNull
public final View viewTitleDiver;

/**
 * Not looked up by id: bind assigns the root view itself, so any change made through this field,
 * such as padding or layout parameters, is also seen through rootLayout.
 */
@NonNull
public final InsetRelativeLayout brThree;

@NonNull
public final RelativeLayout rlJnrBgChoose;

@NonNull
public final RelativeLayout rlTitleDate;

@NonNull
public final FrameLayout topTop;

@NonNull
public final TextView tvBack;

@NonNull
public final TextView tvJn;

@NonNull
public final TextView tvNext;

/**
 * Assigns each argument to the matching field without null checks. bind guarantees that every
 * argument exists, and it passes the root twice, first as rootView and again as brThree.
 */
public AnniversaryEditBinding(@NonNull InsetRelativeLayout rootView,
    @NonNull ImageView iconJnrEditBg, @NonNull TextView textAnniversaryContent,
    @NonNull BottomEditView bottomEditView, @NonNull ImageView ivChooseBg,
    @NonNull ChooseDateView chooseDateView, @NonNull EditText editAnniversaryContent,
    @NonNull FrameLayout flJnrEditBgParent, @NonNull ImageView ivClose, @NonNull ImageView ivSet,
    @NonNull NiceImageView niceImageView, @NonNull ImageView setClick,
    @NonNull View viewTitleDiver, @NonNull InsetRelativeLayout brThree,
    @NonNull RelativeLayout rlJnrBgChoose, @NonNull RelativeLayout rlTitleDate,
    @NonNull FrameLayout topTop, @NonNull TextView tvBack, @NonNull TextView tvJn,
    @NonNull TextView tvNext) {
  this.rootLayout = rootView;
  this.iconJnrEditBg = iconJnrEditBg;
  this.textAnniversaryContent = textAnniversaryContent;
  this.bottomEditView = bottomEditView;
  this.ivChooseBg = ivChooseBg;
  this.chooseDateView = chooseDateView;
  this.editAnniversaryContent = editAnniversaryContent;
  this.flJnrEditBgParent = flJnrEditBgParent;
  this.ivClose = ivClose;
  this.ivSet = ivSet;
  this.niceImageView = niceImageView;
  this.setClick = setClick;
  this.viewTitleDiver = viewTitleDiver;
  this.brThree = brThree;
  this.rlJnrBgChoose = rlJnrBgChoose;
  this.rlTitleDate = rlTitleDate;
  this.topTop = topTop;
  this.tvBack = tvBack;
  this.tvJn = tvJn;
  this.tvNext = tvNext;
}

@NonNull
public static AnniversaryEditBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates without a container, so the root gets no parent-derived layout parameters and stays
  // detached.
  return inflate(inflater, null, false);
}

@NonNull
public static AnniversaryEditBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater is told not to attach, even when a parent is given. This keeps the returned view
  // the layout's own root, which bind needs for its cast and its lookups, while still letting
  // parent supply layout parameters.
  View root = inflater.inflate(R.layout.activity_anniversary_edit_layout, parent, false);
  // attachToParent true requires a non-null parent; otherwise addView throws NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AnniversaryEditBinding bind(@NonNull View rootView) {
  // id is reassigned before every lookup, so at any break it holds the id that could not be found.
  int id;
  // The first null lookup leaves the block; the views after it are never searched, so the
  // exception names only the earliest missing id in this order.
  missingId: {
    id = R.id.icon_jnr_edit_bg;
    ImageView iconJnrEditBg = rootView.findViewById(id);
    if (iconJnrEditBg == null) {
      break missingId;
    }

    id = R.id.text_anniversary_content;
    TextView textAnniversaryContent = rootView.findViewById(id);
    if (textAnniversaryContent == null) {
      break missingId;
    }

    id = R.id.bottom_edit_view;
    BottomEditView bottomEditView = rootView.findViewById(id);
    if (bottomEditView == null) {
      break missingId;
    }

    id = R.id.iv_choose_bg;
    ImageView ivChooseBg = rootView.findViewById(id);
    if (ivChooseBg == null) {
      break missingId;
    }

    id = R.id.choose_date_view;
    ChooseDateView chooseDateView = rootView.findViewById(id);
    if (chooseDateView == null) {
      break missingId;
    }

    id = R.id.edit_anniversary_content;
    EditText editAnniversaryContent = rootView.findViewById(id);
    if (editAnniversaryContent == null) {
      break missingId;
    }

    id = R.id.fl_jnr_edit_bg_parent;
    FrameLayout flJnrEditBgParent = rootView.findViewById(id);
    if (flJnrEditBgParent == null) {
      break missingId;
    }

    id = R.id.iv_close;
    ImageView ivClose = rootView.findViewById(id);
    if (ivClose == null) {
      break missingId;
    }

    id = R.id.iv_set;
    ImageView ivSet = rootView.findViewById(id);
    if (ivSet == null) {
      break missingId;
    }

    id = R.id.nice_image_view;
    NiceImageView niceImageView = rootView.findViewById(id);
    if (niceImageView == null) {
      break missingId;
    }

    id = R.id.set_click;
    ImageView setClick = rootView.findViewById(id);
    if (setClick == null) {
      break missingId;
    }

    // Declared as plain View, so any widget type carrying view_title_diver satisfies the lookup.
    id = R.id.view_title_diver;
    View viewTitleDiver = rootView.findViewById(id);
    if (viewTitleDiver == null) {
      break missingId;
    }

    // This cast sits among the lookups. A missing view among the first twelve is reported before a
    // wrong root type is noticed, and a root of the wrong type fails with ClassCastException only
    // after those twelve views have been found.
    InsetRelativeLayout brThree = (InsetRelativeLayout) rootView;

    id = R.id.rl_jnr_bg_choose;
    RelativeLayout rlJnrBgChoose = rootView.findViewById(id);
    if (rlJnrBgChoose == null) {
      break missingId;
    }

    id = R.id.rl_title_date;
    RelativeLayout rlTitleDate = rootView.findViewById(id);
    if (rlTitleDate == null) {
      break missingId;
    }

    id = R.id.topTop;
    FrameLayout topTop = rootView.findViewById(id);
    if (topTop == null) {
      break missingId;
    }

    id = R.id.tv_back;
    TextView tvBack = rootView.findViewById(id);
    if (tvBack == null) {
      break missingId;
    }

    id = R.id.tv_jn;
    TextView tvJn = rootView.findViewById(id);
    if (tvJn == null) {
      break missingId;
    }

    id = R.id.tv_next;
    TextView tvNext = rootView.findViewById(id);
    if (tvNext == null) {
      break missingId;
    }

    // brThree appears twice because the constructor takes the root both as its first argument and
    // as the value of the brThree field.
    return new AnniversaryEditBinding(brThree, iconJnrEditBg,
        textAnniversaryContent, bottomEditView, ivChooseBg, chooseDateView, editAnniversaryContent,
        flJnrEditBgParent, ivClose, ivSet, niceImageView, setClick, viewTitleDiver, brThree,
        rlJnrBgChoose, rlTitleDate, topTop, tvBack, tvJn, tvNext);
  }
  // Converts the failing integer id into its readable resource name for the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@Override
@NonNull
public InsetRelativeLayout getRoot() {
  return rootLayout;
}
}
