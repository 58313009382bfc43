/*
 * Resolves model engines and engine addins, letting callers ask for Spark interfaces while the
 * lookups run against the generic interfaces the factory registers. Two static maps translate the
 * simple name of a requested interface to its generic interface; when no entry exists, the request
 * goes to the base holder unchanged. By default the holder builds on the shared
 * SparkPSModelEngineFactory instance.
 */
package net.norrano.dataflow.spark;

import java.util.HashMap;
import java.util.Map;

import net.norrano.dataflow.core.PSModelEngineHolderBase;
import net.norrano.dataflow.spark.dataentity.dataflow.ISparkPSDEDataFlowEngine;
import net.norrano.dataflow.spark.dataentity.dataflow.ISparkPSDEDataFlowNodeAddin;
import net.norrano.dataflow.spark.dataentity.service.ISparkPSDEMethodDTOEngine;
import net.norrano.model.IPSModelObject;
import net.norrano.model.IPSSystemService;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.engine.IPSModelEngineFactory;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowEngine;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowNodeAddin;
import net.norrano.model.engine.dataentity.service.IPSDEMethodDTOEngine;
import net.norrano.model.engine.plugin.IPSModelEngineAddin;

/**
 * 模型运行实体集合类
 */
public class SparkPSModelEngineHolder extends PSModelEngineHolderBase {

    /**
     * This map is shared by every holder and filled once in the static block. It is keyed by
     * simple class name, not full name, so any requested class with a matching simple name is
     * redirected.
     */
    private static Map<String, Class<? extends IPSModelEngine>> PSModelEngineAliasMap = new HashMap<String, Class<? extends IPSModelEngine>>();

    /**
     * The same scheme applies to addins; this map holds one entry, for the Spark data flow node
     * addin.
     */
    private static Map<String, Class<? extends IPSModelEngineAddin>> PSModelEngineAddinAliasMap = new HashMap<String, Class<? extends IPSModelEngineAddin>>();

    static {
        //  实体引擎
        PSModelEngineAliasMap.put(ISparkPSDEDataFlowEngine.class.getSimpleName(), IPSDEDataFlowEngine.class);
        PSModelEngineAliasMap.put(ISparkPSDEMethodDTOEngine.class.getSimpleName(), IPSDEMethodDTOEngine.class);

        PSModelEngineAddinAliasMap.put(ISparkPSDEDataFlowNodeAddin.class.getSimpleName(), IPSDEDataFlowNodeAddin.class);
    }

    /**
     * 新建模型运行实体集合类
     */
    public SparkPSModelEngineHolder(IPSSystemService iPSSystemService, Map<String, Object> props) {
        // This uses whatever factory getInstance returns now, so a factory passed to setInstance
        // must be set before this constructor runs.
        this(SparkPSModelEngineFactory.getInstance(), iPSSystemService, props);
    }

    /**
     *
     * @param iPSModelEngineFactory
     * @param iPSSystemService
     * @param props
     */
    public SparkPSModelEngineHolder(IPSModelEngineFactory iPSModelEngineFactory, IPSSystemService iPSSystemService, Map<String, Object> props) {
        super(iPSModelEngineFactory, iPSSystemService, props);
    }

    /**
     * 获取插件引擎插件
     *
     * @param iPSModelEngine
     * @param oData
     * @param psModelEngineCls
     * @param sSubType
     * @param <T>
     * @return
     */
    @Override
    public <T extends IPSModelEngineAddin<?, ?>> T getPSModelEngineAddin(IPSModelEngine<?> iPSModelEngine, Object oData, Class<T> psModelEngineCls, String sSubType) throws Exception {

        // Example: a request for ISparkPSDEDataFlowNodeAddin finds IPSDEDataFlowNodeAddin under
        // that simple name, and the base holder is queried with that class and the same subtype.
        // The result is cast unchecked, so the registered addin must also implement the requested
        // Spark interface.
        Class alias = PSModelEngineAddinAliasMap.get(psModelEngineCls.getSimpleName());
        if (alias != null) {
            return (T) super.getPSModelEngineAddin(iPSModelEngine, oData, alias, sSubType);
        } else {
            return super.getPSModelEngineAddin(iPSModelEngine, oData, psModelEngineCls, sSubType);
        }
    }

    /**
     * 获取模型引擎
     *
     * @param iPSModelObject
     * @param psModelEngineCls
     * @param sSubType
     * @param <T>
     * @return
     * @throws Exception
     */
    @Override
    public <T extends IPSModelEngine<?>> T getPSModelEngine(IPSModelObject iPSModelObject, Class<T> psModelEngineCls, String sSubType) throws Exception {

        // Engines are aliased the same way: ISparkPSDEDataFlowEngine and ISparkPSDEMethodDTOEngine
        // are looked up as IPSDEDataFlowEngine and IPSDEMethodDTOEngine, and every other class
        // passes through unchanged.
        Class alias = PSModelEngineAliasMap.get(psModelEngineCls.getSimpleName());
        if (alias != null) {
            return (T) super.getPSModelEngine(iPSModelObject, alias, sSubType);
        } else {
            return super.getPSModelEngine(iPSModelObject, psModelEngineCls, sSubType);
        }

    }
}
