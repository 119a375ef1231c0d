/*
 * Reads kernel files under /proc to answer two yes/no questions about the running process.
 * hasActiveConnection turns each row of /proc/net/tcp into a TcpEntry and then matches rows by the
 * value stored as inode. isBeingTraced looks for a nonzero TracerPid line in /proc/self/status.
 * Each method catches any exception while reading or parsing, in which case it reports false, and
 * closes its reader in finally.
 */
package app.probe;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class EnvironmentProbe {

    public static boolean hasActiveConnection() throws IOException {
        BufferedReader reader = null;
        boolean isEstablished = false;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/net/tcp")), 1000);
            // Discards the header row before the data rows are parsed.
            String line = reader.readLine();
            ArrayList<TcpEntry> entries = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                // Splits on runs of non-word characters; parse reads indices 1 to 14, so a row
                // with fewer pieces throws and the catch below makes the result false.
                String[] parsed = line.split("\\W+");
                entries.add(TcpEntry.parse(parsed));
            }
            reader.close();
            int clientPort = -1;
            // Only the first row whose remote value is zero supplies clientPort.
            for (TcpEntry entry : entries) {
                if (entry.remoteAddress == 0) {
                    clientPort = entry.inode;
                    break;
                }
            }
            if (clientPort != -1) {
                // Example: rows (remote 0, inode 0x1F90) and (remote 0x0100007F, inode 0x1F90)
                // give true; a row never matches itself because its remote value must be nonzero.
                for (TcpEntry service : entries) {
                    if (service.remoteAddress != 0 && service.inode == clientPort) {
                        isEstablished = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return isEstablished;
    }

    public static boolean isBeingTraced() throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/self/status")), 1000);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 9) {
                    // Only lines longer than 9 characters are checked, and the "TracerPid" prefix
                    // is compared ignoring case.
                    if (line.substring(0, 9).equalsIgnoreCase("TracerPid")) {
                        // substring(10) skips the name and one separator; "TracerPid:\t1234"
                        // decodes to 1234 and yields true, while "TracerPid:\t0" yields false.
                        int status = Integer.decode(line.substring(10).trim());
                        // Returning from inside try still runs the finally block, so the reader is
                        // closed.
                        return (status > 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return false;
    }

    public static class TcpEntry {
        public long remoteAddress = 0;
        public int inode = 0;

        public TcpEntry(String local, String remote, String inode) {
            // The local value is parsed only so that non-hex text throws; parseInt and parseLong
            // also throw on values beyond their range.
            Integer.parseInt(local, 16);
            this.remoteAddress = Long.parseLong(remote, 16);
            this.inode = Integer.parseInt(inode, 16);
        }

        public static TcpEntry parse(String[] parts) {
            String local = parts[1];
            String remote = parts[2];
            String inode = parts[3];
            // the remaining fields are read but not used
            String[] unused = {
                    parts[4], parts[5], parts[6], parts[7], parts[8], parts[9],
                    parts[10], parts[11], parts[12], parts[13], parts[14]
            };
            return new TcpEntry(
                    local,
                    remote,
                    inode
            );
        }
    }
}
