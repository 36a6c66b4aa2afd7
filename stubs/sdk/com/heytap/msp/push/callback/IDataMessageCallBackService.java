// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push), which no registry here serves: no token is ever given; the services can still be handed a message.
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage message);
}
