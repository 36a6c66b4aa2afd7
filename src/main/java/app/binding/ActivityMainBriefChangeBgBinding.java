/*
 * Binds twelve child views of the activity_main_brief_change_bg layout to typed fields, with the
 * ConstraintLayout root held in rootView. inflate builds the layout and passes its root to bind,
 * and bind can also be called directly on an existing tree. bind looks the views up in a fixed
 * order, two of them by ids from a different module's R class, and throws on the first one absent,
 * so it never returns a binding with a null field. editBgView is kept as a plain View, so a view
 * of any type with that id satisfies its lookup.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityMainBriefChangeBgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView bgCard;

  @NonNull
  public final ImageView bgPreviewIcon;

  @NonNull
  public final ImageView bgSelectIcon;

  /**
   * The field's type is SVGAImageView, bound to iv_edit_bg. The cast in bind throws a
   * ClassCastException if the view with that id is of another type.
   */
  @NonNull
  public final SVGAImageView bgAnimView;

  @NonNull
  public final ImageView bgEditIcon;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView bgList;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView togetherText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View editBgView;

  /**
   * References are stored as passed, without null checks; only bind verifies that they exist.
   */
  public ActivityMainBriefChangeBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bgCard, @NonNull ImageView bgPreviewIcon, @NonNull ImageView bgSelectIcon,
      @NonNull SVGAImageView bgAnimView, @NonNull ImageView bgEditIcon,
      @NonNull RelativeLayout bottomLayout, @NonNull RecyclerView bgList,
      @NonNull StatusBarLayout statusBar, @NonNull TextView saveText,
      @NonNull TextView togetherText, @NonNull TextView tipText, @NonNull View editBgView) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.bgPreviewIcon = bgPreviewIcon;
    this.bgSelectIcon = bgSelectIcon;
    this.bgAnimView = bgAnimView;
    this.bgEditIcon = bgEditIcon;
    this.bottomLayout = bottomLayout;
    this.bgList = bgList;
    this.statusBar = statusBar;
    this.saveText = saveText;
    this.togetherText = togetherText;
    this.tipText = tipText;
    this.editBgView = editBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBriefChangeBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBriefChangeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets a non-null parent supply layout params while leaving the
    // add to the next line. Passing true for attachToParent with a null parent makes addView throw
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_brief_change_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBriefChangeBgBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that was not found.
    int id;
    // The order of the lookups decides which id is reported when several are absent. For example,
    // if both cardview and tv_save are absent, the message names cardview, because that lookup
    // comes first and breaks out.
    missingId: {
      id = R.id.cardview;
      CardView bgCard = (CardView) rootView.findViewById(id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.iv_first_3;
      ImageView bgPreviewIcon = (ImageView) rootView.findViewById(id);
      if (bgPreviewIcon == null) {
        break missingId;
      }

      id = R.id.icon_image_2;
      ImageView bgSelectIcon = (ImageView) rootView.findViewById(id);
      if (bgSelectIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit_bg;
      SVGAImageView bgAnimView = (SVGAImageView) rootView.findViewById(id);
      if (bgAnimView == null) {
        break missingId;
      }

      id = R.id.iv_show_bg;
      ImageView bgEditIcon = (ImageView) rootView.findViewById(id);
      if (bgEditIcon == null) {
        break missingId;
      }

      // This id comes from the com.solnevik.im R class. The lookup only succeeds if a view with
      // that id exists in this layout.
      id = com.solnevik.im.R.id.rl_bottom;
      RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rv_bg_list;
      RecyclerView bgList = (RecyclerView) rootView.findViewById(id);
      if (bgList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusBarLayout statusBar = (StatusBarLayout) rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // This is the second id from the same other R class. As with rl_bottom, the layout must
      // contain a TextView with this id.
      id = com.solnevik.im.R.id.tv_save;
      TextView saveText = (TextView) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_together;
      TextView togetherText = (TextView) rootView.findViewById(id);
      if (togetherText == null) {
        break missingId;
      }

      id = R.id.tip_text_2;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.view_edit_bg;
      // There is no cast here, so this lookup only checks that some view with this id exists.
      View editBgView = rootView.findViewById(id);
      if (editBgView == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout throws a ClassCastException if the root is
      // another view type, even after every child was found.
      return new ActivityMainBriefChangeBgBinding((ConstraintLayout) rootView, bgCard, bgPreviewIcon,
          bgSelectIcon, bgAnimView, bgEditIcon, bottomLayout, bgList, statusBar, saveText,
          togetherText, tipText, editBgView);
    }
    // The id left by the break is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
