/*
 * Copies a file or a whole directory tree byte for byte, and removes a directory by running an
 * external recursive rm command.
 */
package com.garnenor.homedesign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileUtils {

    public static void copy(File src, File dest) throws IOException {
        if (src.isDirectory())
        {
            // mkdir creates only the last path level, so the parent of dest must already exist.
            if (!dest.exists()) dest.mkdir();
            String[] files = src.list();
            // Each entry, file or subdirectory, is copied recursively into dest under the same
            // name.
            for (int i=0 ; i<src.listFiles().length ; i++)
            {
                File srcFile = new File(src, files[i]);
                File destFile  =new File(dest, files[i]);
                copy(srcFile, destFile);
            }
        }
        else
        {
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dest)) {

                byte[] buffer = new byte[1024];

                int length;

                // Copies in 1024-byte chunks until read reports no more bytes.
                while((length = in.read(buffer)) > 0)
                    out.write(buffer, 0, length);
            }
        }
    }

    public static void deleteDirectory(String dirName)
    {
        boolean exists = new File(dirName).exists();
        if (exists)
        {
            String[] cmd = {"rm", "-r", dirName};
            Runtime run = Runtime.getRuntime();
            try
            {
                // exec starts rm and returns without waiting for it, so the directory may still
                // exist when this method returns; a failure to start the command is ignored.
                run.exec(cmd);
            }
            catch (IOException ignored) { }
        }
    }

}
