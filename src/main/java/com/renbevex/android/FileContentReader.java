package com.renbevex.android;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileContentReader {

	// Reads up to 1024 chars from the given path and trims them;
	// returns null on an I/O error
	public static String readFileText(String path) {
		char buffer[];
		String result = null;
		int countChars = 0;

		try {
			buffer = new char[1024];
			countChars = readChars(path, buffer);
			// Only the chars from a single read are kept. Text past 1024 chars is never read.
			result = String.valueOf(buffer, 0, countChars);
			result = result.trim();
		} catch (IOException e) {
		}
		return result;
	}

	// Reads up to 32 chars from the given path and parses them as an Integer
	public static int readFileInt(String path) throws IOException {
		char buffer[];
		String tmp;
		int countChars = 0;

		buffer = new char[32];
		countChars = readChars(path, buffer);
		tmp = String.valueOf(buffer, 0, countChars);
		// Whitespace and newlines are trimmed before parsing. Non-numeric text throws
		// NumberFormatException, which is not an IOException.
		return Integer.parseInt(tmp.trim());
	}

	/**
	 * Same as readFileInt but parses a long, with the same 32-char limit.
	 */
	public static long readFileLong(String path) throws IOException {
		char buffer[];
		String tmp;
		int countChars = 0;

		buffer = new char[32];
		countChars = readChars(path, buffer);
		tmp = String.valueOf(buffer, 0, countChars);
		return Long.parseLong(tmp.trim());
	}

	private static int readChars(String path, char[] buffer)
			throws IOException {
		InputStreamReader in;
		int countChars = 0;

		in = new InputStreamReader(new FileInputStream(path));
		try {
			// A single read call. The count returned is what the callers slice with.
			countChars = in.read(buffer);
		} finally {
			in.close();
		}
		return countChars < 0 ? 0 : countChars;
	}
}
