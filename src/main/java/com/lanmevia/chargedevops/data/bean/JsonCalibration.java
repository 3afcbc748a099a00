package com.lanmevia.chargedevops.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * ctl and step are kept as strings, so compare them as text, e.g. step "3".
 */
public class JsonCalibration extends JsonBase {
    @SerializedName("ctl")
    public String ctl;          //控制命令[SET_METER=0 | FINISH_CALIBRATION=1]
    @SerializedName("step")
    public String step;         //步骤号    [STEP_1=1 |STEP_2=2 |STEP_3=3 |STEP_4=4 |STEP_5=5]
}
