/*
 * Gives typed access to the views of the dialog_lovelist_share_layout layout. inflate builds the
 * tree and passes its root to bind. bind finds 23 required children by id in a fixed order and
 * builds the binding, and the first null lookup aborts with a NullPointerException naming that id.
 * The root must be a RelativeLayout: it is stored twice, as rootView and as
 * llShareMemorialDayMain, the only field not found by id. Several field names differ from the ids
 * they read, so the mapping in bind, not the name, tells which view a field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.view.anniversary.NiceImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LoveListShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnShareDown;

  @NonNull
  public final ConstraintLayout clLovelistShareCard;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of looking up an id;
   * a change made through either field affects the one view.
   */
  @NonNull
  public final RelativeLayout llShareMemorialDayMain;

  @NonNull
  public final NiceImageView imgHeadboyLovelistShare;

  @NonNull
  public final NiceImageView imgHeadgirlLovelistShare;

  @NonNull
  public final ImageView imgLovelistCompleteCount;

  @NonNull
  public final ImageView imgLovelistShareCode;

  /**
   * A TextView despite its ll prefix, read from id llShare.
   */
  @NonNull
  public final TextView llShare;

  /**
   * Capitalised to match its id, LlShareHead, exactly; it is a different field from llShare and
   * rlLovelistShareHead.
   */
  @NonNull
  public final LinearLayout LlShareHead;

  @NonNull
  public final SVGAImageView svgaImgPlay;

  /**
   * A LinearLayout despite its rl prefix, read from id rl_lovelist_share_head.
   */
  @NonNull
  public final LinearLayout rlLovelistShareHead;

  @NonNull
  public final RecyclerView rvLoveListShare;

  @NonNull
  public final FrameLayout shareRecyclerContainer;

  /**
   * Read from id scroll_love_list_parent, not from an id matching the field name.
   */
  @NonNull
  public final NestedScrollView svBagScroll;

  /**
   * A ConstraintLayout container despite the tv prefix, read from id
   * tv_lovelist_share_count_layout.
   */
  @NonNull
  public final ConstraintLayout tvLovelistShareCountLayout;

  @NonNull
  public final TextView tvLovelistShareCount;

  @NonNull
  public final TextView tvLovelistShareCount2;

  @NonNull
  public final TextView tvLovelistShareCount3;

  @NonNull
  public final TextView tvLovelistShareCount4;

  /**
   * Fields 5 to 7 read ids tv_lovelist_share_count1 to tv_lovelist_share_count3, while fields 1 to
   * 4 read the camel-case ids tvLovelistShareCount to tvLovelistShareCount4. So this field holds
   * the view with id tv_lovelist_share_count1, and count7 holds tv_lovelist_share_count3.
   */
  @NonNull
  public final TextView tvLovelistShareCount5;

  @NonNull
  public final TextView tvLovelistShareCount6;

  @NonNull
  public final TextView tvLovelistShareCount7;

  @NonNull
  public final LinearLayout llNoData;

  /**
   * Parameters are matched by position, and many share the type TextView. Swapping two of them
   * still compiles and binds each field to the wrong view, so the argument order in bind must
   * follow this list.
   */
  public LoveListShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnShareDown, @NonNull ConstraintLayout clLovelistShareCard,
      @NonNull FrameLayout flLoading, @NonNull RelativeLayout llShareMemorialDayMain,
      @NonNull NiceImageView imgHeadboyLovelistShare,
      @NonNull NiceImageView imgHeadgirlLovelistShare,
      @NonNull ImageView imgLovelistCompleteCount, @NonNull ImageView imgLovelistShareCode,
      @NonNull TextView llShare, @NonNull LinearLayout LlShareHead,
      @NonNull SVGAImageView svgaImgPlay, @NonNull LinearLayout rlLovelistShareHead,
      @NonNull RecyclerView rvLoveListShare, @NonNull FrameLayout shareRecyclerContainer,
      @NonNull NestedScrollView svBagScroll, @NonNull ConstraintLayout tvLovelistShareCountLayout,
      @NonNull TextView tvLovelistShareCount, @NonNull TextView tvLovelistShareCount2,
      @NonNull TextView tvLovelistShareCount3, @NonNull TextView tvLovelistShareCount4,
      @NonNull TextView tvLovelistShareCount5, @NonNull TextView tvLovelistShareCount6,
      @NonNull TextView tvLovelistShareCount7, @NonNull LinearLayout llNoData) {
    this.rootView = rootView;
    this.btnShareDown = btnShareDown;
    this.clLovelistShareCard = clLovelistShareCard;
    this.flLoading = flLoading;
    this.llShareMemorialDayMain = llShareMemorialDayMain;
    this.imgHeadboyLovelistShare = imgHeadboyLovelistShare;
    this.imgHeadgirlLovelistShare = imgHeadgirlLovelistShare;
    this.imgLovelistCompleteCount = imgLovelistCompleteCount;
    this.imgLovelistShareCode = imgLovelistShareCode;
    this.llShare = llShare;
    this.LlShareHead = LlShareHead;
    this.svgaImgPlay = svgaImgPlay;
    this.rlLovelistShareHead = rlLovelistShareHead;
    this.rvLoveListShare = rvLoveListShare;
    this.shareRecyclerContainer = shareRecyclerContainer;
    this.svBagScroll = svBagScroll;
    this.tvLovelistShareCountLayout = tvLovelistShareCountLayout;
    this.tvLovelistShareCount = tvLovelistShareCount;
    this.tvLovelistShareCount2 = tvLovelistShareCount2;
    this.tvLovelistShareCount3 = tvLovelistShareCount3;
    this.tvLovelistShareCount4 = tvLovelistShareCount4;
    this.tvLovelistShareCount5 = tvLovelistShareCount5;
    this.tvLovelistShareCount6 = tvLovelistShareCount6;
    this.tvLovelistShareCount7 = tvLovelistShareCount7;
    this.llNoData = llNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoveListShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams; the caller provides
    // them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoveListShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind casts to
    // RelativeLayout. With true it would return parent, and that cast could fail.
    View root = inflater.inflate(R.layout.dialog_lovelist_share_layout, parent, false);
    // Passing true together with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoveListShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_lovelist_share_down;
      // findViewById searches the root and its whole subtree and returns the first match, so if an
      // id appears twice only the first view found is bound.
      ImageView btnShareDown = rootView.findViewById(id);
      if (btnShareDown == null) {
        break missingId;
      }

      id = R.id.cl_lovelist_share_card;
      ConstraintLayout clLovelistShareCard = rootView.findViewById(id);
      if (clLovelistShareCard == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a RelativeLayout throws
      // ClassCastException here even if a later id such as img_headboy_lovelist_share is also
      // missing, while a missing one of the first three ids is still reported by name.
      RelativeLayout llShareMemorialDayMain = (RelativeLayout) rootView;

      id = R.id.img_headboy_lovelist_share;
      NiceImageView imgHeadboyLovelistShare = rootView.findViewById(id);
      if (imgHeadboyLovelistShare == null) {
        break missingId;
      }

      id = R.id.img_headgirl_lovelist_share;
      NiceImageView imgHeadgirlLovelistShare = rootView.findViewById(id);
      if (imgHeadgirlLovelistShare == null) {
        break missingId;
      }

      id = R.id.img_lovelist_complete_count;
      ImageView imgLovelistCompleteCount = rootView.findViewById(id);
      if (imgLovelistCompleteCount == null) {
        break missingId;
      }

      id = R.id.img_lovelist_share_code;
      ImageView imgLovelistShareCode = rootView.findViewById(id);
      if (imgLovelistShareCode == null) {
        break missingId;
      }

      // The id llShare must belong to a TextView, or the assignment fails with ClassCastException
      // instead of the missing-view message.
      id = R.id.llShare;
      TextView llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.LlShareHead;
      LinearLayout LlShareHead = rootView.findViewById(id);
      if (LlShareHead == null) {
        break missingId;
      }

      id = R.id.svgaImgPlay;
      SVGAImageView svgaImgPlay = rootView.findViewById(id);
      if (svgaImgPlay == null) {
        break missingId;
      }

      id = R.id.rl_lovelist_share_head;
      LinearLayout rlLovelistShareHead = rootView.findViewById(id);
      if (rlLovelistShareHead == null) {
        break missingId;
      }

      id = R.id.rv_love_list_share;
      RecyclerView rvLoveListShare = rootView.findViewById(id);
      if (rvLoveListShare == null) {
        break missingId;
      }

      id = R.id.shareRecyclerContainer;
      FrameLayout shareRecyclerContainer = rootView.findViewById(id);
      if (shareRecyclerContainer == null) {
        break missingId;
      }

      // The local takes the field's name, but the id it reads is scroll_love_list_parent.
      id = R.id.scroll_love_list_parent;
      NestedScrollView svBagScroll = rootView.findViewById(id);
      if (svBagScroll == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_share_count_layout;
      ConstraintLayout tvLovelistShareCountLayout = rootView.findViewById(id);
      if (tvLovelistShareCountLayout == null) {
        break missingId;
      }

      id = R.id.tvLovelistShareCount;
      TextView tvLovelistShareCount = rootView.findViewById(id);
      if (tvLovelistShareCount == null) {
        break missingId;
      }

      id = R.id.tvLovelistShareCount2;
      TextView tvLovelistShareCount2 = rootView.findViewById(id);
      if (tvLovelistShareCount2 == null) {
        break missingId;
      }

      id = R.id.tvLovelistShareCount3;
      TextView tvLovelistShareCount3 = rootView.findViewById(id);
      if (tvLovelistShareCount3 == null) {
        break missingId;
      }

      id = R.id.tvLovelistShareCount4;
      TextView tvLovelistShareCount4 = rootView.findViewById(id);
      if (tvLovelistShareCount4 == null) {
        break missingId;
      }

      // Numbering shifts here: id tv_lovelist_share_count1 fills tvLovelistShareCount5, and the
      // next two ids fill fields 6 and 7.
      id = R.id.tv_lovelist_share_count1;
      TextView tvLovelistShareCount5 = rootView.findViewById(id);
      if (tvLovelistShareCount5 == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_share_count2;
      TextView tvLovelistShareCount6 = rootView.findViewById(id);
      if (tvLovelistShareCount6 == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_share_count3;
      TextView tvLovelistShareCount7 = rootView.findViewById(id);
      if (tvLovelistShareCount7 == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      // This cast cannot fail, because the same cast already succeeded for llShareMemorialDayMain;
      // both arguments are the same object.
      return new LoveListShareBinding((RelativeLayout) rootView, btnShareDown, clLovelistShareCard,
          flLoading, llShareMemorialDayMain, imgHeadboyLovelistShare, imgHeadgirlLovelistShare,
          imgLovelistCompleteCount, imgLovelistShareCode, llShare, LlShareHead, svgaImgPlay,
          rlLovelistShareHead, rvLoveListShare, shareRecyclerContainer, svBagScroll,
          tvLovelistShareCountLayout, tvLovelistShareCount, tvLovelistShareCount2,
          tvLovelistShareCount3, tvLovelistShareCount4, tvLovelistShareCount5, tvLovelistShareCount6,
          tvLovelistShareCount7, llNoData);
    }
    // Reached only through a break, with id holding the first id in lookup order whose view was
    // not found; getResourceName turns it into package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
