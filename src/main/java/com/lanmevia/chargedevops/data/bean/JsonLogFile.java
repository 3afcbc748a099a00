/*
 * Log-file listing. The "files" array becomes a List of names, and "get" holds the header string.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonLogFile extends JsonBase {
    //应答命名头部[get=日志文件]
    @SerializedName("get")
    public String get_log_files;          // 固定值 get_log_files

    @SerializedName("files")
    public List<String> files;
}
