/*
 * Copies bytes between files, streams and app assets through one 1024-byte loop in copyStream. The
 * other two methods call it after opening their streams and close the streams themselves. copyFile
 * reports any I/O failure as false, while copyAsset lets I/O errors propagate to the caller.
 */
package com.renbevex.android;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {

	public static boolean copyFile(File src, File dst) {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			in = new BufferedInputStream(new FileInputStream(src));
			// Passing false truncates dst, so an existing file is overwritten rather than appended
			// to.
			out = new BufferedOutputStream(new FileOutputStream(dst, false));
			copyStream(in, out);
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}

	public static boolean copyStream(InputStream in, OutputStream out)
			throws IOException {

		// Returns false without reading anything. The loop never closes either stream, so callers
		// must.
		if ((in == null) || (out == null)) {
			return false;
		}

		byte[] buffer = new byte[1024];
		int read = in.read(buffer);

		while (read != -1) {
			out.write(buffer, 0, read);
			read = in.read(buffer);
		}

		return true;
	}

	public static boolean copyAsset(Context context,
			String filename, boolean overwrite) throws IOException {

		// The target is a file of this name in the app's private files directory, and the same
		// name is used to open the asset.
		File out = context.getFileStreamPath(filename);
		if (!overwrite && out.exists()) {
			return true;
		}

		InputStream in = context.getAssets().open(filename);
		OutputStream fos = null;

		try {
			fos = new FileOutputStream(out);

			copyStream(in, fos);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} finally {
				// The nested finally ensures fos is still closed when in.close() throws.
				if (fos != null) {
					fos.close();
				}
			}
		}

		return true;
	}
}
