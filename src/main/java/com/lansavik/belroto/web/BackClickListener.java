/*
 * Routes each click on the view it is set on to onCloseClicked of the controller passed to its
 * constructor.
 */
package com.lansavik.belroto.web;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final WebPageController controller;

    public BackClickListener(WebPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onCloseClicked();
    }
}
