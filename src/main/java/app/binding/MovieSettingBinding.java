/*
 * Binds the movie settings layout, which holds two SeekBars and the TextViews for titles and
 * values, to typed fields. Both inflate overloads build the tree from
 * R.layout.layout_movie_setting, keeping it unattached, and pass the root to bind. bind finds
 * eleven children by id, in a fixed order, and only then calls the constructor. The first id with
 * no view stops the search and is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;

public final class MovieSettingBinding implements ViewBinding {
  /**
   * The root of the layout, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBarOne;

  @NonNull
  public final SeekBar seekBarTwo;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final TextView speakVoice;

  /**
   * Found by tv_speak_voice100. textValue2 to textValue5 follow the same pattern with
   * tv_speak_voice200 to tv_speak_voice500.
   */
  @NonNull
  public final TextView textValue1;

  @NonNull
  public final TextView textValue2;

  @NonNull
  public final TextView textValue3;

  @NonNull
  public final TextView textValue4;

  @NonNull
  public final TextView textValue5;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final TextView videoVoice;

  /**
   * Takes the views bind found and only assigns them to the fields.
   */
  public MovieSettingBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBarOne,
      @NonNull SeekBar seekBarTwo, @NonNull TextView audioTitle, @NonNull TextView speakVoice,
      @NonNull TextView textValue1, @NonNull TextView textValue2, @NonNull TextView textValue3,
      @NonNull TextView textValue4, @NonNull TextView textValue5, @NonNull TextView speedTitle,
      @NonNull TextView videoVoice) {
    this.rootView = rootView;
    this.seekBarOne = seekBarOne;
    this.seekBarTwo = seekBarTwo;
    this.audioTitle = audioTitle;
    this.speakVoice = speakVoice;
    this.textValue1 = textValue1;
    this.textValue2 = textValue2;
    this.textValue3 = textValue3;
    this.textValue4 = textValue4;
    this.textValue5 = textValue5;
    this.speedTitle = speedTitle;
    this.videoVoice = videoVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent. The optional
    // addView below attaches it explicitly before bind runs.
    View root = inflater.inflate(R.layout.layout_movie_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieSettingBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出，id 即缺失视图的 id
    int id;
    // Setting id before each lookup means a break leaves the missing view's id in it. For example,
    // if tv_speed_title is absent, the nine lookups before it succeed, the loop breaks there, and
    // tv_video_voice is never searched.
    missingId: {
      id = R.id.seekBar_one;
      SeekBar seekBarOne = (SeekBar) rootView.findViewById(id);
      if (seekBarOne == null) {
        break missingId;
      }

      id = R.id.seekBar_two;
      SeekBar seekBarTwo = (SeekBar) rootView.findViewById(id);
      if (seekBarTwo == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView audioTitle = (TextView) rootView.findViewById(id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.tv_speak_voice;
      TextView speakVoice = (TextView) rootView.findViewById(id);
      if (speakVoice == null) {
        break missingId;
      }

      // The five ids tv_speak_voice100 to tv_speak_voice500 fill textValue1 to textValue5 in that
      // order.
      id = R.id.tv_speak_voice100;
      TextView textValue1 = (TextView) rootView.findViewById(id);
      if (textValue1 == null) {
        break missingId;
      }

      id = R.id.tv_speak_voice200;
      TextView textValue2 = (TextView) rootView.findViewById(id);
      if (textValue2 == null) {
        break missingId;
      }

      id = R.id.tv_speak_voice300;
      TextView textValue3 = (TextView) rootView.findViewById(id);
      if (textValue3 == null) {
        break missingId;
      }

      id = R.id.tv_speak_voice400;
      TextView textValue4 = (TextView) rootView.findViewById(id);
      if (textValue4 == null) {
        break missingId;
      }

      id = R.id.tv_speak_voice500;
      TextView textValue5 = (TextView) rootView.findViewById(id);
      if (textValue5 == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView speedTitle = (TextView) rootView.findViewById(id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_voice;
      TextView videoVoice = (TextView) rootView.findViewById(id);
      if (videoVoice == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MovieSettingBinding((ConstraintLayout) rootView, seekBarOne, seekBarTwo,
          audioTitle, speakVoice, textValue1, textValue2, textValue3, textValue4, textValue5,
          speedTitle, videoVoice);
    }
    // Resolves the numeric id to its full resource name so the exception text shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
