package com.news.util;

import java.io.File;

public class FileUtil {

	// Makes the folder and its parents; true when it exists afterwards
	public static boolean createDirectory(String path){
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
