/*
 * Wraps the view_hot_top_layout layout, whose root is a HorizontalScrollView, in one object with
 * typed references to two ImageViews, two RecyclerViews, a LinearLayout and two TextViews. Callers
 * either call inflate, which creates the views and hands the new root to bind, or pass an existing
 * root straight to bind. bind finds each required child by id once, so later code reads these
 * fields instead of searching the tree again. The first absent id stops binding with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class HotTopLayoutBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final ImageView btnNoticeMore;

  @NonNull
  public final ImageView btnTopicMore;

  @NonNull
  public final RecyclerView listNotice;

  @NonNull
  public final RecyclerView listTopic;

  @NonNull
  public final LinearLayout llHotTopContent;

  @NonNull
  public final TextView tvHotTopicLabel;

  @NonNull
  public final TextView tvTopic;

  public HotTopLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView btnNoticeMore, @NonNull ImageView btnTopicMore,
      @NonNull RecyclerView listNotice, @NonNull RecyclerView listTopic,
      @NonNull LinearLayout llHotTopContent, @NonNull TextView tvHotTopicLabel,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.btnNoticeMore = btnNoticeMore;
    this.btnTopicMore = btnTopicMore;
    this.listNotice = listNotice;
    this.listTopic = listTopic;
    this.llHotTopContent = llHotTopContent;
    this.tvHotTopicLabel = tvHotTopicLabel;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HotTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is passed only so the root gets layout
    // params suited to it. Attaching is done by hand below, so the method returns the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.view_hot_top_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotTopLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this fixed order and stop at the first null. If several views are absent,
    // only the first one here is named in the error.
    missingId: {
      id = R.id.btn_notice_more;
      ImageView btnNoticeMore = rootView.findViewById(id);
      if (btnNoticeMore == null) {
        break missingId;
      }

      id = R.id.btn_topic_more;
      ImageView btnTopicMore = rootView.findViewById(id);
      if (btnTopicMore == null) {
        break missingId;
      }

      id = R.id.list_notice;
      RecyclerView listNotice = rootView.findViewById(id);
      if (listNotice == null) {
        break missingId;
      }

      id = R.id.list_topic;
      RecyclerView listTopic = rootView.findViewById(id);
      if (listTopic == null) {
        break missingId;
      }

      id = R.id.ll_hot_top_content;
      LinearLayout llHotTopContent = rootView.findViewById(id);
      if (llHotTopContent == null) {
        break missingId;
      }

      id = R.id.tv_hot_topic_label;
      TextView tvHotTopicLabel = rootView.findViewById(id);
      if (tvHotTopicLabel == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      return new HotTopLayoutBinding((HorizontalScrollView) rootView, btnNoticeMore, btnTopicMore,
          listNotice, listTopic, llHotTopContent, tvHotTopicLabel, tvTopic);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
