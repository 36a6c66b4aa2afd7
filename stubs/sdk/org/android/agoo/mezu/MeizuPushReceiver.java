// Stand-in for the Umeng/Taobao agoo push channel (org.android.agoo), which no registry here serves: tokens are kept, never reported.
package org.android.agoo.mezu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeizuPushReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegister(Context context, String pushId) {
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }
}
