/*
 * Holds profile extras (password flag, gender, birth date and location) and formats the location
 * for display.
 */
package com.zy.openchat.core.model.user;

import android.text.TextUtils;

import com.ja.openchat.R;
import com.zy.openchat.App;

public class UserMyInfo {
    
    public boolean hasPassword;
    public int    gender;
    public String birth;
    public String country;
    public String countryCode;
    public String province;
    public String city;
    public String cityCode;//地区代码

    public UserMyInfo() {

    }

    public UserMyInfo(int gender, String birth,
                      String country, String countryCode,
                      String province, String city, String cityCode) {
        this.gender = gender;
        this.birth = birth;
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
    }
    
    
    
    /**
     * Starts from the localized China text. For country code 86 or CN, the province replaces it
     * when present and "-city" is appended, so Guangdong and Shenzhen give "Guangdong-Shenzhen",
     * and an empty province gives the China text plus "-Shenzhen". Any other code returns country
     * as is, possibly null.
     */
    public String getAddress() {
        String addressArea = App.getInstanse().getString(R.string.china_text);

        if ("86".equals(countryCode) || "CN".equals(countryCode)) {
            if (!TextUtils.isEmpty(province)) {
                addressArea = province;
            }

            if (!TextUtils.isEmpty(city)) {
                addressArea += "-" + city;
            }
        } else {
            addressArea = country;
        }


        return addressArea;


    }
}
