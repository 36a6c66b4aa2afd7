/*
 * Re-encodes the query parameter values of a URL string and offers plain form URL encoding.
 * encodeQueryValues reads each parameter through Uri, which returns decoded values, encodes each
 * one as UTF-8, and writes it back into the string with replaceQueryParam.
 */
package com.lansavik.belroto.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String encodeQueryValues(String url) {
        try {
            Uri uri = Uri.parse(url);
            uri.getQueryParameterNames();
            for (String key : uri.getQueryParameterNames()) {
                url = replaceQueryParam(url, key, URLEncoder.encode(uri.getQueryParameter(key), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }


    public static String replaceQueryParam(String url, final String param, String value) {
        // The lookbehind matches the name only after ? or &, and the value runs to the next &;
        // every occurrence is replaced. For example, replacing a with z turns x?a=b&c=d into
        // x?a=z&c=d.
        return url.replaceAll("(?<=[?&])(" + Pattern.quote(param) + "=[^&]*)", Matcher.quoteReplacement(param + "=" + value));
    }


    public static String urlEncode(String s) {
        // Null input, empty input and any encoding failure all give an empty string.
        if (s == null || s.equals("")) {
            return "";
        }
        try {
            String value = new String(s.getBytes(), "UTF-8");
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
