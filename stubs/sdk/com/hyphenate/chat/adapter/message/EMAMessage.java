// Stand-in for the Hyphenate (Easemob) IM SDK's native message handle: here a plain holder that an
// EMMessage can be built from.
package com.hyphenate.chat.adapter.message;

public class EMAMessage {
}
