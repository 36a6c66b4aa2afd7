// Stand-in for the EaseIM kit's listener of the chat input's extend panel being shown or hidden.
package com.hyphenate.easeui.interfaces;

public interface OnExtendStateListener {
    void onExtendShow();

    void onExtendHide();
}
