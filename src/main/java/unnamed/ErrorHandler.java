/*
 * An implementation either absorbs the error it is given or rethrows it.
 */
package unnamed;

/**
 * 程序错误处理器
 */
public interface ErrorHandler {

	void onError(Throwable e) throws Throwable;
}
