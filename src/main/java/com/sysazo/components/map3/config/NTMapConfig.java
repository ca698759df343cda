package com.sysazo.components.map3.config;

import android.content.Context;

import java.io.File;

public class NTMapConfig {

	/**
	 * データの保存フォルダを取得します。
	 * 
	 * @param context
	 *            アプリケーションコンテキスト
	 * @param dir
	 *            ディレクトリのパス
	 * @return File
	 */
	public static File getMapDirectory(Context context, String dir) {
		// All map data sits under a MapFiles folder inside the app's internal files directory,
		// with dir as a path below it.
		File filesDir = new File(context.getFilesDir(), "MapFiles");
		return new File(filesDir, dir);
	}

	/**
	 * データを削除します。
	 * 
	 * @param context
	 *            アプリケーションコンテキスト
	 * @param dir
	 *            ディレクトリのパス
	 */
	public static void deleteMapData(Context context, String dir) {
		File file = getMapDirectory(context, dir);
		if (!file.exists()) {
			return;
		}
		// Contents are removed first because File.delete does not remove a directory that still
		// has entries.
		deleteRecursively(file);
		file.delete();
	}
	
	/**
	 * すべてのデータを削除します。
	 * 
	 * @param file　File
	 */
	private static void deleteRecursively(File file) {
		if ((file == null) || !file.exists())
			return;
		for (File f : file.listFiles()) {
			if (f.isDirectory()) {
				deleteRecursively(f);
			}
			f.delete();
		}
	}
}
