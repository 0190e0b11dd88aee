/*
 * Static helpers for an Android app: null and blank string checks, posting values to a Handler
 * inside a Bundle keyed by a caller-chosen id, debug logging, file-name and size formatting,
 * clearing the external cache, launching a link chooser or WebviewActivity, dotted version
 * comparison, and hex and color-int conversions. The methods are independent of each other except
 * that all three debugLog methods, and through them clearExternalCacheDir, read the one static
 * debug flag set by setDebug.
 */
package io.bitbucket.kibitzercz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.FormatException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.io.File;

public class Utils {

    /**
     * Shared by every caller and false by default, so the debugLog methods print nothing until
     * setDebug(true) is called.
     */
    static boolean mDebug = false;
    public static void setDebug(boolean debug) { mDebug = debug; }

    public static boolean isNullOrEmpty(String str) {
        return ((str == null) || str.isEmpty());
    }

    public static boolean isNullOrWhitespace(String str) {
        return ((str == null) || str.trim().isEmpty());
    }

    public static String stringOrEmpty(String str){ return str == null ? "" : str; }
    public static String stringOrDefault(String str, String defaultValue){ return str == null ? defaultValue : str; }
    public static String stringOrNullStr(String str){ return str == null ? "null" : str; }

    // place messages to handler
    public static void sendMessage(Handler h, String id, String message) {
        if (h == null) { Log.e("SendMessage(Object)", "null handler"); return; }
        // obtainMessage takes a Message from the pool already targeted at h; the value travels in
        // the data Bundle under id, so the receiver must read it with the matching getter
        // (getString here, getInt or getLong in the overloads below).
        Message msg = h.obtainMessage();
        Bundle b = new Bundle();
        b.putString(id, message);
        msg.setData(b);
        h.sendMessage(msg);
    }

    public static void sendMessage(Handler h, String id, int value) {
        if (h == null) { Log.e("SendMessage(int)", "null handler"); return; }
        Message msg = h.obtainMessage();
        Bundle b = new Bundle();
        b.putInt(id, value);
        msg.setData(b);
        h.sendMessage(msg);
    }

    public static void sendMessage(Handler h, String id, long value) {
        if (h == null) { Log.e("SendMessage(long)", "null handler"); return; }
        Message msg = h.obtainMessage();
        Bundle b = new Bundle();
        b.putLong(id, value);
        msg.setData(b);
        h.sendMessage(msg);
    }

    public static void sendObject(Handler h, String id, Object obj) {
        if (h == null) { Log.e("SendObject", "null handler"); return; }
        Message msg = h.obtainMessage();
        // The object goes in msg.obj rather than the Bundle, so it need not be parcelable; the
        // Bundle only carries a marker string under id so a receiver that checks Bundle keys still
        // finds the id.
        msg.obj = obj;
        Bundle b = new Bundle();
        b.putString(id, "see msg.obj");
        msg.setData(b);
        h.sendMessage(msg);
    }

    public static void sendBundle(Handler h, String id, Bundle bundle) {
        if (h == null) { Log.e("SendBundle", "null handler"); return; }
        if (bundle == null) { Log.e("SendBundle", "null bundle"); return; }
        final Message msg = h.obtainMessage();
        // The marker is written into the caller's own bundle, so that bundle is changed and any
        // value it already held under id is replaced by the string.
        bundle.putString(id,"bundle");
        msg.setData(bundle);
        h.sendMessage(msg);
    }

    public static void debugLogI(String tag, String msg) {
        if (mDebug) Log.i(tag, msg);
    }
    public static void debugLogW(String tag, String warn) {
        if (mDebug) Log.w(tag,warn);
    }
    public static void debugLogE(String tag, String err) {
        if (mDebug) Log.e(tag,err);
    }

    // extract filename from url
    public static String extractFileName(String path, boolean bKeepExtension) {
        if (isNullOrEmpty(path)) return "";
        String fileName = "";
        // posSlash is -1 when there is no slash, so substring(posSlash + 1) starts at 0 and uses
        // the whole path.
        int posSlash = path.lastIndexOf('/');
        if(bKeepExtension) return path.substring(posSlash + 1);
        int posDot = path.lastIndexOf('.');
        // Only a dot after the last slash counts as an extension: "a/b.tar.gz" gives "b.tar",
        // while "dir.v2/file" gives "file" because its dot lies in the directory part.
        if (posDot > posSlash) fileName = path.substring(posSlash + 1, posDot);
        else fileName = path.substring(posSlash + 1);
        return fileName;
    }

    // format file size in best form - B/kB/MB/GB/TB
    public static String getBestSizeString(long sizeInBytes) {
        // Units are powers of 1024; kB is rounded to one decimal and the larger units to two.
        // Example: 1536 gives 1536/1024 = 1.5, so "1.5 kB"; 5000000 gives 4.768... MB, times 100
        // rounds to 477, so "4.77 MB".
        double kB = 1024, MB = 1024 * 1024, GB = kB * MB, TB = GB * kB;
        String output = "";

        if (sizeInBytes < kB) output = sizeInBytes + " B";
        else if (sizeInBytes < MB) output = Math.round(sizeInBytes / kB * 10.0) / 10.0 + " kB";
        else if (sizeInBytes < GB) output = Math.round(sizeInBytes / MB * 100.0) / 100.0 + " MB";
        else if (sizeInBytes < TB) output = Math.round(sizeInBytes / GB * 100.0) / 100.0 + " GB";
        else output = Math.round(sizeInBytes / TB * 100.0) / 100.0 + " TB";

        return output;
    }

    public static void clearExternalCacheDir(Context context){
        final String funcName = "clearExternalCacheDir";
        if (context == null) return;
        try{
            // getExternalCacheDir returns null when shared storage is unavailable, which the null
            // check below covers.
            File dir = context.getExternalCacheDir();
            int deleted = 0, total = 0;
            if (dir != null) {
                for (File file : dir.listFiles()) {
                    total++;
                    try {
                        // Only direct children are deleted; File.delete returns false for a
                        // non-empty directory, so such entries count in total but not in deleted.
                        if (file.delete()) deleted++;
                    } catch (Exception ex) {
                        debugLogW(funcName, "failed to delete file " + file.getPath() + ": " + ex.getMessage());
                    }
                }
                if (total > 0) debugLogI(funcName, "deleted " + deleted + "/" + total + " cached files");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // opens link in external browser
    public static void openLink(@NonNull Context context, @NonNull String url){
        Intent openBrowser = new Intent();
        openBrowser.setAction(Intent.ACTION_VIEW);
        // createChooser makes the system show an app picker instead of going straight to a default
        // handler; a null title lets the system use its own.
        openBrowser.setData(Uri.parse(url));
        context.startActivity(Intent.createChooser(openBrowser, null));
    }

    // opens web browser/webviewer activity at provided url
    public static void openLinkInWebview(@NonNull Activity activity, String url, WebviewActivityOptions options, int requestCode){
        // A null or empty url returns without starting anything; null options fall back to
        // defaults with both flags true, and requestCode comes back in the calling activity's
        // onActivityResult.
        if (isNullOrEmpty(url)) return;
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra(WebviewActivity.PARAM_URL, url);
        WebviewActivityOptions wvaOptions = (options == null) ? new WebviewActivityOptions() : options;
        intent.putExtra(WebviewActivity.ALLOW_BAR_BACK_BUTTON, wvaOptions.getBarBackButtonAllowed());
        intent.putExtra(WebviewActivity.ALLOW_LINK_REDIRECTING, wvaOptions.getLinkRedirectingAllowed());
        activity.startActivityForResult(intent, requestCode);
    }
    public static void openLinkInWebview(@NonNull Activity activity, String url, int requestCode) {
        openLinkInWebview(activity, url, null, requestCode);
    }

    // compares version of two software or framework 
    // in "1.2.3.4" form
    // return values: { 0: versions are the same, 
    // 		1: version1 > version2,
    //		2: version1 < version2 (version2 is newer)}
    public static short compareVersions(String version1, String version2) {
        // split takes a regex, so the dot is escaped; a string of only dots such as "." splits
        // into no parts and triggers the exception below, and a non-numeric part makes parseInt
        // throw NumberFormatException.
        String[] version1Parts = version1.split("\\.");
        String[] version2Parts = version2.split("\\.");
        int partCount = Math.min(version1Parts.length, version2Parts.length);
        if (partCount <= 0) throw new IllegalArgumentException("One or both versions cannot be resolved.");

        for (int i = 0; i < partCount; i++) {
            int ver1Part = Integer.parseInt(version1Parts[i]);
            int ver2Part = Integer.parseInt(version2Parts[i]);
            // Parts compare as numbers, not text, and the first difference decides: "1.10" against
            // "1.9" returns 1 because 10 > 9.
            if (ver2Part > ver1Part) return 2;
            if (ver2Part < ver1Part) return 1;
        }
        // Extra trailing parts of the longer version only matter if one is not "0": "1.2" against
        // "1.2.0" returns 0, while "1.2" against "1.2.1" returns 2.
        if (version2Parts.length < version1Parts.length){
            for (int i = partCount; i < version1Parts.length; i++) {
                if (!version1Parts[i].equals("0")) return 1;
            }
        } else if (version2Parts.length > version1Parts.length){
            for (int i = partCount; i < version2Parts.length; i++) {
                if (!version2Parts[i].equals("0")) return 2;
            }
        }
        return 0;
    }

    // converts bytes to hexadecimal format
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder result = new StringBuilder();
        // %02x on a byte prints its two's-complement value in two lowercase digits, so {0x0A, -1}
        // gives "0aff"; an empty array gives "".
        for (byte aByte : bytes) result.append(String.format("%02x", aByte));
        return result.toString();
    }

    // converts bytes to hexadecimal format with separator char
    public static String bytesToHex(byte[] bytes, char delimiter) {
        if (bytes == null) return null;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            result.append(String.format("%02x", bytes[i]));
            // The delimiter goes only between bytes, never at the end: {1, 2} with ':' gives
            // "01:02".
            if (i + 1 < bytes.length) result.append(delimiter);
        }
        return result.toString();
    }

    // converts hex to rgb color triplet or argb quadruplet
    // hex shall be in #rgb/#rrggbb or #argb/#aarrggbb format
    public static int[] hexColorToARGB(@NonNull final String hexColor) throws Exception {
        // A missing '#' throws IllegalArgumentException; a digit count divisible by neither 3 nor
        // 4 throws FormatException, and non-hex digits make parseInt throw NumberFormatException.
        if(!hexColor.startsWith("#")) throw new IllegalArgumentException();

        final String str = hexColor.substring(1);
        final int strLen = str.length();
        int components;
        // length divisible by 3 (#abc, #aabbcc) provides 3 color values,
        // otherwise length divisible by 4 (#abcd, #aabbccdd) provides 4 values
        if( (strLen % 3) == 0 ) components = 3; else
        if( (strLen % 4) == 0 ) components = 4;
        else throw new FormatException();

        final int bytesPerComponent = strLen / components;
        // Alpha defaults to 255 in slot 0, and with three components writing starts at slot 1, so
        // the result is always {a, r, g, b}: "#1a2b3c" gives {255, 26, 43, 60}. A bare "#" has
        // length 0, which passes the % 3 test, so the loop never runs and {255, 0, 0, 0} is
        // returned.
        int [] result = new int[]{255,0,0,0};
        for(int c = 0, resultIndex = (components == 3) ? 1 : 0; c < strLen; c += bytesPerComponent, resultIndex++) {
            int component = Integer.parseInt(str.substring(c, c + bytesPerComponent), 16);
            // A single digit is doubled into both nibbles: 'a' is 10, plus 10 << 4 = 160, giving
            // 170 (0xaa), so "#abc" equals "#aabbcc".
            if (bytesPerComponent == 1) component += (component << 4);
            result[resultIndex] = component;
        }
        return result;
    }

    // converts color int into ARGB quadruplet field
    // typically used with TypedArray.getColor or color declared in resources
    public static int[] colorToARGB(@ColorInt int color){
        int [] argb = new int[4];
        // The & 0xFF mask drops the sign bits that >> copies in when alpha is 0x80 or more;
        // 0xFF336699 gives {255, 51, 102, 153}.
        argb[0] = (color >> 24) & 0xFF;
        argb[1] = (color >> 16) & 0xFF;
        argb[2] = (color >> 8) & 0xFF;
        argb[3] = (color) & 0xFF;
        return  argb;
    }



}
