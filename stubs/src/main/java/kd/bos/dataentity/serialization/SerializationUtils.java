/*
 * Stand-in for the platform's JSON serialization, handed on to fastjson. Part of the host stand-in in stubs/.
 */
package kd.bos.dataentity.serialization;

import com.alibaba.fastjson.JSON;

public class SerializationUtils {

    public static <T> T fromJsonString(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
