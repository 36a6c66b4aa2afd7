/*
 * Pairs a category image resource with its name, and of the other fields only emoji_type can be
 * reassigned.
 */
package com.lansavik.belroto.bean

class ChatEmojiClassifyBean (var classifyImageRes: Int,var classify_name: String){
    val id: Int = 0
    val classify_image: String = ""
    var emoji_type: Int = 0
    val animate_effect: Int = 0
    val package_name: String = ""
}
