/*
 * Message that MessageDispatcher carries as work data; type picks a count-triggered or a scheduled
 * upload.
 */
package unnamed;

/**
 * 上传队列消息：COUNT 达到条数时上传，SCHEDULE 定时全部上传
 */
public class QueueMessage {
    public enum MessageType {
        COUNT,
        SCHEDULE
    }

    public MessageType type;
}
