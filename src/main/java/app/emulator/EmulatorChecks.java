/*
 * Each public method tests one emulator signal on its own and returns true on a match; none keeps
 * state, so they can be called in any order and combined by the caller. The telephony checks
 * compare values from TelephonyManager with fixed lists, hasEmulatorBuild compares Build
 * constants, and the file checks look for paths that exist or, in hasQEmuDriver, for a marker word
 * in the first bytes of readable proc files.
 */
package app.emulator;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The emulator signals that SplashActivity.isRunningInEmulator combines: values and files that
 * the QEmu-based emulators and Genymotion are known to show.
 */
public class EmulatorChecks {

    private static final List<String> KNOWN_DEVICE_IDS = Arrays.asList("000000000000000", "e2239f6cd68b796a", "012345678912345");
    private static final List<String> KNOWN_NUMBERS = Arrays.asList("15555215554", "15555215556", "15555215558",
            "15555215560", "15555215562", "15555215564", "15555215566", "15555215568", "15555215570",
            "15555215572", "15555215574", "15555215576", "15555215578", "15555215580", "15555215582", "15555215584");
    private static final List<String> KNOWN_IMSI = Arrays.asList("310260000000000");
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static final String[] QEMU_FILES = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
    private static final String[] GENY_FILES = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    private static final String[] DRIVER_FILES = {"/proc/tty/drivers", "/proc/cpuinfo"};

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static boolean hasKnownDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // String.valueOf turns a null value into the text "null", which is in none of the lists,
        // so a missing value counts as no match instead of throwing; the two methods below do the
        // same.
        return KNOWN_DEVICE_IDS.contains(String.valueOf(telephonyManager.getDeviceId()));
    }

    @SuppressWarnings("MissingPermission")
    public static boolean hasKnownPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return KNOWN_NUMBERS.contains(String.valueOf(telephonyManager.getLine1Number()));
    }

    @SuppressWarnings("MissingPermission")
    public static boolean hasKnownImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return KNOWN_IMSI.contains(String.valueOf(telephonyManager.getSubscriberId()));
    }

    public static boolean hasEmulatorBuild() {
        // One matching Build value is enough, since the comparisons are joined with ||; equals is
        // called on the literal, so a null Build field simply gives false.
        return "generic".equals(Build.BRAND) || "generic".equals(Build.DEVICE) || "goldfish".equals(Build.HARDWARE)
                || "sdk".equals(Build.MODEL) || "google_sdk".equals(Build.MODEL) || "sdk".equals(Build.PRODUCT)
                || "google_sdk".equals(Build.PRODUCT) || "unknown".equals(Build.BOARD);
    }

    public static boolean hasPipes() {
        return anyExists(PIPES);
    }

    public static boolean hasQEmuDriver() {
        for (String path : DRIVER_FILES) {
            File file = new File(path);
            // An unreadable file is passed over instead of failing the check.
            if (file.canRead()) {
                // Only the bytes returned by a single read of at most 1024 are searched, so the
                // marker must appear within that first chunk.
                byte[] data = new byte[1024];
                try (FileInputStream is = new FileInputStream(file)) {
                    int read = is.read(data);
                    if (read > 0 && new String(data, 0, read).contains("goldfish")) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean hasQEmuFiles() {
        return anyExists(QEMU_FILES);
    }

    public static boolean hasGenyFiles() {
        return anyExists(GENY_FILES);
    }

    /**
     * Returns on the first path that exists; an empty array gives false.
     */
    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
