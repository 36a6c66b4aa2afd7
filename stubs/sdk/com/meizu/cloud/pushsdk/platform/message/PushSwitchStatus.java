// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which no registry here serves: registering gives no push id; receivers can still be handed a message.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {}
