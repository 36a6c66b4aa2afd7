/* Stand-in for com.zhihu.matisse.listener.OnSelectedListener (Matisse): told the selection each time it changes. */
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
