// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry here serves: no ad is ever served.
package com.qq.e.ads;

public class PortraitADActivity extends android.app.Activity {
}
