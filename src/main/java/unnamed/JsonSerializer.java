/*
 * Serialises a LogEvent by reflecting over its declared getter methods into a nested map and
 * wrapping that map in a JSONObject. Parsing is handed to ReflectJsonConverter.toObject. A null
 * event yields a fixed message instead of JSON. fromJson returns null when the input is null or
 * any step throws.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonSerializer implements JsonConverter {
    @Override
    public String toJson(LogEvent o) {
        return (o == null) ? "无效输出信息" : new JSONObject(toMap(o)).toString(); //名称值对
    }

    //将json字符串转换成对象
    @Override
    public LogEvent fromJson(String json) {
        LogEvent resObj = null;
        try {
            JSONObject jsonObject = (json == null) ? null : new JSONObject(json);
            if (jsonObject == null) {
            } else {
                Log.d("MainActivity_json_J", jsonObject.toString());
                // A fresh ReflectJsonConverter does the field matching, so its rules on unknown
                // keys and setter types apply here too.
                resObj = (LogEvent) new ReflectJsonConverter().toObject(new LogEvent().getClass(), jsonObject);
                Log.d("MainActivity_logEvent_J", resObj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resObj;
    }

    private Map<String, Object> toMap(Object o) { //得到每一个介入域的信息，并将相关信息封装在map集合中
        Map<String, Object> map = new HashMap<>();
        // getDeclaredMethods leaves out inherited getters, so only getters declared on the
        // object's own class become keys.
        Method[] arrayMetho = o.getClass().getDeclaredMethods(); //根据反射包，得到该类的所有方法
        if (null == arrayMetho || arrayMetho.length <= 0) {
            return map;
        }
        for (Method method : arrayMetho) {  //将相关方法名中的变量名单独拿出存放在键值对中
            try {
                if (method.getName().startsWith("get")) {  //如果是getter方法
                    String oFiledName = method.getName();
                    // Strips the get prefix and lowercases the first letter, so getLogLevel
                    // becomes logLevel; a method named just get throws on charAt(0) and is skipped
                    // by the catch.
                    oFiledName = oFiledName.substring(oFiledName.indexOf("get") + 3);
                    oFiledName = oFiledName.toLowerCase().charAt(0) + oFiledName.substring(1);
                    // A getter that takes parameters fails here with an exception that the catch
                    // logs, so it is left out of the map.
                    Object resObj = method.invoke(o, (Object[]) null);
                    // Complex values recurse into a nested map; simple values become strings and
                    // null becomes an empty string, so numbers and booleans end up as JSON
                    // strings.
                    if (resObj != null && isComplexValue(resObj)) {
                        map.put(oFiledName, toMap(resObj));
                    } else {
                        map.put(oFiledName, resObj == null ? "" : resObj.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private boolean isComplexValue(Object value) {  //判断是否是复杂类型
        boolean bln = true;
        // LogLevel values count as simple, so they are written by toString, matching the valueOf
        // lookup in ReflectJsonConverter.toArgs.
        if (value instanceof Integer ||
                value instanceof String ||
                value instanceof Boolean ||
                value instanceof Long ||
                value instanceof Float ||
                value instanceof Double ||
                value instanceof LogDefs.LogLevel
        )
            bln = false;
        return bln;
    }
}
