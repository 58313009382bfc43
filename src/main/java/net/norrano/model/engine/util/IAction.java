package net.norrano.model.engine.util;

/**
 * 引擎操作接口
 *
 * @param <T>
 */
public interface IAction<T> {

	/**
	 * May throw anything. executeAction wraps it and always passes null args.
	 */
	T execute(Object[] args) throws Throwable;
}
