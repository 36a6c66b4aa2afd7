// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry here serves: no platform app is installed, sign-in reports an error and sharing reports failure.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, DINGTALK, MORE
}
