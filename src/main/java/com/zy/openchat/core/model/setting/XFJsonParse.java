/*
 * Mirrors the nested JSON path payload.result.text, so a parser can reach the text string through
 * two nested objects.
 */
package com.zy.openchat.core.model.setting;

public class XFJsonParse {
    public Payload payload;

    public static class Payload {
        public Result result;
    }

    public static class Result {
        public String text;
    }
}
