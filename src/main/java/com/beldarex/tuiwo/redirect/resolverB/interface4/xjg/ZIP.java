/*
 * Extracts a sticker package archive next to itself once. An existing folder counts as already
 * done, and a missing archive counts as failure. Otherwise every entry is copied under the folder.
 * An IOException anywhere ends the run with false.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks sticker packages: "<dir>.zip" into the folder "<dir>".
 */
public class ZIP {
    /** Unpacks zipPathWithoutExt + ".zip" unless the folder is there already; false when there is no package. */
    public static boolean unzipAStickPaperPackages(String zipPathWithoutExt) {
        File dir = new File(zipPathWithoutExt);
        File zip = new File(zipPathWithoutExt + ".zip");
        // Checked before the archive, so an unpacked folder returns true even after the zip is
        // gone.
        if (dir.isDirectory()) {
            return true;
        }
        if (!zip.isFile()) {
            return false;
        }
        try {
            ZipFile file = new ZipFile(zip);
            try {
                // The trailing separator makes the prefix test below match only paths inside the
                // folder, not a sibling such as "<dir>x".
                String base = dir.getCanonicalPath() + File.separator;
                Enumeration<? extends ZipEntry> entries = file.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File out = new File(dir, entry.getName());
                    // Entries whose resolved path leaves the folder, for instance through "../",
                    // are skipped without notice.
                    if (!out.getCanonicalPath().startsWith(base)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // A zip need not list parent directories, so they are made here before the
                    // file is written.
                    out.getParentFile().mkdirs();
                    InputStream in = file.getInputStream(entry);
                    OutputStream os = new FileOutputStream(out);
                    try {
                        byte[] buf = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int r; (r = in.read(buf)) > 0; ) {
                            os.write(buf, 0, r);
                        }
                    } finally {
                        os.close();
                        in.close();
                    }
                }
            } finally {
                file.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
