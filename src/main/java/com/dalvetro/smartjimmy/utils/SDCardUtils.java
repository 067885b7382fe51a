/*
 * Wraps external-storage access: a mount check gates the root lookup, the size queries, and
 * byte-level reading, writing and copying of files. Other methods delete files or read sizes and
 * bytes from the app's assets. The static helpers work on their own, whereas deleteFile,
 * getFileSizeFromAssets and getByteFromAssets need an instance. getByteFromAssets also leaves its
 * result in the shared Assetsbuffer field, which the next call replaces.
 */
package com.dalvetro.smartjimmy.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sdcard操作的一些方法
 */
public class SDCardUtils {
	byte[] Assetsbuffer;

	/**
	 * SDCard是否存
	 */
	public static boolean isMounted() {
		// When storage is not mounted, the read, write and copy methods return null or false, and
		// the size methods return 0.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 获取sdcard根目录路径
	 */
	public static String getRoot() {
		String result = null;
		if (isMounted()) {
			result = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return result;
	}

	/**
	 * 获取sdcard总大小
	 */
	@SuppressWarnings("deprecation")
	public static long getTotalSize() {
		long result = 0;
		if (isMounted()) {
			StatFs statFs = new StatFs(getRoot());
			// Casting to long before multiplying keeps large cards from overflowing int: 1,000,000
			// blocks of 4096 bytes give 4,096,000,000, which is above Integer.MAX_VALUE of
			// 2,147,483,647.
			result = (long) statFs.getBlockCount() * statFs.getBlockSize();
		}
		return result;
	}

	/**
	 * 获取sdcard可用大小
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableSize() {

		long result = 0;
		if (isMounted()) {
			StatFs statFs = new StatFs(getRoot());

			result = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
		}
		return result;
	}

	/**
	 * 读取文件
	 */
	public static byte[] readFile(File path) {

		if (isMounted()) {
			FileInputStream fis = null;
			try {
				// Reads in 1024-byte chunks, so a 2500-byte file takes reads of 1024, 1024 and 452
				// bytes. An empty file gives an empty array, and null comes back only when storage
				// is unmounted or an IOException occurs.
				fis = new FileInputStream(path);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = fis.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				return bos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 写入文件
	 */
	public static boolean writeFile(byte[] data, File des) {

		if (isMounted()) {
			FileOutputStream fos = null;
			try {
				// FileOutputStream truncates an existing file, so the old contents are replaced
				// rather than appended to.
				fos = new FileOutputStream(des);
				fos.write(data);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 复制文件
	 */
	public static boolean copyFile(String src, String des) {

		if (isMounted()) {
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(src));
				bos = new BufferedOutputStream(new FileOutputStream(des));
				int b;
				// Bytes go one at a time through the buffered streams, and closing bos in the
				// finally block flushes what is still buffered to des.
				while ((b = bis.read()) != -1) {
					bos.write(b);
				}
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean FileIsExists(Context context, String path) {
		context.getFilesDir();
		File file = new File(path);
		return file.exists();
	}

	// 删除文件
	public void deleteFile(File file) {

		if (file.exists()) { // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				// Children are removed first because a directory can only be deleted once it is
				// empty, and the recursion goes depth-first down every subdirectory.
				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					this.deleteFile(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
			file.delete(); // 删除文件夹
		} else {
			Log.i("ADGN", "文件不存在");
		}
	}

	/**
	 * 取得文件大小
	 */
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			size = fis.available();
			fis.close();
		} else {
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}
	
	public long getFileSizeFromAssets(String fileName,Context context){
		// Starts at 1, so when the asset can't be opened the method returns 1 rather than 0 or a
		// negative value.
		long lenght=1;
		try {
			
			InputStream in = context.getResources().getAssets().open(fileName);
			  
			lenght = in.available();
			in.close();
			
		} catch (Exception e) {
			Log.i("ADGN", "获取Assets长度错误" + fileName);
			e.printStackTrace();
		}
		return lenght;
	}
	
	/**
	 * The result lives in the Assetsbuffer field; a failure leaves it null.
	 */
	public byte[] getByteFromAssets(String fileName,Context context){
		
		try {
			
			InputStream in = context.getResources().getAssets().open(fileName);
			  
			// The buffer is sized from available(), and then a single read call copies the stream
			// into it.
			int lenght = in.available();
			//创建byte数组  
			Assetsbuffer = new byte[lenght];
			in.read(Assetsbuffer);
			in.close();
			
		} catch (Exception e) {
			Assetsbuffer = null;
			Log.i("ADGN", "获取Assets的Byte数据错误" + fileName);
			e.printStackTrace();
		}
		return Assetsbuffer;
		
	}

}
