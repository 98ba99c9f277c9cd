/*
 * Static helpers: wording for a lockout interval, price and phone formatting, MD5 hex digests,
 * showing the soft keyboard, list emptiness, timestamps, age from a birth date, and reading
 * manifest meta-data. Helpers that need strings, the package manager or the package name get them
 * from App.getInstanse().
 */
package com.zy.openchat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.ja.openchat.R;
import com.zy.openchat.App;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {

    /**
     * The one shared parser that getAgeByBirth(String) uses, in the form year-month-day.
     */
    public static final SimpleDateFormat BIRTH = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Splits seconds into hour, minute and second parts and leaves out any part after the first
     * that is zero. For example 3725 gives hour 1, then 125 left gives minute 2 and second 5.
     * Nothing is added between a unit word and the next number.
     */
    public static String getPasswordFloodIntervalStr(int sec){
        StringBuilder result = new StringBuilder();
        if(sec < 60){
            result.append(sec);
            result.append(" ");
            result.append(App.getInstanse().getString(R.string.second_text));
        }else if(sec < 3600){
            int min = sec / 60;
            sec = sec % 60;
            result.append(min);
            result.append(" ");
            result.append(App.getInstanse().getString(R.string.minute_text));
            if(sec > 0){
                result.append(sec);
                result.append(" ");
                result.append(App.getInstanse().getString(R.string.second_text));
            }
        }else{
            int hour = sec / 3600;
            sec = sec % 3600;
            int min = sec / 60;
            sec = sec % 60;
            result.append(hour);
            result.append(" ");
            result.append(App.getInstanse().getString(R.string.hour_text));
            if(min > 0){
                result.append(min);
                result.append(" ");
                result.append(App.getInstanse().getString(R.string.minute_text));
            }
            if(sec > 0){
                result.append(sec);
                result.append(" ");
                result.append(App.getInstanse().getString(R.string.second_text));
            }
        }
        return result.toString();
    }

    public static String formatPrice(float price){
        // Always two decimals with the default locale's separator, so 3.5 gives "3.50"; extra
        // digits are rounded by DecimalFormat's default half-even rule.
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * MD5 hash function
     */
    public static String MD5(String input){
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(input.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest a non-negative number. Its hex form drops leading zeros,
            // which the loop pads back to 32 digits.
            String hash = new BigInteger(1, digest).toString(16);
            //Since we are hashing using the positive signum, the first char could be zero hence,
            // the BigInteger wont return a string of 32 length.
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            //Will never happen because the algorithm is valid,
            // but the MessageDigest constructor must address an exception.
            return null;
        }
    }

    /**
     * to UTF_16
     */
    public static String toUtf16(String code) {
        String result = null;
        try {
            // Round-trips the string through UTF-16 bytes. The result is null only if that charset
            // is unsupported.
            result = new String(code.getBytes("UTF-16"), "UTF-16");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatPhoneNumber(String phone){
        if(TextUtils.isEmpty(phone)){
            return "";
        }
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber numberProto=null;
        try {
            // Adding a plus makes the parser read the country code from the number itself rather
            // than from the region argument.
            String withPlus = phone.contains("+") ? phone : "+" + phone;
            numberProto = phoneUtil.parse(withPlus, Phonenumber.PhoneNumber.CountryCodeSource.UNSPECIFIED.name());
            phone = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            // Masking needs 11 digits with no separator between them: 13812345678 becomes
            // 138****5678. Runs broken by the spaces of the international format are left as they
            // are.
            Matcher matcher = Pattern.compile("(\\d{3})\\d{4}(\\d{4})").matcher(phone);
            phone = matcher.replaceAll("$1****$2");
        } catch (NumberParseException ignored) {
        }

        // If parsing fails, the input comes back unformatted and unmasked.
        return phone;
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable first so that requestFocus can succeed before the keyboard is
        // asked for.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        if (!view.isFocused()) {
            view.requestFocus();
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }

    public static boolean isEmpty(List<?> list){
        return null == list || list.size() == 0;
    }

    public static String getCurrentFormatTime() {
        // A new formatter on each call gives a year-month-day_hour-minute-second stamp in local
        // time.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return format.format(new Date());
    }

    public static int getAgeByBirth(String birth) {
        try {
            // A string that does not parse, null included, gives age 0.
            return getAgeByBirth(BIRTH.parse(birth));
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static int getAgeByBirth(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        // A birth date in the future gives 0.
        if (now.before(born)) {
            return 0;
        }
        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int dayNow = now.get(Calendar.DAY_OF_MONTH);
        int yearBirth = born.get(Calendar.YEAR);
        int monthBirth = born.get(Calendar.MONTH);
        int dayBirth = born.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // Calendar months are zero-based, but only their order matters here. If today is in the
        // birth month on day 10 and the birthday is day 20, a year difference of 20 becomes 19. An
        // earlier month also takes off one year.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayNow < dayBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * get metadata value by key
     */
    public static String getMetaDataByKey(String key){
        // Returns "" if the package info or its meta-data is missing or the package isn't found.
        // Bundle.getString returns null when the key is absent or is not a string.
        String value = "";
        try {
            ApplicationInfo info = App.getInstanse().getPackageManager()
                    .getApplicationInfo(App.getInstanse().getPackageName(),
                            PackageManager.GET_META_DATA);
            if (info == null) {
                return value;
            }
            Bundle bundle = info.metaData;
            if (bundle == null) {
                return value;
            }
            value = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
