/*
 * Download request adding "file_name" and "directory_name" keys to the base "get" and "token".
 */
package com.lanmevia.chargedevops.data.requestbean;

import com.google.gson.annotations.SerializedName;

public class StartDownFileInfo extends BaseRequestInfo {

    //下载的文件名称
    @SerializedName("file_name")
    public String fileName;
    //目录名称
    @SerializedName("directory_name")
    public String directoryName;

    /**
     * Argument order is get, token, file name, then directory; swapped Strings still compile.
     */
    public StartDownFileInfo(String get, String token, String fileName, String directoryName) {
        super(get, token);
        this.fileName = fileName;
        this.directoryName = directoryName;
    }
}
