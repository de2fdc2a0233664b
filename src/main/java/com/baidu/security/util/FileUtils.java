/*
 * File, process and package helpers. They copy files to a backup folder on external storage, run
 * commands and capture their output, filter CPU details, list system APK paths and append text to
 * cache files. Failures are printed or logged and turned into empty results rather than thrown,
 * and every stream is closed through closeQuietly.
 */
package com.baidu.security.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.baidu.security.config.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	public static final String logTag = Config.logTag;
	/**
	 * Sits under the external storage root, and it ends with a separator so that file names can be
	 * appended to it directly.
	 */
	public static final String backupDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.back/";

	/**
	 * Accepts null; an IOException from close is printed and swallowed so that cleanup in finally
	 * blocks never throws.
	 */
	public static void closeQuietly(Closeable closeable){
		try {
			if (closeable != null) {
				closeable.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints only when Config.debuggable is set; a null throwable is ignored.
	 */
	public static void printException(Throwable e){
		if(e != null && Config.debuggable){
			e.printStackTrace();
		}
	}
	/**
	 * @param source  源文件位置
	 * @return  备份文件位置
	 */
	public static String backupFile(String source){
		LogUtils.info(logTag, "================= backupFile source path : " + source);
		File backDirFile = new File(backupDir);
		if(!backDirFile.exists()){
			LogUtils.info(logTag,"================= create back dir : " + backupDir);
			// The result of mkdirs is ignored; if the folder cannot be made, the output stream
			// below fails and the method returns "".
			backDirFile.mkdirs();
		}
		// Prefixes the current time in milliseconds to the bare file name, so repeated backups of
		// one file do not overwrite each other: "/a/b.apk" at 12345 ms gives backupDir +
		// "12345b.apk".
		String targetPath = backupDir + System.currentTimeMillis()+getFileName(source);
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(targetPath);
			byte[] buffer = new byte[1024];
			int count = 0;
			while((count = in.read(buffer)) > 0){
				out.write(buffer, 0, count);
			}
			out.flush();
			// The finally block still closes both streams after this return.
			return targetPath;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeQuietly(in);
			closeQuietly(out);
		}
		// Reached only when opening, reading or writing failed.
		return "";
	}
	
	public static final String getFileName(String filePath){
		// Splits on the platform separator and keeps the last piece. A trailing separator is
		// dropped by split, so "a/b/" gives "b", and a path with no separator comes back whole.
		String[]filePaths = filePath.split(File.separator);
		return filePaths[filePaths.length -1];
	}
	
	/**
	 * Collects the APK source path of each installed package whose FLAG_SYSTEM bit is set.
	 */
	public static List<String> getSystemAppPaths(Context context){
        List<String> sysApps = new ArrayList<String>();
        try {
            final List<PackageInfo> infos = context.getPackageManager()
                    .getInstalledPackages(0);
            for (PackageInfo info : infos) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    sysApps.add(info.applicationInfo.sourceDir);
                }
            }

            LogUtils.info(logTag, " getSystemAppsPaths system apps list size : "
                    + sysApps.size() + " ; infos size : " + infos.size() + " ; sysApps : "
                    + sysApps.toString());
        } catch (Exception e) {
            // Returns whatever paths were gathered before the failure.
            LogUtils.verbose(logTag, "getSystemAppsPaths throw Exception sysApps clear");
            if (Config.debuggable) {
                e.printStackTrace();
            }
        }
        return sysApps;
    }
	
    /**
     * Runtime.exec splits the command on whitespace and runs it without a shell. Only standard
     * output is read, until end of stream, and it is decoded with the default charset. An
     * IOException yields "".
     */
    public static String execCommand(final String cmdstr) {  
        Runtime run = Runtime.getRuntime();  
        Process process = null;  
        InputStream is = null;  
        ByteArrayOutputStream baos = null;
        byte[] output = null;
        try {  
            process = run.exec(cmdstr);  
            is = process.getInputStream();  
            baos = new ByteArrayOutputStream();
            final byte[] buf=new byte[1024];
            int count = 0;
            while((count = is.read(buf)) != -1){
            	baos.write(buf, 0, count);
            }
            baos.flush();
            baos.close();
            output = baos.toByteArray();
        }catch (IOException e) {  
            e.printStackTrace();  
        }finally{
        	closeQuietly(is);
        	closeQuietly(baos);
        	try{
        		if(process != null){
        			process.destroy();
        		}
        	}catch(Exception e){}
        }
        if (output == null) {
            return "";
        }
        return new String(output);
    }
    
    
    /**
     * Runs "cat /proc/cpuinfo" and keeps the lines that contain "Processor", "Hardware" or
     * "Revision", matched case-sensitively. Their values are joined with "/", and "" is returned
     * if none match or the read fails.
     */
    public static String readCpuInfo(){
    	String cpuInfo = "";
        Runtime runtime = Runtime.getRuntime();  
        Process process = null;  
        InputStream is = null;  
        try {
            process = runtime.exec("cat /proc/cpuinfo");  
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while((line = br.readLine()) != null){
            	if(line.contains("Processor") || line.contains("Hardware") || line.contains("Revision")){
	            	String[] props = line.split(":");
	            	// Keeps only the text after the last colon, trimmed: "Processor : ARMv7" and
	            	// "Hardware : X" give "ARMv7/X".
	            	sb.append(props[props.length-1].trim()+"/");
            	}
            }
            // drop the trailing "/" separator
            if (sb.length() > 0) {
                cpuInfo = sb.toString().substring(0, sb.length()-1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	closeQuietly(is);
            try{
            	if (process!=null) {
                    process.destroy();
                }
            } catch(Exception e){}
        }
        return cpuInfo;
    }
    
	
	public static void appendToCacheFile(Context context,String fileName,String content ){
		File file = new File(context.getCacheDir() + File.separator + fileName);
		FileWriter fileWriter = null;
		try {
			
			// Opens in append mode and creates the file if it is missing; the text is written in
			// the default charset, and errors are printed, not thrown.
			fileWriter = new FileWriter(file, true);
			fileWriter.write(content);
			fileWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeQuietly(fileWriter);
		}
	}
	
  
	
}
