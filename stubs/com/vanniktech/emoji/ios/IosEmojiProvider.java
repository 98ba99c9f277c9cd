// Stand-in for the Emoji library's iOS set (com.vanniktech:emoji-ios 0.16+, not served here): the emoji as Unicode text.
package com.vanniktech.emoji.ios;

import com.vanniktech.emoji.EmojiProvider;

public final class IosEmojiProvider implements EmojiProvider {
    @Override
    public String[][] getCategories() {
        // One category of 80, U+1F600 to U+1F64F; the library's set has several.
        String[] faces = new String[80];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = new String(Character.toChars(0x1F600 + i));
        }
        return new String[][]{faces};
    }
}
