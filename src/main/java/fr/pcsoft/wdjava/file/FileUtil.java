/*
 * Normalises path separators and reads whole files into memory while reporting progress.
 */
package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.Listener;
import fr.pcsoft.wdjava.core.ressources.messages.Messages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the runtime.
 */
public final class FileUtil {
	private FileUtil() {
	}

	public static String normalize(String path) {
		// Backslashes become forward slashes, so "a\b" gives "a/b".
		return path.replace('\\', '/');
	}

	public static byte[] readBytes(String path, Listener listener) throws FileException {
		// File.length gives 0 for an absent file, so the total sent to the listener can be 0.
		long total = new File(path).length();
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Each chunk is at most 8192 bytes, and the loop stops when read returns -1 at the end
			// of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				if (listener != null) {
					listener.onProgress(out.size(), total);
				}
			}
			return out.toByteArray();
		}
		catch (IOException e) {
			// Any read failure, including an absent file, becomes a FileException whose message
			// names the path, with the IO message as its detail.
			throw new FileException(Messages.getMessage("FICHIER_ILLISIBLE", path), e.getMessage());
		}
	}
}
