/*
 * Log-directory listing. Gson turns the "file_directorys" JSON array into a List of names, and
 * leaves it null when the key is absent.
 */
package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonLogDir extends JsonBase {
    //应答命名头部[get=日志文件]
    @SerializedName("get")
    public String getLogDirectorys;          // 固定值 get_log_directorys

    @SerializedName("file_directorys")
    public List<String> fileDirectorys;
}
