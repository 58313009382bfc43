/*
 * Unchecked exception for engine plugin failures, carrying a message and the underlying cause.
 */
package net.norrano.model.engine.plugin;

/**
 * 模型引擎插件异常
 *
 */
public class PSModelEngineAddinException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PSModelEngineAddinException(IPSModelEngineAddin<?, ?> iPSModelEngineAddin, String strMessage, Throwable cause) {
		super(strMessage, cause);
	}
}
