/*
 * Holds typed references to the views of a layout with a FrameLayout root, including a GIF view,
 * an SVGA animation view, six flower image views and three text views. inflate builds the view
 * tree and passes its root to bind. bind finds twenty child views by id in a fixed order and hands
 * them, with the root, to the constructor; if an id is missing, it names the first one in a
 * NullPointerException. The root is passed twice, so rootView and flRoot reference the same
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansavik.belroto.R;
import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * ViewBinding for R.layout.view_lovelist_100_layout
 */
@SuppressWarnings("unused")
public final class LoveList100Binding implements ViewBinding {
  /**
   * Returned by getRoot, and it holds the same FrameLayout object as flRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnLovelistPlayAnimation;

  /**
   * Not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout flLovelist100Person;

  @NonNull
  public final FrameLayout flLovelist100Plate;

  @NonNull
  public final ImageView imgLovelist100Door;

  @NonNull
  public final ImageView imgLovelist100Flower1;

  @NonNull
  public final ImageView imgLovelist100Flower2;

  @NonNull
  public final ImageView imgLovelist100Flower3;

  @NonNull
  public final ImageView imgLovelist100Flower4;

  /**
   * These two fields take the short names of their constructor parameters, while their ids follow
   * the img_lovelist_100_flower pattern used for the four fields above.
   */
  @NonNull
  public final ImageView ivFlower5;

  @NonNull
  public final ImageView ivFlower6;

  @NonNull
  public final ImageView imgLovelist100Laqd;

  /**
   * Typed as GifImageView from the GIF library, so the view under img_lovelist_person must be of
   * that class, or the lookup fails with a ClassCastException.
   */
  @NonNull
  public final GifImageView imgLovelistPerson;

  @NonNull
  public final LinearLayout llLovelist100Flower;

  @NonNull
  public final LinearLayout llLovelist100Play;

  @NonNull
  public final LinearLayout llLovelist100PlayEnd;

  @NonNull
  public final LinearLayout llLovelistCompleteFlower;

  /**
   * SVGAImageView from the SVGA player library; the same type rule applies to the view under its
   * id.
   */
  @NonNull
  public final SVGAImageView svgaLovelist100Flower;

  @NonNull
  public final TextView tvLovelist100Count;

  @NonNull
  public final TextView tvLovelist100CurCount;

  @NonNull
  public final TextView tvLovelist100PlayEnd;

  /**
   * Parameter names differ from field names, so the assignments below map, for example,
   * ivPlayAnimation to btnLovelistPlayAnimation and gifPerson to imgLovelistPerson. Many
   * neighbouring parameters share a type, so a swapped argument in bind would still compile while
   * binding the wrong view.
   */
  public LoveList100Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPlayAnimation, @NonNull FrameLayout flRoot, @NonNull FrameLayout flPerson,
      @NonNull FrameLayout flPlate, @NonNull ImageView ivDoor, @NonNull ImageView ivFlower1,
      @NonNull ImageView ivFlower2, @NonNull ImageView ivFlower3, @NonNull ImageView ivFlower4,
      @NonNull ImageView ivFlower5, @NonNull ImageView ivFlower6, @NonNull ImageView ivLaqd,
      @NonNull GifImageView gifPerson, @NonNull LinearLayout llFlower,
      @NonNull LinearLayout llPlay, @NonNull LinearLayout llPlayEnd,
      @NonNull LinearLayout llCompleteFlower, @NonNull SVGAImageView svgaFlower,
      @NonNull TextView tvCount, @NonNull TextView tvCurCount, @NonNull TextView tvPlayEnd) {
    this.rootView = rootView;
    this.btnLovelistPlayAnimation = ivPlayAnimation;
    this.flRoot = flRoot;
    this.flLovelist100Person = flPerson;
    this.flLovelist100Plate = flPlate;
    this.imgLovelist100Door = ivDoor;
    this.imgLovelist100Flower1 = ivFlower1;
    this.imgLovelist100Flower2 = ivFlower2;
    this.imgLovelist100Flower3 = ivFlower3;
    this.imgLovelist100Flower4 = ivFlower4;
    this.ivFlower5 = ivFlower5;
    this.ivFlower6 = ivFlower6;
    this.imgLovelist100Laqd = ivLaqd;
    this.imgLovelistPerson = gifPerson;
    this.llLovelist100Flower = llFlower;
    this.llLovelist100Play = llPlay;
    this.llLovelist100PlayEnd = llPlayEnd;
    this.llLovelistCompleteFlower = llCompleteFlower;
    this.svgaLovelist100Flower = svgaFlower;
    this.tvLovelist100Count = tvCount;
    this.tvLovelist100CurCount = tvCurCount;
    this.tvLovelist100PlayEnd = tvPlayEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params declared on the root are not applied and nothing
   * is attached.
   */
  @NonNull
  public static LoveList100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static LoveList100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout params; the add, if
    // wanted, happens in the next step.
    View root = inflater.inflate(R.layout.view_lovelist_100_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static LoveList100Binding bind(@NonNull View rootView) {
    // Records the id being looked up, which is the one reported if the block is left early.
    int id;
    // Any null lookup breaks out of this block to the throw below; the return is reached only when
    // all twenty ids resolve.
    missingId: {
      id = R.id.btn_lovelist_play_animation;
      ImageView ivPlayAnimation = rootView.findViewById(id);
      if (ivPlayAnimation == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A tree missing btn_lovelist_play_animation
      // therefore reports that id before a wrong root type could matter; with the button present,
      // a root that is not a FrameLayout fails here with a ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.fl_lovelist_100_person;
      FrameLayout flPerson = rootView.findViewById(id);
      if (flPerson == null) {
        break missingId;
      }

      id = R.id.fl_lovelist_100_plate;
      FrameLayout flPlate = rootView.findViewById(id);
      if (flPlate == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_door;
      ImageView ivDoor = rootView.findViewById(id);
      if (ivDoor == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower1;
      ImageView ivFlower1 = rootView.findViewById(id);
      if (ivFlower1 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower2;
      ImageView ivFlower2 = rootView.findViewById(id);
      if (ivFlower2 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower3;
      ImageView ivFlower3 = rootView.findViewById(id);
      if (ivFlower3 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower4;
      ImageView ivFlower4 = rootView.findViewById(id);
      if (ivFlower4 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower5;
      ImageView ivFlower5 = rootView.findViewById(id);
      if (ivFlower5 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower6;
      ImageView ivFlower6 = rootView.findViewById(id);
      if (ivFlower6 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_laqd;
      ImageView ivLaqd = rootView.findViewById(id);
      if (ivLaqd == null) {
        break missingId;
      }

      id = R.id.img_lovelist_person;
      GifImageView gifPerson = rootView.findViewById(id);
      if (gifPerson == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_100_flower;
      LinearLayout llFlower = rootView.findViewById(id);
      if (llFlower == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_100_play;
      LinearLayout llPlay = rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_100_play_end;
      LinearLayout llPlayEnd = rootView.findViewById(id);
      if (llPlayEnd == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_complete_flower;
      LinearLayout llCompleteFlower = rootView.findViewById(id);
      if (llCompleteFlower == null) {
        break missingId;
      }

      id = R.id.svga_lovelist_100_flower;
      SVGAImageView svgaFlower = rootView.findViewById(id);
      if (svgaFlower == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_100_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_100_cur_count;
      TextView tvCurCount = rootView.findViewById(id);
      if (tvCurCount == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_100_play_end;
      TextView tvPlayEnd = rootView.findViewById(id);
      if (tvPlayEnd == null) {
        break missingId;
      }

      // flRoot is passed both as the root argument and as the flRoot argument, which is how both
      // fields end up referencing the same view.
      return new LoveList100Binding(flRoot, ivPlayAnimation, flRoot, flPerson,
          flPlate, ivDoor, ivFlower1, ivFlower2, ivFlower3, ivFlower4, ivFlower5, ivFlower6,
          ivLaqd, gifPerson, llFlower, llPlay, llPlayEnd, llCompleteFlower, svgaFlower, tvCount,
          tvCurCount, tvPlayEnd);
    }
    // Turns the stored id into its full resource name. For example, if only the last text view is
    // missing, the name ends in id/tv_lovelist_100_play_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
