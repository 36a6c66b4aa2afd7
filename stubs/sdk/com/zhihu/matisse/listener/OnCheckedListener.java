/* Stand-in for com.zhihu.matisse.listener.OnCheckedListener (Matisse): told when "original image" is checked or unchecked. */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheckedChanged(boolean isChecked);
}
