/*
 * Lists the directory once and deletes every regular file whose name differs from fileName;
 * subdirectories are kept.
 */
package com.uc.browser.webwindow;

import java.io.File;

/**
 * Run on a background thread when a file in the picture viewer's temp directory was handed out:
 * the other temp files are deleted, so only the latest one stays.
 */
final class PicViewFileTask implements Runnable {

	final String fileName;
	final String directory;

	PicViewFileTask(String fileName, String directory) {
		this.fileName = fileName;
		this.directory = directory;
	}

	@Override
	public final void run() {
		File[] files = new File(directory).listFiles();
		// listFiles returns null when the path is not a directory or cannot be read, in which case
		// nothing is deleted.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && !file.getName().equals(fileName)) {
				file.delete();
			}
		}
	}
}
