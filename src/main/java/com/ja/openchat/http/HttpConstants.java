/*
 * Holds the shared key name for the language parameter.
 */
package com.ja.openchat.http;

public class HttpConstants {

    public static String LANGUAGE = "lang";
}
