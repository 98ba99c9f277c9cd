// Stand-in for CountryPicker (com.sahooz.library): only the members that OpenChat calls.
package com.sahooz.library;

import com.google.gson.Gson;

/** A country: its calling code (86), name, region code ("CN") and flag drawable (0 for none); passed around as JSON. */
public class Country {
    public int code;
    public String name;
    public String locale;
    public int flag;
    /** The calling code as shown: "+86". */
    public String codeStr;

    public Country(int code, String name, String locale, int flag) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.flag = flag;
        this.codeStr = "+" + code;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Country fromJson(String json) {
        return new Gson().fromJson(json, Country.class);
    }
}
