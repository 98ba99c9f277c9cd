/*
 * Builds the search filter whose "@type" value, written by Gson, chooses which kind of message a
 * search returns.
 */
package com.zy.openchat.core.model.message;

import com.google.gson.annotations.SerializedName;

public class SearchMessagesFilter
{
    @SerializedName("@type")
    public String type;

    public SearchMessagesFilter(String type)
    {
        this.type = type;
    }

    /**
     * Maps a mode index from 0 to 4 to a filter type; for example, attachMode 2 gives the audio
     * filter. Any other value, negatives included, falls through to null, so callers must check
     * the result.
     */
    public static SearchMessagesFilter attachUserHome(int attachMode)
    {
        switch (attachMode)
        {
            case 0:
                return new SearchMessagesFilter("searchMessagesFilterPhotoAndVideo");

            case 1:
                return new SearchMessagesFilter("searchMessagesFilterDocument");

            case 2:
                return new SearchMessagesFilter("searchMessagesFilterAudio");

            case 3:
                return new SearchMessagesFilter("searchMessagesFilterUrl");

            case 4:
                return new SearchMessagesFilter("searchMessagesFilterAnimation");
        }

        return null;
    }
}
