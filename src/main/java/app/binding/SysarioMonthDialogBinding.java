/*
 * Binds the month picker dialog, whose RelativeLayout root holds three images, three texts, a
 * month wheel, a year wheel and cancel and OK texts. inflate builds the tree from the imported R
 * class and passes its root to bind, which looks up ten children in a fixed order and hands them
 * to the constructor. A missing child ends bind with a NullPointerException naming the first
 * absent id; a child of the wrong type fails its assignment with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.wheelView.SuperWheelView;

/**
 * ViewBinding for {@code dialog_sysario_select_month.xml}.
 */
public final class SysarioMonthDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final ImageView colorfulImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView monthText;

  /**
   * Custom SuperWheelView bound from wheel_month; wheelYear is a second instance of the same type
   * bound from wheel_year, so the two are told apart only by id.
   */
  @NonNull
  public final SuperWheelView wheelMonth;

  @NonNull
  public final SuperWheelView wheelYear;

  /**
   * Cancel and OK are plain TextViews from tv_cancel and tv_ok; the binding attaches no listeners
   * to them.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Takes the wheels as monthWheel and yearWheel and stores them in wheelMonth and wheelYear; no
   * other mapping or check happens.
   */
  public SysarioMonthDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView decorImage, @NonNull ImageView colorfulImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView monthText,
      @NonNull SuperWheelView monthWheel, @NonNull SuperWheelView yearWheel,
      @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.decorImage = decorImage;
    this.colorfulImage = colorfulImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.monthText = monthText;
    this.wheelMonth = monthWheel;
    this.wheelYear = yearWheel;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysarioMonthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysarioMonthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the RelativeLayout root itself, which bind casts;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sysario_select_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysarioMonthDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_month_decor;
      ImageView decorImage = rootView.findViewById(id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.iv_colorful;
      ImageView colorfulImage = rootView.findViewById(id);
      if (colorfulImage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView monthText = rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.wheel_month;
      SuperWheelView monthWheel = rootView.findViewById(id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.wheel_year;
      SuperWheelView yearWheel = rootView.findViewById(id);
      if (yearWheel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only after all ten lookups found a view, so the binding never holds null.
      return new SysarioMonthDialogBinding((RelativeLayout) rootView, bgImage, decorImage,
          colorfulImage, titleText, subtitleText, monthText, monthWheel, yearWheel,
          tvCancel, tvOk);
    }
    // If every view up to the wheels exists but wheel_year does not, id still holds that value and
    // the message names wheel_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
