/*
 * Stateless string helpers: masking a phone number, XML character checks, reading and appending
 * URL query parameters, random alphanumeric strings, and looking up a menu id by name in an
 * embedded JSON table. containsInvalidXmlChar relies on isValidXmlChar for each character that is
 * not part of a matched surrogate pair. getMenuIdByName parses MENU_ID_JSON again on every call.
 */
package com.lansavik.belroto.util

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.Random

object StringHelper {

    /**
     * Masks four characters at the centre, rounding left on odd lengths: "13812345678" has length
     * 11, so startIndex is 3 and the result is "138****5678"; a length of 4 gives "****" and a
     * length of 5 gives "****5". Null, empty and strings shorter than 4 give "".
     */
    fun maskPhoneNumber(phoneNumber: String?): String {
        if (phoneNumber.isNullOrEmpty()) {
            return ""
        }
        if (phoneNumber.length < 4) {
            return ""
        }
        // 计算中间四位的索引位置
        val startIndex = (phoneNumber.length - 4) / 2
        val middleSubString = phoneNumber.substring(startIndex, startIndex + 4)
        // 替换中间四位为星号
        return phoneNumber.replaceRange(startIndex, startIndex + middleSubString.length, "****")
    }


    /**
     * 判断字符串中是否包含无效的 XML 字符。
     */
    fun containsInvalidXmlChar(source: String): Boolean {
        for (i in source.indices) {
            val code = source[i]
            // A high surrogate followed by a low one, and a low one preceded by a high one, are
            // skipped as one valid pair. A lone surrogate falls through to isValidXmlChar, which
            // rejects it because 0xD800..0xDFFF lies outside its ranges.
            if (code.isHighSurrogate() && i + 1 < source.length && source[i + 1].isLowSurrogate()) continue
            if (code.isLowSurrogate() && i > 0 && source[i - 1].isHighSurrogate()) continue
            if (!isValidXmlChar(code))
                return true
        }
        return false
    }


    /**
     * 判断指定字符是否为有效的 XML 字符（同时接受 0 字符）。
     */
    fun isValidXmlChar(codePoint: Char): Boolean {
        return (codePoint == 0.toChar() || codePoint == 0x9.toChar() || codePoint == 0xa.toChar() || codePoint == 0xd.toChar() || codePoint.code in 0x20..0xD7FF
                || codePoint.code in 0xE000..0xFFFD
                || codePoint.code in 0x10000..0x10FFFF)
    }

    /**
     * 拼接参数到url后面
     *
     * @param url       url
     * @param keyValue kv
     * @return url?avkey=avcode
     */
    fun appendQueryParam(url: String, keyValue: String): String {
        // An empty url returns "" and drops the parameter. keyValue is appended as given, with no
        // encoding and no check for a key already present.
        if (url.isEmpty()) return ""
        val str = StringBuilder(url)
        if (url.contains("?")) {
            // url 里已有参数
            str.append("&$keyValue")
        } else {
            str.append("?$keyValue")
        }
        return str.toString()
    }

    /**
     * 生成数字和字母混合的N位随机字符串
     */
    fun randomAlphanumeric(length: Int): String {
        // The pool has 62 characters, each equally likely at every position. A length of zero or
        // below gives "".
        val storeChar = StringBuffer("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
        val buffer = StringBuffer()
        val random: Random = Random()
        val range: Int = storeChar.length
        for (i in 0 until length) {
            buffer.append(storeChar.get(random.nextInt(range)))
        }
        return buffer.toString()
    }

    /**
     * 获取指定参数
     *
     * @param url       链接
     * @param paramKey 参数名
     */
    fun getQueryParam(url: String, paramKey: String): String {
        // Only text after the first "?" is searched. The first pair starting with "key=" wins, and
        // its value runs to the next "&": for "a?x=1&y=2" with key "y" the result is "2". A
        // missing key or no "?" gives "".
        if (url.contains("?")) {
            val queryString = url.substring(url.indexOf("?") + 1)
            val params = queryString.split("&")
            val param = params.firstOrNull { s -> s.startsWith("$paramKey=") }
            if (param == null) return ""
            return param.substring(paramKey.length + 1)
        }
        return ""
    }

    /**
     * 获取 menuid 根据名称
     *
     * @param menuName 名称
     * @return menu id
     */
    fun getMenuIdByName(menuName: String): Int {
        // Returns 0 for an empty name or a name not in the table. Every entry is checked, so if a
        // name appeared twice the last id would win.
        var menuId = 0
        val menuArray = JSON.parseArray(MENU_ID_JSON)
        if (menuName.isEmpty()) return menuId
        for (menu in menuArray) {
            val jsonObject = menu as JSONObject
            if (jsonObject.keys.contains(menuName)) {
                menuId = jsonObject.getIntValue(menuName)
            }
        }
        return menuId
    }

    /**
     * Array of single-key objects, each mapping a menu name to its integer id; the ids are not in
     * ascending order.
     */
    const val MENU_ID_JSON = """[
    {
        "首页红包弹窗": 1
    },
    {
        "首页浮窗广告": 2
    },
    {
        "公告栏banner": 3
    },
    {
        "轨迹": 4
    },
    {
        "个人中心": 9
    },
    {
        "查看登录": 10
    },
    {
        "过期弹窗": 12
    },
    {
        "聊天备份数据": 13
    },
    {
        "心情日记": 16
    },
    {
        "挽留弹窗": 20
    },
    {
        "相册空间": 21
    },
    {
        "相册个数限制": 22
    },
    {
        "其他": 24
    },
    {
        "恢复数据": 25
    },
    {
        "到达提醒": 27
    },
    {
        "试用3天": 28
    },
    {
        "试用7天": 29
    },
    {
        "付费试用": 30
    },
    {
        "试用会员临期": 31
    },
    {
        "试用会员到期": 32
    },
    {
        "方案一": 37
    },
    {
        "方案二": 38
    },
    {
        "图片回复": 39
    },
    {
        "健康用机": 40
    },
    {
        "睡眠监督": 41
    },
    {
        "手机状态": 42
    },
    {
        "聊天引用": 43
    },
    {
        "个人中心1": 45
    },
    {
        "会员中心": 46
    },
    {
        "抽卡": 48
    },
    {
        "日记": 50
    },
    {
        "解除匹配": 51
    },
    {
        "设置": 52
    },
    {
        "参与": 56
    },
    {
        "重新参与": 57
    },
    {
        "活动页": 58
    },
    {
        "购买页": 59
    },
    {
        "机器人购买页": 60
    },
    {
        "聊天已读回执": 71
    },
    {
        "相册上传视频": 72
    },
    {
        "健康用机当日限制": 73
    },
    {
        "睡眠监督具体时间": 74
    },
    {
        "重新匹配": 69
    },
    {
        "个人中心-设置": 70
    },
    {
        "签约试用会员购买页": 77
    },
    {
        "试用自动续费": 75
    },
    {
        "临期弹窗": 76
    },
]"""


}
