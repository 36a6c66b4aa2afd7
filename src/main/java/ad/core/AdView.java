package ad.core;

import android.view.View;

/** A splash ad a network draws itself, with the view it draws into. */
public class AdView {
    public final View view;

    public AdView(View view) {
        this.view = view;
    }
}
