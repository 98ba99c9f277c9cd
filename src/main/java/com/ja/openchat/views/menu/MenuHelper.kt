/*
 * Collects menu entries in parallel lists and hands out their texts and icons as arrays. A clicked
 * position maps back to its id through getId.
 */
package com.ja.openchat.views.menu

class MenuHelper {
    private val ids = mutableListOf<Int>()
    private val texts = mutableListOf<String>()
    /**
     * Gets an entry only when an icon is passed, so it can hold fewer items than texts.
     */
    private val icons = mutableListOf<Int>()

    /**
     * Java callers also get a two-argument form, which passes INVALID_RES_ID as the icon.
     */
    @JvmOverloads
    fun addMenu(id: Int, text: String, icon: Int = INVALID_RES_ID) {
        ids.add(id)
        texts.add(text)
        if (icon != INVALID_RES_ID) icons.add(icon)
    }

    fun getId(index: Int): Int {
        // An out-of-range position yields INVALID_ID; with two menus added, getId(2) returns -1.
        return if (index in ids.indices) ids[index] else INVALID_ID
    }

    fun getTexts(): Array<String> {
        return texts.toTypedArray()
    }

    fun getIcons(): IntArray? {
        // Null means that no entry was given an icon.
        return if (icons.isEmpty()) null else icons.toIntArray()
    }

    companion object {
        const val INVALID_ID = -1
        const val INVALID_RES_ID = -1
        const val MENU_ADD_FRIEND = 0           // 添加好友
        const val MENU_ADD_GROUP = 1            // 添加群聊
        const val MENU_PRIVATE_CHAT = 2         // 单聊
        const val MENU_SCAN_TEXT = 3            // 二维码识别
        const val MENU_RECOMMEND_FRIENDS = 4    // 推荐好友

        const val MENU_START_GROUP_CHAT = 5      // 创建群聊
        const val MENU_TURN_ON_PRIVATE_CHAT = 6  // 开启私密聊天
        const val MENU_SET_CURRENT_CHAT_BG = 7   // 设置当前聊天背景
        const val MENU_COMPLAINT_TEXT = 8        // 举报
        const val MENU_FIND_CHAT_CONTENT = 9     // 查找聊天内容

        const val MENU_DISBAND_THE_GROUP = 10     // 解散群聊
        const val MENU_EXIT_GROUP_CHAT = 11       // 退出群聊
    }
}
