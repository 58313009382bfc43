/*
 * Supplies the Spark engine implementations for the model engine framework through one shared
 * factory object. prepareEngineObjects pairs each engine interface, plus a subtype key where one
 * is given, with its Spark or Groovy class, and then lets the base factory add its own entries.
 * The shared object is created lazily by getInstance or replaced by setInstance, and
 * SparkPSModelEngineHolder's short constructor takes whatever object getInstance returns at that
 * moment.
 */
package net.norrano.dataflow.spark;

import net.norrano.dataflow.spark.ba.ISparkPSSysBDSchemeEngine;
import net.norrano.dataflow.spark.ba.SparkPSSysBDSchemeEngine;
import net.norrano.dataflow.spark.database.ISparkPSSysDBSchemeEngine;
import net.norrano.dataflow.spark.database.SparkPSSysDBSchemeEngine;
import net.norrano.dataflow.spark.database.sql.SparkQuerydslSQLGenEngine;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFAggregateProcessNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFDEDataSetSourceNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFDEDataSyncSinkNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFJoinProcessNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFMergeProcessNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFPrepareProcessNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFSortProcessNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFSysBDSchemeSinkNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFSysBDSchemeSourceNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFSysDBSchemeSinkNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFSysDBSchemeSourceNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFSysDataSyncAgentSinkNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDFSysDataSyncAgentSourceNodeAddin;
import net.norrano.dataflow.spark.dataentity.dataflow.SparkPSDEDataFlowEngine;
import net.norrano.dataflow.spark.dataentity.service.SparkPSDEMethodDTOEngine;
import net.norrano.dataflow.spark.eai.ISparkPSSysDataSyncAgentEngine;
import net.norrano.dataflow.spark.eai.SparkPSSysDataSyncAgentEngine;
import net.norrano.model.PSModelEnums;
import net.norrano.model.engine.IPSSystemEngine;
import net.norrano.model.engine.PSModelEngineFactoryBase;
import net.norrano.model.engine.database.sql.ISQLGenEngine;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowEngine;
import net.norrano.model.engine.dataentity.dataflow.IPSDEDataFlowNodeAddin;
import net.norrano.model.engine.dataentity.service.IPSDEMethodDTOEngine;
import net.norrano.model.engine.groovy.plugin.GroovyPSModelEngineScript;
import net.norrano.model.engine.groovy.res.GroovyPSSysSFPluginEngine;
import net.norrano.model.engine.plugin.IPSModelEngineScript;
import net.norrano.model.engine.res.IPSSysSFPluginEngine;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 模型引擎工厂类[SparkPSModelEngineFactory]
 */
public class SparkPSModelEngineFactory extends PSModelEngineFactoryBase {

    private static final Log log = LogFactory.getLog(SparkPSModelEngineFactory.class);

    /**
     * The shared object returned by getInstance stays null until the first getInstance or
     * setInstance call.
     */
    private static SparkPSModelEngineFactory instance = null;

    /**
     * 获取单实例
     *
     * @return
     */
    public static SparkPSModelEngineFactory getInstance() {
        // A new factory is built only when none is held; after that, later calls return the same
        // object until setInstance replaces it.
        if (instance == null) {
            instance = new SparkPSModelEngineFactory();
        }
        return instance;
    }

    /**
     * 设置单实例
     */
    public static void setInstance(SparkPSModelEngineFactory instance) {
        // Passing null here makes the next getInstance call build a fresh default factory.
        SparkPSModelEngineFactory.instance = instance;
    }

    @Override
    protected void prepareEngineObjects() {
        // The system engine registered for this module is SparkPSDataFlowSystemEngine, whose
        // onExecutePSDEDataFlow runs data flows by their id.
        registerObjectIf(IPSSystemEngine.class, null, SparkPSDataFlowSystemEngine.class);
        registerObjectIf(IPSModelEngineScript.class, "", GroovyPSModelEngineScript.class);
        registerObjectIf(IPSSysSFPluginEngine.class, "", GroovyPSSysSFPluginEngine.class);
        registerObjectIf(ISparkPSSysDataSyncAgentEngine.class, null, SparkPSSysDataSyncAgentEngine.class);
        registerObjectIf(ISparkPSSysDBSchemeEngine.class, null, SparkPSSysDBSchemeEngine.class);
        registerObjectIf(ISparkPSSysBDSchemeEngine.class, null, SparkPSSysBDSchemeEngine.class);
        // The method DTO engine is registered only under the default DTO type key.
        registerObjectIf(IPSDEMethodDTOEngine.class, PSModelEnums.DEMethodDTOType.DEFAULT.value, SparkPSDEMethodDTOEngine.class);
        registerObjectIf(IPSDEDataFlowEngine.class, null, SparkPSDEDataFlowEngine.class);

        // All data flow node addins share one interface and differ only in the node type value
        // used as key, thirteen in all: database scheme source and sink, entity dataset source,
        // five processing nodes, BD scheme source and sink, data sync agent source and sink, and
        // entity data sync sink.
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSYSDBSCHEMESOURCE.value, SparkPSDEDFSysDBSchemeSourceNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSYSDBSCHEMESINK.value, SparkPSDEDFSysDBSchemeSinkNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFDEDATASETSOURCE.value, SparkPSDEDFDEDataSetSourceNodeAddin.class);

        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFAGGREGATEPROCESS.value, SparkPSDEDFAggregateProcessNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFMERGEPROCESS.value, SparkPSDEDFMergeProcessNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFJOINPROCESS.value, SparkPSDEDFJoinProcessNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFPREPAREPROCESS.value, SparkPSDEDFPrepareProcessNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSORTPROCESS.value, SparkPSDEDFSortProcessNodeAddin.class);

        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSYSBDSCHEMESOURCE.value, SparkPSDEDFSysBDSchemeSourceNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSYSBDSCHEMESINK.value, SparkPSDEDFSysBDSchemeSinkNodeAddin.class);

        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSYSDATASYNCAGENTSOURCE.value, SparkPSDEDFSysDataSyncAgentSourceNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFSYSDATASYNCAGENTSINK.value, SparkPSDEDFSysDataSyncAgentSinkNodeAddin.class);
        registerObjectIf(IPSDEDataFlowNodeAddin.class, PSModelEnums.DEDataFlowNodeType.DFDEDATASYNCSINK.value, SparkPSDEDFDEDataSyncSinkNodeAddin.class);

        // The SQL generation engine is registered with a null subtype key.
        registerObjectIf(ISQLGenEngine.class, null, SparkQuerydslSQLGenEngine.class);

        // The base class prepares its engine objects only after every Spark entry above has been
        // registered.
        super.prepareEngineObjects();
    }
}
