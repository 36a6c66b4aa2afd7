/*
 * Caches the twenty child views of the activity_love_list_home layout and its ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind resolves each child by ID in
 * declaration order, mixing IDs from the app's R class with two from a separate R class. It throws
 * on the first miss, otherwise constructs this immutable holder, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class LoveListHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutTopBar;

  /**
   * Bound to R.id.cl_header.
   */
  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * Its ID constant comes from a different R class than most fields, so that ID must still appear
   * in this layout for bind to succeed.
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * Bound to R.id.iv_first_3, the same ID constant the find-back binding uses for imageEmpty. The
   * lookup searches only this tree, so the reuse does not clash.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Bound to R.id.image_view_second, not to an ID containing "four".
   */
  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final LinearLayout chooseLayout;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final StatusBarLayout statusBar;

  @NonNull
  public final TextView addText;

  /**
   * Resolved through the same separate R class as ivArrow.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvLovelist100CurCount;

  @NonNull
  public final TextView tvTotalNum;

  /**
   * Typed as plain View, so any view class at view_space_18 passes the lookup.
   */
  @NonNull
  public final View spaceView;

  /**
   * Bound to R.id.view_top_bg; the lookup returns it as ImageView, so that ID must name an
   * ImageView in the layout.
   */
  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final ConstraintLayout clEmpty;

  /**
   * Stores the twenty-one references as given; bind is responsible for their being non-null.
   */
  public LoveListHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutTopBar, @NonNull ConstraintLayout layoutHeader,
      @NonNull ImageView ivArrow, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull ImageView shareIcon, @NonNull ImageView imageFour,
      @NonNull LinearLayout chooseLayout, @NonNull LinearLayout playLayout,
      @NonNull RecyclerView rv, @NonNull StatusBarLayout statusBar,
      @NonNull TextView addText, @NonNull TextView tvContent, @NonNull TextView tvListTitle,
      @NonNull TextView tvLovelist100CurCount, @NonNull TextView tvTotalNum, @NonNull View spaceView,
      @NonNull ImageView topBgImage, @NonNull ConstraintLayout clEmpty) {
    this.rootView = rootView;
    this.layoutTopBar = layoutTopBar;
    this.layoutHeader = layoutHeader;
    this.ivArrow = ivArrow;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.shareIcon = shareIcon;
    this.imageFour = imageFour;
    this.chooseLayout = chooseLayout;
    this.playLayout = playLayout;
    this.rv = rv;
    this.statusBar = statusBar;
    this.addText = addText;
    this.tvContent = tvContent;
    this.tvListTitle = tvListTitle;
    this.tvLovelist100CurCount = tvLovelist100CurCount;
    this.tvTotalNum = tvTotalNum;
    this.spaceView = spaceView;
    this.topBgImage = topBgImage;
    this.clEmpty = clEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoveListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoveListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the inflater returns the layout root; parent, if given, still
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.activity_love_list_home, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoveListHomeBinding bind(@NonNull View rootView) {
    // Survives the labeled block so the ID of the failed lookup is available for the message.
    int id;
    missingId: {
      id = R.id.layout_top_bar;
      ConstraintLayout layoutTopBar = rootView.findViewById(id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      // Qualified with another package's R, unlike the neighbouring lookups that use the app's R.
      id = com.solnevik.im.R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_first_3;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.icon_image_2;
      ImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.image_view_second;
      ImageView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.ll_choose;
      LinearLayout chooseLayout = rootView.findViewById(id);
      if (chooseLayout == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_100_play;
      LinearLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_add_things;
      TextView addText = rootView.findViewById(id);
      if (addText == null) {
        break missingId;
      }

      // Also uses the other package's R; removing that ID from this layout makes bind throw here.
      id = com.solnevik.im.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = rootView.findViewById(id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_100_cur_count;
      TextView tvLovelist100CurCount = rootView.findViewById(id);
      if (tvLovelist100CurCount == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = rootView.findViewById(id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.view_space_18;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      ImageView topBgImage = rootView.findViewById(id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      // All twenty lookups succeeded to reach this point; the root must be a ConstraintLayout for
      // the cast.
      return new LoveListHomeBinding((ConstraintLayout) rootView, layoutTopBar, layoutHeader,
          ivArrow, imageOne, imageTwo, imageThree, shareIcon, imageFour, chooseLayout,
          playLayout, rv, statusBar, addText, tvContent, tvListTitle, tvLovelist100CurCount,
          tvTotalNum, spaceView, topBgImage, clEmpty);
    }
    // If, say, cl_empty is missing, the nineteen earlier lookups passed and id still equals
    // R.id.cl_empty, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
