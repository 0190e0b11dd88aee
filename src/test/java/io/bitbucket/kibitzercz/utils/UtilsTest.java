/*
 * Tests the static helpers in Utils: null-safe string handling, sending values to a Handler,
 * debug-gated logging, file-name extraction, size formatting, clearing the external cache, version
 * comparison, hex encoding and colour parsing. Robolectric supplies working Handler, Looper,
 * Bundle, Log and Context objects. ShadowLooper delivers queued messages on demand, and ShadowLog
 * captures log output so it can be inspected. The debug flag in Utils is static and would leak
 * into later tests, so tearDown clears it.
 */
package io.bitbucket.kibitzercz.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.nfc.FormatException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @After
    public void tearDown() {
        // Resets the shared debug flag so the leading "hidden" checks in the logging test never
        // depend on which test ran before it.
        Utils.setDebug(false);
    }

    @Test
    public void textHelpers() {
        assertTrue(Utils.isNullOrEmpty(null));
        assertTrue(Utils.isNullOrEmpty(""));
        // A single space counts as non-empty, yet the next line shows that spaces and tabs do
        // count as whitespace.
        assertFalse(Utils.isNullOrEmpty(" "));
        assertTrue(Utils.isNullOrWhitespace(" \t"));
        assertFalse(Utils.isNullOrWhitespace(" a "));
        assertEquals("", Utils.stringOrEmpty(null));
        assertEquals("a", Utils.stringOrEmpty("a"));
        assertEquals("default", Utils.stringOrDefault(null, "default"));
        assertEquals("a", Utils.stringOrDefault("a", "default"));
        // Null turns into the literal four-letter text rather than an empty string.
        assertEquals("null", Utils.stringOrNullStr(null));
        assertEquals("a", Utils.stringOrNullStr("a"));
    }

    @Test
    public void handlerMessagesDeliverValueUnderId() {
        List<Message> received = new ArrayList<>();
        // Message.obtain copies the message because the looper recycles the delivered one once the
        // callback returns; keeping msg itself would later read cleared fields.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> received.add(Message.obtain(msg)));
        Object object = new Object();
        Bundle bundle = new Bundle();
        bundle.putInt("extra", 5);

        Utils.sendMessage(handler, "text", "hello");
        Utils.sendMessage(handler, "int", 42);
        // 42L << 40 is beyond int range, so this reaches the long overload and the value must
        // arrive unnarrowed.
        Utils.sendMessage(handler, "long", 42L << 40);
        Utils.sendObject(handler, "object", object);
        Utils.sendBundle(handler, "bundle", bundle);
        // Seven sends but five deliveries: the null bundle and the null handler each send nothing
        // and throw nothing.
        Utils.sendBundle(handler, "nothing", null);
        Utils.sendMessage(null, "text", "hello");
        // Sends only queue messages; idling delivers them in send order, which the indexed asserts
        // below rely on.
        ShadowLooper.idleMainLooper();

        assertEquals(5, received.size());
        assertEquals("hello", received.get(0).getData().getString("text"));
        assertEquals(42, received.get(1).getData().getInt("int"));
        assertEquals(42L << 40, received.get(2).getData().getLong("long"));
        assertEquals(object, received.get(3).obj);
        // sendObject puts the object in obj and still adds its id key to the data bundle.
        assertTrue(received.get(3).getData().containsKey("object"));
        assertEquals(5, received.get(4).getData().getInt("extra"));
        // sendBundle merges the caller's entries, such as "extra", into the data along with the id
        // key.
        assertTrue(received.get(4).getData().containsKey("bundle"));
    }

    @Test
    public void debugLogsOnlyWhileDebugIsOn() {
        Utils.debugLogI("UtilsTest", "hidden");
        Utils.debugLogW("UtilsTest", "hidden");
        Utils.debugLogE("UtilsTest", "hidden");
        // With debug off, none of the three levels reach the log.
        assertTrue(ShadowLog.getLogsForTag("UtilsTest").isEmpty());
        Utils.setDebug(true);
        Utils.debugLogI("UtilsTest", "info");
        Utils.debugLogW("UtilsTest", "warning");
        Utils.debugLogE("UtilsTest", "error");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UtilsTest");
        assertEquals(3, logs.size());
        assertEquals("info", logs.get(0).msg);
        // Entries keep call order, so indexes one and two show that W and E map to the WARN and
        // ERROR levels.
        assertEquals(android.util.Log.WARN, logs.get(1).type);
        assertEquals(android.util.Log.ERROR, logs.get(2).type);
    }

    @Test
    public void extractFileName() {
        // With true the whole last path segment is returned; with false only the final extension
        // is cut, so "archive.tar.gz" becomes "archive.tar".
        assertEquals("archive.tar.gz", Utils.extractFileName("https://example.com/files/archive.tar.gz", true));
        assertEquals("archive.tar", Utils.extractFileName("https://example.com/files/archive.tar.gz", false));
        assertEquals("README", Utils.extractFileName("docs/README", false));
        // A dot in a directory name is not taken as an extension because no dot follows the last
        // slash.
        assertEquals("README", Utils.extractFileName("docs.d/README", false));
        assertEquals("", Utils.extractFileName(null, false));
    }

    @Test
    public void bestSizeString() {
        // Units step by 1024: 1536/1024 gives 1.5 kB, 2359296/1048576 gives 2.25 MB, and 3·2^39 is
        // 1.5·2^40, giving 1.5 TB. Byte counts under 1024 have no decimal part.
        assertEquals("512 B", Utils.getBestSizeString(512));
        assertEquals("1.5 kB", Utils.getBestSizeString(1536));
        assertEquals("2.25 MB", Utils.getBestSizeString(2359296));
        assertEquals("3.0 GB", Utils.getBestSizeString(3L << 30));
        assertEquals("1.5 TB", Utils.getBestSizeString(3L << 39));
    }

    @Test
    public void clearExternalCacheDirDeletesCachedFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalCacheDir();
        // createNewFile returning true proves both files were actually created, so the final count
        // is meaningful.
        assertTrue(new File(dir, "a.tmp").createNewFile());
        assertTrue(new File(dir, "b.tmp").createNewFile());
        Utils.clearExternalCacheDir(context);
        // The directory itself stays; only its contents go, so listFiles is non-null and empty.
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void compareVersions() {
        assertEquals(0, Utils.compareVersions("1.2.3.4", "1.2.3.4"));
        assertEquals(1, Utils.compareVersions("1.10", "1.9"));
        assertEquals(2, Utils.compareVersions("1.2.3", "1.3"));
        assertEquals(0, Utils.compareVersions("1.2.0.0", "1.2"));
        assertEquals(1, Utils.compareVersions("1.2.0.1", "1.2"));
        assertEquals(2, Utils.compareVersions("1.2", "1.2.0.1"));
    }

    @Test
    public void bytesToHex() {
        // Each byte becomes two lowercase digits with zero padding, the separator goes only
        // between bytes, and null input returns null.
        byte[] bytes = {0x0a, (byte) 0xff, 0};
        assertEquals("0aff00", Utils.bytesToHex(bytes));
        assertEquals("0a:ff:00", Utils.bytesToHex(bytes, ':'));
        assertNull(Utils.bytesToHex(null));
    }

    @Test
    public void colorsToARGB() throws Exception {
        // The forms #rgb and #argb double each digit, and #rrggbb and #aarrggbb are read directly.
        // Alpha defaults to 255, a missing '#' raises IllegalArgumentException, and five digits
        // raise FormatException.
        assertArrayEquals(new int[]{255, 0xaa, 0xbb, 0xcc}, Utils.hexColorToARGB("#abc"));
        assertArrayEquals(new int[]{0x88, 0xaa, 0xbb, 0xcc}, Utils.hexColorToARGB("#8abc"));
        assertArrayEquals(new int[]{255, 0x12, 0x34, 0x56}, Utils.hexColorToARGB("#123456"));
        assertArrayEquals(new int[]{0x80, 0x12, 0x34, 0x56}, Utils.hexColorToARGB("#80123456"));
        assertThrows(IllegalArgumentException.class, () -> Utils.hexColorToARGB("123456"));
        assertThrows(FormatException.class, () -> Utils.hexColorToARGB("#12345"));
        // Splits the int into bytes from high to low, so 0x80123456 yields 0x80, 0x12, 0x34, 0x56.
        assertArrayEquals(new int[]{0x80, 0x12, 0x34, 0x56}, Utils.colorToARGB(0x80123456));
    }
}
