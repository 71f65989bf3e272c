package com.meldara.communication.protocol;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议解析辅助类
 */
public class AnalysisHelper {

    /**
     * 解析后台返回的异常数据（包异常、协议异常，服务器异常等）
     *
     * @param resultJsonData 后台返回的json数据
     * @param key            需解析的需，例如:"failedInfo"
     * @return json中对应key的value
     */
    public static String getValueFromJson(String resultJsonData, String key) {

        // Stays "" when the text is not valid JSON or the key is absent, so callers get an empty
        // string instead of an exception.
        String failedMsg = "";
        try {
            JSONObject jsonObject = new JSONObject(resultJsonData);
            // getString throws JSONException when the key is missing, which the catch turns into
            // the empty default.
            failedMsg = jsonObject.getString(key);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return failedMsg;
    }

    /**
     * 对象转json
     *
     * @param object 对应的bean对象
     * @return json数据
     */
    public static String toJson(Object object) {

        // Gson writes the object's fields, including inherited ones, and uses field names as JSON
        // keys.
        return new Gson().toJson(object);
    }

    /**
     * 协议转对象
     *
     * @param resultJsonData 后台返回json数据
     * @param classB         对应的bean类
     * @return json数据对应的bean实例
     */
    public static Object toProtocol(String resultJsonData, Class classB) {

        // Gson returns null for an empty string, which callers reading unsaved data depend on.
        return new Gson().fromJson(resultJsonData, classB);
    }

}
