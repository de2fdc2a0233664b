/*
 * Runs a shell command line through a spawned "sh" process and returns its standard output as
 * text, and reads Android system properties by reflection. A single shared instance is reached
 * through getInstance. execShell writes the command to the shell's input, then drains the output
 * chunk by chunk through readStream. It returns null when any step throws.
 */
package cn.lansatec.libproject.compile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 执行shell 命令
 */
public class ShellExecutor {
    private ShellExecutor() {

    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call; JVM class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final ShellExecutor instance = new ShellExecutor();
    }

    public static ShellExecutor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Appends 512-byte reads until one returns fewer than 512 bytes or the stream ends, so one
     * call may return only part of the output; it returns "" at end of stream.
     */
    private static String readStream(BufferedInputStream inputStream) {
        if(inputStream == null){
            return  "";
        }
        byte[] buffer = new byte[512];
        int len = 0;
        StringBuilder sb = new StringBuilder();
        try{
            while((len = inputStream.read(buffer))>0){
                sb.append(new String(buffer,0,len));
                if(len < 512){
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  sb.toString();
    }

    public String execShell(String cmdLine) {
        Process process = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            inputStream = new BufferedInputStream(process.getInputStream());

            outputStream.write(cmdLine.getBytes());
            outputStream.write('\n');
            outputStream.flush();
            // Closing the shell's input gives it end-of-input, so it exits after the command and
            // its output stream can end.
            outputStream.close();

            StringBuilder output = new StringBuilder();
            String part;
            // Stops only when readStream returns an empty string.
            while ((part = readStream(inputStream)).length() > 0) {
                output.append(part);
            }
            result = output.toString();
            // Waits for the shell to exit only after its output has been drained.
            process.waitFor();
        }catch (Exception e){
            // 执行失败时返回 null
        }finally {
            if(outputStream != null)
                try{ outputStream.close();}catch (IOException e){e.printStackTrace();}
            if(inputStream != null)
                try{ inputStream.close();}catch (IOException e){e.printStackTrace();}
            if(process != null){
                process.destroy();
            }
        }
        return result;
    }


    /**
     * 获取系统属性
     */
    public String getSystemProperty(String key){
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The null receiver invokes the static get method; any reflection failure yields
            // "unknown" instead.
            Object val = get.invoke(null, key);
            if(val != null){
                value = (String)val;
            }
        }catch (Exception e){
            value = "unknown";
        }
        return value;
    }
}
