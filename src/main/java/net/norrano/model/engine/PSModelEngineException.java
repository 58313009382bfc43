/*
 * Unchecked exception for model engine failures, carrying a message and, optionally, the
 * underlying cause.
 */
package net.norrano.model.engine;

/**
 * 模型引擎异常
 *
 */
public class PSModelEngineException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PSModelEngineException(IPSModelEngine<?> iPSModelEngine, String strMessage) {
		super(strMessage);
	}

	public PSModelEngineException(IPSModelEngine<?> iPSModelEngine, String strMessage, Throwable cause) {
		super(strMessage, cause);
	}
}
