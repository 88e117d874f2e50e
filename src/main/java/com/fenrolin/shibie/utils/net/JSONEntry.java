/*
 * Holds the four values that encryData serializes with fastjson before AES encryption: the
 * RSA-encrypted data, a source flag, the action name and a timestamp in epoch seconds. Plain
 * getters and setters expose each field, and the constructor sets all four at once.
 */
package com.fenrolin.shibie.utils.net;

public class JSONEntry {
    private String Data;
    private String Flag;
    private String ActionName;
    private String TimeStamp;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getActionName() {
        return ActionName;
    }

    public void setActionName(String actionName) {
        ActionName = actionName;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public JSONEntry(String data, String flag, String actionName, String timeStamp) {
        Data = data;
        Flag = flag;
        ActionName = actionName;
        TimeStamp = timeStamp;
    }


    /**
     * Gives a readable text form; the payload JSON comes from fastjson, not from this method.
     */
    @Override
    public String toString() {
        return "JSONEntry [Data=" + Data + ", Flag=" + Flag + ", ActionName=" + ActionName + ", TimeStamp=" + TimeStamp + "]";
    }


}
