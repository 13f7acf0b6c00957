package unnamed;

/**
 * The BI event sender that GlobalConfig.sender holds for the SDK; GlobalConfig calls nothing on it.
 */
public interface EventDispatcher {
}
