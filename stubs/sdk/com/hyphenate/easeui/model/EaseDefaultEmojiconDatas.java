// Stand-in for the EaseIM kit's default emoji set: each text code with its icon (plain placeholder
// drawables ee_1..ee_16). EaseCommonUtils.icons holds, in the same order, the character each code
// stands for in plain text.
package com.hyphenate.easeui.model;

import android.text.TextUtils;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {
    private static final String[] TEXTS = {
            "[微笑]", "[大笑]", "[偷笑]", "[害羞]", "[亲亲]", "[爱心]", "[心碎]", "[哭]",
            "[生气]", "[惊讶]", "[思考]", "[睡觉]", "[点赞]", "[OK]", "[玫瑰]", "[拥抱]"};

    private static final int[] ICONS = {
            R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4,
            R.drawable.ee_5, R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8,
            R.drawable.ee_9, R.drawable.ee_10, R.drawable.ee_11, R.drawable.ee_12,
            R.drawable.ee_13, R.drawable.ee_14, R.drawable.ee_15, R.drawable.ee_16};

    private static final EaseEmojicon[] DATA = create();

    private static EaseEmojicon[] create() {
        EaseEmojicon[] data = new EaseEmojicon[TEXTS.length];
        for (int i = 0; i < TEXTS.length; i++) data[i] = new EaseEmojicon(ICONS[i], TEXTS[i]);
        return data;
    }

    public static EaseEmojicon[] getData() {
        return DATA;
    }

    /** The icon of an emoji code, 0 when the code is not in the set. */
    public static int getIconByEmojiText(String emojiText) {
        for (EaseEmojicon e : DATA) if (TextUtils.equals(e.getEmojiText(), emojiText)) return e.getIcon();
        return 0;
    }
}
