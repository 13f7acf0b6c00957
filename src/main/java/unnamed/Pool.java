/*
 * Object reuse contract: acquire takes an object out and release hands one back.
 */
package unnamed;

public interface Pool<T> {
	/**
	 * 从池中取出一个对象
	 */
	T acquire();

	void release(T t);
}
