/*
 * Holds a device id, an IMEI and a format version, and converts them to and from a JSON object
 * with the keys deviceid, imei and ver. fromJson returns null on empty input, on a missing key, or
 * when the device id is empty. toJson writes all three fields under the same keys, so its output
 * can be read back by fromJson.
 */
package com.baidu.translate.ocr.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息，包括deviceid,imei等
 */
class DeviceInfo {
    private int version = 2;
    public String deviceId;
    public String imei;

    private DeviceInfo() {
    }

    public static DeviceInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jObj = new JSONObject(json);
            String did = jObj.getString("deviceid");
            String imei = jObj.getString("imei");
            int ver = jObj.getInt("ver");
            // An empty IMEI is accepted here and only a null one is rejected, while the device id
            // must be non-empty; a missing key has already thrown and ends in null.
            if (!TextUtils.isEmpty(did) && imei != null) {
                DeviceInfo info = new DeviceInfo();
                info.deviceId = did;
                info.imei = imei;
                info.version = ver;
                return info;
            }
        } catch (JSONException e) {
            DeviceHelper.handleException(e);
        }

        return null;
    }

    public final String toJson() {
        try {
            JSONObject o = new JSONObject();
            o.put("deviceid", deviceId).put("imei", imei).put("ver", version);
            return o.toString();
        } catch (JSONException e) {
            DeviceHelper.handleException(e);
        }
        return null;
    }
}
