package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of activity_love_list_home.
 */
public final class ActivityLoveListHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addText;

  @NonNull
  public final FrameLayout chooseLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ClassicsHeader layoutHeader;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLovelist100CurCount;

  @NonNull
  public final TextView tvTotalNum;

  public ActivityLoveListHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addText, @NonNull FrameLayout chooseLayout, @NonNull ImageView imageOne, @NonNull ImageView ivArrow, @NonNull ClassicsHeader layoutHeader, @NonNull RecyclerView rv, @NonNull ImageView shareIcon, @NonNull TextView tvListTitle, @NonNull ConstraintLayout clEmpty, @NonNull TextView tvContent, @NonNull TextView tvLovelist100CurCount, @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.addText = addText;
    this.chooseLayout = chooseLayout;
    this.imageOne = imageOne;
    this.ivArrow = ivArrow;
    this.layoutHeader = layoutHeader;
    this.rv = rv;
    this.shareIcon = shareIcon;
    this.tvListTitle = tvListTitle;
    this.clEmpty = clEmpty;
    this.tvContent = tvContent;
    this.tvLovelist100CurCount = tvLovelist100CurCount;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoveListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoveListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_love_list_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoveListHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_text;
      TextView addText = rootView.findViewById(id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.choose_layout;
      FrameLayout chooseLayout = rootView.findViewById(id);
      if (chooseLayout == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ClassicsHeader layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = rootView.findViewById(id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      ConstraintLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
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

      return new ActivityLoveListHomeBinding((ConstraintLayout) rootView, addText, chooseLayout, imageOne, ivArrow, layoutHeader, rv, shareIcon, tvListTitle, clEmpty, tvContent, tvLovelist100CurCount, tvTotalNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

