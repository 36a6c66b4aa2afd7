/*
 * Subclasses TypeToken so Gson gets WeChatPayBean as a full generic type.
 */
package app.pay

import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.bean.WeChatPayBean

internal class WeChatPayBeanType : TypeToken<WeChatPayBean>()
