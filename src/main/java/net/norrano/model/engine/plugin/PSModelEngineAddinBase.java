/*
 * Base for engine plugins. init stores the holder, the owning engine and the plugin data, then
 * calls onPrepareSetting and onInit, so both hooks can read the stored values through the
 * protected getters.
 */
package net.norrano.model.engine.plugin;

import net.norrano.model.IPSModelObject;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.engine.IPSModelEngineHolder;

/**
 * 模型引擎插件基类
 *
 * @param <E>
 * @param <M>
 */
public abstract class PSModelEngineAddinBase<E extends IPSModelEngine<?>, M> implements IPSModelEngineAddin<E, M> {

	private IPSModelEngineHolder iPSModelEngineHolder = null;

	private E iPSModelEngine = null;

	private M addinData = null;

	@Override
	public void init(IPSModelEngineHolder iPSModelEngineHolder, E iPSModelEngine, M data) throws Exception {
		this.iPSModelEngineHolder = iPSModelEngineHolder;
		this.iPSModelEngine = iPSModelEngine;
		this.addinData = data;
		// onPrepareSetting always runs before onInit, and an exception from it means onInit never
		// runs.
		this.onPrepareSetting();
		this.onInit();
	}

	protected void onPrepareSetting() throws Exception {

	}

	protected void onInit() throws Exception {

	}

	protected M getAddinData() {
		return this.addinData;
	}

	protected IPSModelEngineHolder getPSModelEngineHolder() {
		return this.iPSModelEngineHolder;
	}

	protected E getPSModelEngine() {
		return this.iPSModelEngine;
	}

	@Override
	public String getName() {
		// Data that is a model object supplies the plugin name. Any other data, including null
		// before init, gives the plugin class's simple name.
		return (this.addinData instanceof IPSModelObject) ? ((IPSModelObject) this.addinData).getName() : this.getClass().getSimpleName();
	}
}
