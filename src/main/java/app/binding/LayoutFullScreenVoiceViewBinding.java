/*
 * Gives typed access to a full-screen voice layout: a LinearLayout root and the voice icon
 * ImageView. inflate creates the tree, attaches it only on request, and calls bind, which looks up
 * the icon and throws a NullPointerException naming its id when the lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevik.im.R;

/**
 * Binds layout_full_screen_voice_view. The layout id comes from com.lansavik.belroto.R and
 * iv_voice from com.solnevik.im.R.
 */
public final class LayoutFullScreenVoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView voiceIcon;

  public LayoutFullScreenVoiceViewBinding(@NonNull LinearLayout root,
      @NonNull ImageView voiceIcon) {
    this.root = root;
    this.voiceIcon = voiceIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFullScreenVoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullScreenVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is done by the addView below
    // rather than by the inflater.
    View root = inflater.inflate(com.lansavik.belroto.R.layout.layout_full_screen_voice_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullScreenVoiceViewBinding bind(@NonNull View rootView) {
    ImageView voiceIcon = rootView.findViewById(R.id.iv_voice);
    if (voiceIcon == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_voice);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the icon check, so a missing icon is reported ahead of a wrong
    // root type.
    return new LayoutFullScreenVoiceViewBinding((LinearLayout) rootView, voiceIcon);
  }
}
