// Stand-in for the EaseIM kit's listener of a cat row's bubble.
package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

public interface OnCatChatBubbleClick {
    void onCatBubbleClick(EMMessage message);
}
