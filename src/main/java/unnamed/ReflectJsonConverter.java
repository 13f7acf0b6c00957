/*
 * Builds a LogEvent, or any class with a no-argument constructor, from JSON by reflection.
 * toObject copies the JSON keys into a map, finds a declared field of the same name and its public
 * setter, and calls that setter with a converted value. Nested objects recurse into toObject, and
 * arrays become an ArrayList through toArrayArgs and toList. Other values are parsed by the
 * field's type name in toArgs. toJson here only calls LogEvent.toString, so its output depends on
 * that method.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 反射方式转换 */
public class ReflectJsonConverter implements JsonConverter {

    @Override
    public String toJson(LogEvent o) {
        return (o == null) ? "无效输出信息" : o.toString();
    }

    @Override
    public LogEvent fromJson(String json) {
        // Stays null for null input, unparsable JSON or any other reflection failure, because every
        // exception is caught below; keys with no declared field or public setter are skipped.
        LogEvent resObj = null;
        try {
            JSONObject jsonObject = (json == null) ? null : new JSONObject(json);
            if (jsonObject == null) {
            } else {
                Log.d("MainActivity_json_d", jsonObject.toString());
                resObj = (LogEvent) toObject(new LogEvent().getClass(), jsonObject);
                Log.d("MainActivity_logEvent_d", resObj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resObj;
    }

    /**
     * Returns null for null input; otherwise the class needs a public no-argument constructor and
     * obj must be a JSONObject, which toMap requires. Exceptions from calling a setter propagate
     * to the caller, while lookup failures are skipped.
     */
    public Object toObject(Class<?> clazz, Object obj)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {

        Object object = null;
        if (null == obj) {
            return object;
        }
        object = clazz.newInstance();
        Map<String, Object> vm = toMap(obj);
        for (Map.Entry<String, Object> entry : vm.entrySet()) {  //将输入Map内容填充到新创建的对象中
            String key = entry.getKey();  //域名
            Object value = entry.getValue();
            Method invokeMethod = null;
            Field field = null;
            try {
                // Keys with no declared field of that exact name, or no public setter taking the
                // field's type, are logged and skipped; getDeclaredField ignores inherited fields,
                // so superclass properties are never set.
                field = clazz.getDeclaredField(key);
                invokeMethod = clazz.getMethod(setterName(field.getName()), field.getType());  //通过域名构建对应的Setter方法
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // A nested object becomes an instance of the field's own type, built by the same
            // rules.
            if (value instanceof JSONObject) {   //递归构建
                invokeMethod.invoke(object, toObject(field.getType(), value));
                continue;
            }
            if (value instanceof JSONArray) {   //a.集合引用的是单类型对象，递归构建 b.集合引用的是基本类型对象
                invokeMethod.invoke(object, toArrayArgs(field.getType(), (JSONArray) value));
                continue;
            }
            // Scalars are converted by field type name; for example, an int field with JSON value
            // 42 gets Integer.valueOf("42").
            invokeMethod.invoke(object, toArgs(field.getType(), value));
        }
        return object;
    }

    private Map<String, Object> toMap(Object obj) {
        // Values are read with opt and kept raw, so nested JSONObject and JSONArray values pass
        // through for toObject to dispatch on.
        JSONObject json = obj instanceof JSONObject && null != obj ? (JSONObject) obj : null;
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> iteratorObj = json.keys(); //JSONObject 自带迭代器
        while (iteratorObj.hasNext()) {
            String key = iteratorObj.next(); //json key值
            Object value = json.opt(key);  //得到json中的key对应的value
            map.put(key, value);
        }
        return map;
    }

    private Object[] toArgs(Class<?> Class, Object object) {  //得到基本类型的参数
        Object obj[] = null;
        // Class.toString gives "int" for a primitive and "class java.lang.String" for a class, so
        // after simpleName the switch sees "int" or "String".
        String type = simpleName(Class.toString());
        // A null value returns null rather than an argument array.
        if (null != type && null != object) {
            switch (type) {
                case "int":
                    obj = new Object[]{Integer.valueOf(object.toString())};
                    break;
                case "String":
                    obj = new Object[]{object};
                    break;
                case "float":
                    obj = new Object[]{Float.valueOf(object.toString())};
                    break;
                case "double":
                    obj = new Object[]{Double.valueOf(object.toString())};
                    break;
                case "short":
                    obj = new Object[]{Short.valueOf(object.toString())};
                    break;
                case "long":
                    obj = new Object[]{Long.valueOf(object.toString())};
                    break;
                case "byte":
                    obj = new Object[]{Byte.valueOf(object.toString())};
                    break;
                case "boolean":
                    obj = new Object[]{Boolean.valueOf(object.toString())};
                    break;
                case "char":
                    // Takes the first character of the value's text, so "abc" gives 'a'; empty
                    // text throws.
                    obj = new Object[]{object.toString().charAt(0)};
                    break;
                default:
                    // Every type name not listed, boxed Integer included, is resolved as a
                    // LogDefs.LogLevel constant, so the value's text must match a constant name
                    // exactly.
                    obj = new Object[]{LogDefs.LogLevel.valueOf(object.toString())};
                    break;
            }
        }
        return obj;
    }

    private String simpleName(String name) {  //拿到该类型的后半部分类型
        // Keeps the text after the last dot: "class java.lang.String" gives "String", and "int"
        // stays "int".
        return (null == name) ? null : (name.contains(".") ? name.substring(name.lastIndexOf(".") + 1, name.length()) : name);
    }

    private String setterName(String key) {  //注意将字符串的首字母转换成大写
        // Upper-cases only the first letter: level gives setLevel; a null or empty key gives null.
        return (null != key && !"".equals(key)) ? ("set" + key.toUpperCase().charAt(0) + key.substring(1)) : null;
    }

    /**
     * Only a field type that can be instantiated and is a Collection, or that accepts an ArrayList,
     * gets a value, a one-element array holding the list. An interface type such as List gets the list.
     */
    private Object[] toArrayArgs(Class<?> clazz, JSONArray obj) { //生成当前域名的集合对象
        Object object[] = null;
        if (!"".equals(obj) && null == obj) {
            return object;
        }
        // toObject always passes field.getType(), so this branch is not reached from there; here
        // the elements come back as a plain array.
        if (null == clazz) {
            object = toList(obj).toArray();
            return object;
        }
        Object instance = null;
        try {
            // Interfaces such as List cannot be instantiated; the exception is logged, instance
            // stays null, and the assignability test below decides.
            instance = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a List field, List.isAssignableFrom(ArrayList) is true, so the setter receives the
        // converted ArrayList; a String[] field matches neither test and yields null.
        if (instance instanceof Collection || clazz.isAssignableFrom(ArrayList.class)) {  //处理为list集合对象的情况
            Log.d("MainActivity_list1", toList(obj).toString());
            object = new Object[]{(toList(obj))};  //本类为列表時處理方法
        }
        return object;
    }

    private List<Object> toList(JSONArray obj) {
        ArrayList<Object> list = null;
        if (null == obj) return list;
        list = new ArrayList<Object>();
        try {
            for (int i = 0; i < obj.length(); ++i) {
                // Nested arrays become nested lists and nested objects become maps, not typed
                // objects, so a List field receives raw maps rather than element instances.
                Object value = obj.get(i);  //JSONArray内的元素为JSONArray或JSONObject时，递归转换
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap(value);
                }
                list.add(value);
            }
        } catch (Exception e) {
            // An exception ends the loop but keeps the elements added so far.
            e.printStackTrace();
        }
        return list;
    }
}
