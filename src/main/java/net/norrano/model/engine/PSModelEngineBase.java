/*
 * Base for model engines. init stores the holder and the model object, then calls the onInit hook,
 * so subclasses can read both from onInit. The name methods read the stored model object, so they
 * need init to have run first. executeAction runs an action and rethrows any failure as an
 * unchecked engine exception that carries the action name.
 */
package net.norrano.model.engine;

import net.norrano.model.IPSModelObject;
import net.norrano.model.PSModelUtils;
import net.norrano.model.engine.util.IAction;

/**
 * 模型引擎基类
 *
 * @param <M>
 */
public abstract class PSModelEngineBase<M extends IPSModelObject> implements IPSModelEngine<M> {

	private IPSModelEngineHolder iPSModelEngineHolder = null;

	private M iPSModelObject = null;

	@Override
	public void init(IPSModelEngineHolder iPSModelEngineHolder, String strTag, M iPSModelObject) throws Exception {
		this.iPSModelEngineHolder = iPSModelEngineHolder;
		this.iPSModelObject = iPSModelObject;
		// onInit runs only after both fields are set, so a subclass reading them in the hook sees
		// the values passed to init.
		this.onInit();
	}

	protected void onInit() throws Exception {

	}

	@Override
	public M getPSModelObject() {
		return this.iPSModelObject;
	}

	@Override
	public IPSModelEngineHolder getPSModelEngineHolder() {
		return this.iPSModelEngineHolder;
	}

	@Override
	public String getName() {
		// Before init the model object is null, so this throws NullPointerException.
		return this.getPSModelObject().getName();
	}

	@Override
	public String getFullName() {
		return PSModelUtils.calcFullUniqueTag(this.getPSModelObject(), false);
	}

	protected <T> T executeAction(String strActionName, IAction<T> iAction) {
		return this.executeAction(strActionName, iAction, null);
	}

	/**
	 * 执行操作，异常统一转换为模型引擎异常
	 * @param strActionName
	 * @param iAction
	 * @param cls
	 * @return
	 */
	protected <T> T executeAction(String strActionName, IAction<? extends T> iAction, Class<T> cls) {
		try {
			// The action gets null as its arguments. A failure with message "x" in action "load"
			// becomes "load发生异常，x", with the original kept as the cause.
			return iAction.execute(null);
		} catch (Throwable ex) {
			throw new PSModelEngineException(this, String.format("%1$s发生异常，%2$s", strActionName, ex.getMessage()), ex);
		}
	}
}
