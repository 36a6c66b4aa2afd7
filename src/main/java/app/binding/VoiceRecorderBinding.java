/*
 * Binds a voice recorder view layout: an icon, a state text and a custom WaveView under a
 * ConstraintLayout root. inflate creates the tree, adds it to a parent if asked, then passes it to
 * bind. bind checks icon_6, tv_notice_state and wv_view in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.lansavik.belroto.im.view.WaveView;

public final class VoiceRecorderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Found by the id tv_notice_state.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final WaveView waveView;

  public VoiceRecorderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind casts;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.view_voice_recorder, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this branch runs only when attachToParent is true and
      // calls addView on parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRecorderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_6;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_notice_state;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.wv_view;
      // Assigned to a WaveView variable, so a view of another class at wv_view throws
      // ClassCastException rather than the missing-view exception.
      WaveView waveView = rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      return new VoiceRecorderBinding((ConstraintLayout) rootView, icon, label, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
