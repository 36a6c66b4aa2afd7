/*
 * Binds the topic screen layout, whose root is a ConstraintLayout, to a close icon, the status bar
 * layout, a RecyclerView and a TextView close control. inflate builds the tree and bind resolves
 * the four children by ID, throwing with the name of the first one that is missing. Unlike the
 * other lookups, the close icon's ID comes from a separate library's R class.
 */
package app.binding;

import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.solnevik.core.widget.StatusBarLayout;

public final class QaTopicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final StatusBarLayout statusBar;

  /**
   * Set from the constructor's topiclist parameter, which bind fills from rv_topic.
   */
  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView closeButton;

  public QaTopicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull StatusBarLayout statusBar, @NonNull RecyclerView topiclist,
      @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.statusBar = statusBar;
    this.rvTopic = topiclist;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qa_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three IDs come from com.solnevik.im.R, R.id and R.id. Each id
      // assignment must use the same constant as its lookup, or the error names the wrong view.
      id = com.solnevik.im.R.id.iv_close;
      ImageView ivClose = rootView.findViewById(com.solnevik.im.R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarLayout statusBar = rootView.findViewById(R.id.statusbar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView topiclist = rootView.findViewById(R.id.rv_topic);
      if (topiclist == null) {
        break missingId;
      }

      id = R.id.close_button;
      // Looks up id, which holds R.id.close_button from the line above, so lookup and error
      // message stay on the same constant.
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated layout's root is another type.
      return new QaTopicBinding((ConstraintLayout) rootView, ivClose, statusBar, topiclist,
          closeButton);
    }
    // Only reached by break, with id holding the first missing view, for example R.id.rv_topic
    // when the list is absent but iv_close and statusbar were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
