// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry here serves: no platform app is installed, sign-in reports an error and sharing reports failure.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
