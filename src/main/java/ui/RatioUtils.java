package ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Gives a view inside a ConstraintLayout its width:height ratio ("640:360"). */
public final class RatioUtils {
    private RatioUtils() {
    }

    public static void setRatio(View view, String ratio) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.dimensionRatio = ratio;
        view.setLayoutParams(params);
    }
}
