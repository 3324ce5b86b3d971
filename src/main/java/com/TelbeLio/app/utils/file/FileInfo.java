/*
 * Plain holder pairing a file name with its path; fields are package-private.
 */
package com.TelbeLio.app.utils.file;

public class FileInfo {
	//包含后缀名
	String fileName;
	String filePath;
}
