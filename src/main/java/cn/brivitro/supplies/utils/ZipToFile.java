/*
 * Extracts zip archives into a directory. upZipFile and Unzip check each output path with
 * checkInside before writing and throw for entries that resolve outside the target. upZipFile
 * reads through ZipFile and rebuilds names from ISO-8859-1 bytes as GB2312, with getRealFileName
 * handling nested paths. Unzip streams the archive and keeps names as the stream decodes them.
 */
package cn.brivitro.supplies.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 解压文件
 *         upZipFile(new File(filePath),unzipPath);
 *
 *
 */
public class ZipToFile {

	/**
	 * folderPath is joined to entry names by plain concatenation, so it needs a trailing
	 * separator. The method returns 0 when it completes; any I/O or path failure propagates as an
	 * exception.
	 */
	@SuppressWarnings("unchecked")
	public static int upZipFile(File zipFile, String folderPath)
			throws ZipException, IOException {
		ZipFile zfile = new ZipFile(zipFile);
		Enumeration zList = zfile.entries();
		ZipEntry ze = null;
		byte[] buf = new byte[1024];
		while (zList.hasMoreElements()) {
			ze = (ZipEntry) zList.nextElement();
			if (ze.isDirectory()) {
				Log.d("upZipFile", "ze.getName() = " + ze.getName());
				String dirstr = folderPath + ze.getName();
				// Takes the name's ISO-8859-1 bytes and reads them again as GB2312, so directory
				// names stored in that encoding come out as intended.
				dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
				Log.d("upZipFile", "str = " + dirstr);
				File f = checkInside(folderPath, new File(dirstr));
				// mkdir creates only the last level, so its parent directories must already exist.
				f.mkdir();
				continue;
			}
			Log.d("upZipFile", "ze.getName() = " + ze.getName());
			OutputStream os = new BufferedOutputStream(new FileOutputStream(
					checkInside(folderPath, getRealFileName(folderPath, ze.getName()))));
			InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
			int readLen = 0;
			// Copies in 1024-byte chunks until read returns -1.
			while ((readLen = is.read(buf, 0, 1024)) != -1) {
				os.write(buf, 0, readLen);
			}
			is.close();
			os.close();
		}
		zfile.close();
		return 0;
	}

	/**
	 * Compares canonical paths, so ".." parts and symlinks are resolved first. For example, base
	 * /data/out with target /data/out/../x resolves to /data/x, which fails the "/data/out/"
	 * prefix test and throws ZipException. The separator is appended so that /data/outside does
	 * not pass as lying under /data/out. The base directory itself is accepted.
	 */
	private static File checkInside(String baseDir, File target) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new ZipException("Entry is outside of the target dir: " + target.getPath());
		}
		return target;
	}

	/**
	 * Splits on "/", converts each part from ISO-8859-1 bytes to GB2312 and creates the
	 * intermediate directories once they are checked to lie inside baseDir. "a/b/c.txt" becomes
	 * baseDir/a/b/c.txt and creates baseDir/a/b. A name without "/" is returned unconverted under
	 * baseDir.
	 */
	public static File getRealFileName(String baseDir, String absFileName) throws IOException {
		String[] dirs = absFileName.split("/");
		File ret = new File(baseDir);
		String substr = null;
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				substr = dirs[i];
				try {
					substr = new String(substr.getBytes("8859_1"), "GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ret = new File(ret, substr);

			}
			Log.d("upZipFile", "1ret = " + ret);
			// The check runs before mkdirs, so no directory is created outside baseDir.
			checkInside(baseDir, ret);
			if (!ret.exists())
				ret.mkdirs();
			substr = dirs[dirs.length - 1];
			try {
				substr = new String(substr.getBytes("8859_1"), "GB2312");
				Log.d("upZipFile", "substr = " + substr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ret = new File(ret, substr);
			Log.d("upZipFile", "2ret = " + ret);
			return ret;
		}
		// 位于压缩包根目录的文件
		return new File(ret, absFileName);
	}

	/**
	 * 解压zip文件
	 *
	 * @param zipFileString
	 *            压缩文件路径
	 * @param outPathString
	 *            目标路径
	 */
	public static void Unzip(String zipFileString, String outPathString) {
		try {
			FileInputStream inZip = new FileInputStream(zipFileString);
			ZipInputStream zipIn = new ZipInputStream(
					new BufferedInputStream(inZip));
			ZipEntry zipEntryIn ;
			while ((zipEntryIn = zipIn.getNextEntry()) != null) {
				try{
				Log.i("Unzip: ",  "=" + zipEntryIn);
				int size = 0;
				byte[] buffer = new byte[4096];
				String szName = zipEntryIn.getName();
				// The path is checked before any directory or file is made. A rejected entry
				// throws into the per-entry catch and is skipped.
				File dir = checkInside(outPathString, new File(outPathString + szName));
				// A directory entry only makes the directory.
				if (zipEntryIn.isDirectory()) {
					dir.mkdirs();
					continue;
				}
				// Parents are created here because a file entry may come before its directory
				// entry, or have none.
				File dirFile = new File(dir.getParent());
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				FileOutputStream out = new FileOutputStream(dir);
				BufferedOutputStream bos = new BufferedOutputStream(out, buffer.length);
				while ((size = zipIn.read(buffer, 0, buffer.length)) != -1) {
					bos.write(buffer, 0, size);
				}
				bos.flush();
				bos.close();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			zipIn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void upZipFile2(File zipFile, String folderPath) throws ZipException, IOException {
		ZipFile zfile = new ZipFile(zipFile);
		Enumeration zList = zfile.entries();
		ZipEntry ze = null;
		while (zList.hasMoreElements()) {
			ze = (ZipEntry) zList.nextElement();
			InputStream in = zfile.getInputStream(ze);
			File file = new File(folderPath);
			if (!file.exists()) {
				//注意这里是父目录是否存在
				if(!file.getParentFile().exists()){
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			}
			OutputStream out = new FileOutputStream(file);
			int len = 0;
			byte[] buffer = new byte[1024];
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		}
		zfile.close();
	}
}
