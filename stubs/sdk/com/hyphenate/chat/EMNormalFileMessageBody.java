// Stand-in for the Hyphenate (Easemob) IM SDK's plain file body.
package com.hyphenate.chat;

import android.net.Uri;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody() {
    }

    public EMNormalFileMessageBody(Uri localUri) {
        super(localUri);
    }
}
