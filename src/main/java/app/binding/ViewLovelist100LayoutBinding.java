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

import com.opensource.svgaplayer.SVGAImageView;
import pl.droidsonroids.gif.GifImageView;

import com.lansavik.belroto.R;

/**
 * Typed references to the views of view_lovelist_100_layout.
 */
public final class ViewLovelist100LayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnLovelistPlayAnimation;

  @NonNull
  public final FrameLayout flLovelist100Person;

  @NonNull
  public final FrameLayout flLovelist100Plate;

  @NonNull
  public final FrameLayout flRoot;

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

  @NonNull
  public final ImageView imgLovelist100Laqd;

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

  @NonNull
  public final SVGAImageView svgaLovelist100Flower;

  @NonNull
  public final TextView tvLovelist100Count;

  @NonNull
  public final TextView tvLovelist100CurCount;

  @NonNull
  public final TextView tvLovelist100PlayEnd;

  public ViewLovelist100LayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLovelistPlayAnimation, @NonNull FrameLayout flLovelist100Person, @NonNull FrameLayout flLovelist100Plate, @NonNull FrameLayout flRoot, @NonNull ImageView imgLovelist100Door, @NonNull ImageView imgLovelist100Flower1, @NonNull ImageView imgLovelist100Flower2, @NonNull ImageView imgLovelist100Flower3, @NonNull ImageView imgLovelist100Flower4, @NonNull ImageView imgLovelist100Laqd, @NonNull GifImageView imgLovelistPerson, @NonNull LinearLayout llLovelist100Flower, @NonNull LinearLayout llLovelist100Play, @NonNull LinearLayout llLovelist100PlayEnd, @NonNull LinearLayout llLovelistCompleteFlower, @NonNull SVGAImageView svgaLovelist100Flower, @NonNull TextView tvLovelist100Count, @NonNull TextView tvLovelist100CurCount, @NonNull TextView tvLovelist100PlayEnd) {
    this.rootView = rootView;
    this.btnLovelistPlayAnimation = btnLovelistPlayAnimation;
    this.flLovelist100Person = flLovelist100Person;
    this.flLovelist100Plate = flLovelist100Plate;
    this.flRoot = flRoot;
    this.imgLovelist100Door = imgLovelist100Door;
    this.imgLovelist100Flower1 = imgLovelist100Flower1;
    this.imgLovelist100Flower2 = imgLovelist100Flower2;
    this.imgLovelist100Flower3 = imgLovelist100Flower3;
    this.imgLovelist100Flower4 = imgLovelist100Flower4;
    this.imgLovelist100Laqd = imgLovelist100Laqd;
    this.imgLovelistPerson = imgLovelistPerson;
    this.llLovelist100Flower = llLovelist100Flower;
    this.llLovelist100Play = llLovelist100Play;
    this.llLovelist100PlayEnd = llLovelist100PlayEnd;
    this.llLovelistCompleteFlower = llLovelistCompleteFlower;
    this.svgaLovelist100Flower = svgaLovelist100Flower;
    this.tvLovelist100Count = tvLovelist100Count;
    this.tvLovelist100CurCount = tvLovelist100CurCount;
    this.tvLovelist100PlayEnd = tvLovelist100PlayEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLovelist100LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLovelist100LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lovelist_100_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLovelist100LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_lovelist_play_animation;
      ImageView btnLovelistPlayAnimation = rootView.findViewById(id);
      if (btnLovelistPlayAnimation == null) {
        break missingId;
      }

      id = R.id.fl_lovelist_100_person;
      FrameLayout flLovelist100Person = rootView.findViewById(id);
      if (flLovelist100Person == null) {
        break missingId;
      }

      id = R.id.fl_lovelist_100_plate;
      FrameLayout flLovelist100Plate = rootView.findViewById(id);
      if (flLovelist100Plate == null) {
        break missingId;
      }

      id = R.id.fl_root;
      FrameLayout flRoot = rootView.findViewById(id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_door;
      ImageView imgLovelist100Door = rootView.findViewById(id);
      if (imgLovelist100Door == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower1;
      ImageView imgLovelist100Flower1 = rootView.findViewById(id);
      if (imgLovelist100Flower1 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower2;
      ImageView imgLovelist100Flower2 = rootView.findViewById(id);
      if (imgLovelist100Flower2 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower3;
      ImageView imgLovelist100Flower3 = rootView.findViewById(id);
      if (imgLovelist100Flower3 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_flower4;
      ImageView imgLovelist100Flower4 = rootView.findViewById(id);
      if (imgLovelist100Flower4 == null) {
        break missingId;
      }

      id = R.id.img_lovelist_100_laqd;
      ImageView imgLovelist100Laqd = rootView.findViewById(id);
      if (imgLovelist100Laqd == null) {
        break missingId;
      }

      id = R.id.img_lovelist_person;
      GifImageView imgLovelistPerson = rootView.findViewById(id);
      if (imgLovelistPerson == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_100_flower;
      LinearLayout llLovelist100Flower = rootView.findViewById(id);
      if (llLovelist100Flower == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_100_play;
      LinearLayout llLovelist100Play = rootView.findViewById(id);
      if (llLovelist100Play == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_100_play_end;
      LinearLayout llLovelist100PlayEnd = rootView.findViewById(id);
      if (llLovelist100PlayEnd == null) {
        break missingId;
      }

      id = R.id.ll_lovelist_complete_flower;
      LinearLayout llLovelistCompleteFlower = rootView.findViewById(id);
      if (llLovelistCompleteFlower == null) {
        break missingId;
      }

      id = R.id.svga_lovelist_100_flower;
      SVGAImageView svgaLovelist100Flower = rootView.findViewById(id);
      if (svgaLovelist100Flower == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_100_count;
      TextView tvLovelist100Count = rootView.findViewById(id);
      if (tvLovelist100Count == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_100_cur_count;
      TextView tvLovelist100CurCount = rootView.findViewById(id);
      if (tvLovelist100CurCount == null) {
        break missingId;
      }

      id = R.id.tv_lovelist_100_play_end;
      TextView tvLovelist100PlayEnd = rootView.findViewById(id);
      if (tvLovelist100PlayEnd == null) {
        break missingId;
      }

      return new ViewLovelist100LayoutBinding((FrameLayout) rootView, btnLovelistPlayAnimation, flLovelist100Person, flLovelist100Plate, flRoot, imgLovelist100Door, imgLovelist100Flower1, imgLovelist100Flower2, imgLovelist100Flower3, imgLovelist100Flower4, imgLovelist100Laqd, imgLovelistPerson, llLovelist100Flower, llLovelist100Play, llLovelist100PlayEnd, llLovelistCompleteFlower, svgaLovelist100Flower, tvLovelist100Count, tvLovelist100CurCount, tvLovelist100PlayEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

