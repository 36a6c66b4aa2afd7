// Stand-in for the EaseIM kit's voice input menu interface.
package com.hyphenate.easeui.modules.chat.interfaces.voice;

import com.hyphenate.easeui.modules.chat.interfaces.EaseChatPrimaryMenuListener;

public interface IVoiceMenu {
    void setEaseChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener);
}
