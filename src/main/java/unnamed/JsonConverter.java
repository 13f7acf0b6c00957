/*
 * Declares conversion of LogEvent objects to and from JSON strings.
 */
package unnamed;

//定义序列化接口
public interface JsonConverter {
    public String toJson(LogEvent o);  //序列化LogEvent的方法
    public LogEvent fromJson(String json);  //对json字符串进行反序列化
}
