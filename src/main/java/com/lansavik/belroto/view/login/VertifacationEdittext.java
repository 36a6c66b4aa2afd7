/*
 * An EditText that reports delete-key presses to a registered listener, including deletes that
 * soft keyboards send as text deletions instead of key events. onCreateInputConnection wraps the
 * platform connection in DelKeyInputConnection, which turns a one-character backward deletion into
 * a DEL key down/up pair and watches for the DEL key-down. When a listener is set, that key-down
 * is consumed and not forwarded, so this path deletes no text. With no listener, events pass
 * through to the wrapped connection unchanged.
 */
package com.lansavik.belroto.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class VertifacationEdittext extends AppCompatEditText {

    public VertifacationEdittext(Context context) {
        super(context);
    }

    public VertifacationEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VertifacationEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every input connection handed to the keyboard is wrapped, so both deleteSurroundingText
        // and sendKeyEvent pass through the overrides below; mutable true lets the wrapped target
        // be replaced later.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * 删除按钮的监听接口
     */
    public interface DelKeyEventListener {
        public void onDelKeyPressed();
    }

    /**
     * Null until setDelKeyEventListener is called; it is read on each DEL key-down, so it can be
     * set or cleared at any time.
     */
    public DelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(DelKeyEventListener listener) {
        delKeyEventListener = listener;
    }

    public class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A keyboard deleting the single character before the cursor calls (1, 0); turning it
            // into key events routes it through sendKeyEvent, where the listener sees it. The &&
            // means the key-up is sent only if the key-down returned true.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            // Other requests, such as (2, 0) or deleting after the cursor, go straight to the
            // wrapped connection and never notify the listener.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            //在这里监听
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Returning true without calling super keeps the event from the wrapped
                // connection; the matching key-up is not intercepted and is still forwarded.
                if (delKeyEventListener != null) {
                    delKeyEventListener.onDelKeyPressed();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
