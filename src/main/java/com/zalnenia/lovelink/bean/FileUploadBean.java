package com.zalnenia.lovelink.bean;

import java.io.Serializable;

/**
 * A local file to upload: filePath is read from disk and fileName is the name sent with the
 * multipart "file" part.
 */
public class FileUploadBean implements Serializable {

    /**
     * This is only the name sent with the upload. It need not match the last part of filePath.
     */
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
