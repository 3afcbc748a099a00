/*
 * Request body for listing a directory: the base "get" and "token" keys plus a "file_directory"
 * path.
 */
package com.lanmevia.chargedevops.data.requestbean;

import com.google.gson.annotations.SerializedName;

public class GetFileListInfo extends BaseRequestInfo {

    //目录项路径
    @SerializedName("file_directory")
    public String fileDirectory;

    public GetFileListInfo(String get, String token, String fileDirectory) {
        super(get, token);
        this.fileDirectory = fileDirectory;
    }
}
