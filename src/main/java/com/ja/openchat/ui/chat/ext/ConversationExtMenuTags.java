/*
 * Holds the string tag "file" as a shared context-menu tag constant.
 */
package com.ja.openchat.ui.chat.ext;

interface ConversationExtMenuTags {
    String TAG_FILE = "file";
}
