// Stand-in for the Emoji library (com.vanniktech:emoji 0.16+, not served here): only the members that OpenChat calls.
package com.vanniktech.emoji;

public final class EmojiManager {
    private static EmojiProvider provider;

    private EmojiManager() {
    }

    public static void install(EmojiProvider emojiProvider) {
        provider = emojiProvider;
    }
}
