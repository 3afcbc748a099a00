/*
 * File-download message with the file name, total size and package count. The "get" key is mapped
 * onto start_down_file.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

public class JsonDownFile extends JsonBase {
    @SerializedName("file_name")
    public String fileName;          // 文件名    如log200429
    @SerializedName("file_size")
    public int fileSize;             // 文件总大小
    @SerializedName("package_number")
    public int packageNumber;        // 文件总包数

    //应答命名头部[get=开始下载]
    @SerializedName("get")
    public String start_down_file;          // 固定值 start_down_file

}
