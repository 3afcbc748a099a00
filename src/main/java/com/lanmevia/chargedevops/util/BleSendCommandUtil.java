/*
 * Sends a string to a BLE device through FastBle by writing it to one fixed service and
 * characteristic, and logs both the outgoing string and the write result.
 */
package com.lanmevia.chargedevops.util;

import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.UnsupportedEncodingException;

public class BleSendCommandUtil {
    public static void bleWrite(BleDevice bleDevice, String str){
        Log.e("发送的string数据=====",str);
        // The string is turned into a hex string and back into bytes through HexStrUtil, so the
        // bytes written are whatever that round trip yields.
        byte[] bytes = HexStrUtil.hexStringToByte(HexStrUtil.str2HexStr(str));//String转Hex
        // The false argument tells FastBle not to split the data into packets. The call returns at
        // once, and the outcome reaches only the callbacks below, which just log it.
        BleManager.getInstance().write(
                bleDevice,
                "a6ed0201-d344-460a-8075-b9e8ec90d71b",
                "a6ed0203-d344-460a-8075-b9e8ec90d71b",
                bytes,
                false,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        String s = null;
                        try {
                            s = new String(justWrite,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.d("发送成功数据是======", s);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e("发送失败======", exception.toString());

                    }
                });
    }
}
