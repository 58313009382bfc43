/*
 * Gives Spark streaming code a Kafka source and sink built from the configured sync agent. Each
 * public getter first checks the agent's sync direction, then runs the matching protected builder
 * inside executeAction under a label. The builders take the service URL, default topic and group
 * id from the base class and reject any agent type other than Kafka. Subclasses can override the
 * protected builders to support more agent types.
 */
package net.norrano.dataflow.spark.eai;

import net.norrano.dataflow.core.eai.PSSysDataSyncAgentEngineBase;
import net.norrano.model.PSModelEnums;
import net.norrano.model.engine.PSModelEngineException;
import net.norrano.model.engine.util.IAction;
import net.norrano.model.res.IPSSysDataSyncAgent;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.streaming.DataStreamReader;
import org.apache.spark.sql.streaming.DataStreamWriter;

/**
 * spark 系统数据同步代理引擎
 *
 */
public class SparkPSSysDataSyncAgentEngine extends PSSysDataSyncAgentEngineBase<IPSSysDataSyncAgent> implements ISparkPSSysDataSyncAgentEngine<IPSSysDataSyncAgent> {

    /**
     * 获取数据流读取对象
     *
     * @param sparkSession
     * @return
     */
    @Override
    public DataStreamReader getDataStreamReader(final SparkSession sparkSession) {
        // The direction check ignores case; INOUT enables both this reader and the writer, while
        // an OUT-only agent makes this method throw below.
        if (PSModelEnums.DataSyncAgentDir.IN.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())
                || PSModelEnums.DataSyncAgentDir.INOUT.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())) {
            return executeAction("获取数据源读取对象", new IAction<DataStreamReader>() {

                @Override
                public DataStreamReader execute(Object[] args) throws Throwable {
                    // sparkSession is final so the anonymous action can capture it; the args array
                    // handed to execute is not used.
                    return onGetDataStreamReader(sparkSession);
                }

            }, DataStreamReader.class);
        }

        throw new PSModelEngineException(this, String.format("未启用输入代理功能"));
    }

    /**
     * 获取数据流读取对象
     *
     * @param sparkSession
     * @return
     * @throws Throwable
     */
    protected DataStreamReader onGetDataStreamReader(SparkSession sparkSession) throws Throwable {

        // The reader is only configured, not loaded: the caller still has to call load() on it to
        // get the streaming Dataset.
        if (PSModelEnums.DataSyncAgentType.KAFKA.value.equalsIgnoreCase(this.getAgentType())) {
            return sparkSession.readStream().format("kafka")
                    .option("kafka.bootstrap.servers", this.getServiceUrl())
                    .option("subscribe", this.getDefaultTopic())
                    .option("kafka.group.id", this.getGroupId());
        }

        // Any other agent type ends here, including a null type, because equalsIgnoreCase(null)
        // returns false.
        throw new Exception(String.format("未支持代理类型[%1$s]", this.getAgentType()));
    }

    /**
     * 获取数据流写入对象
     *
     * @param sparkSession
     * @param dataset
     * @param c
     * @return
     */
    @Override
    public <T> DataStreamWriter<?> getDataStreamWriter(final SparkSession sparkSession, final Dataset<T> dataset, final Class<T> c) {
        // Same direction rule as the reader, but with OUT in place of IN, so an IN-only agent
        // cannot write.
        if (PSModelEnums.DataSyncAgentDir.OUT.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())
                || PSModelEnums.DataSyncAgentDir.INOUT.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())) {
            return executeAction("获取数据源写入对象", new IAction<DataStreamWriter>() {

                @Override
                public DataStreamWriter execute(Object[] args) throws Throwable {
                    return onGetDataStreamWriter(sparkSession, dataset, c);
                }

            }, DataStreamWriter.class);
        }

        throw new PSModelEngineException(this, String.format("未启用输出功能"));
    }

    /**
     * 获取数据流写入对象，非流式数据集直接写入并返回null
     *
     * @param sparkSession
     * @param dataset
     * @param c
     * @return
     */
    protected <T> DataStreamWriter<?> onGetDataStreamWriter(SparkSession sparkSession, final Dataset<T> dataset, final Class<T> c) throws Throwable {

        if (PSModelEnums.DataSyncAgentType.KAFKA.value.equalsIgnoreCase(this.getAgentType())) {
            // A streaming dataset gets a writer that has not been started, so the caller must
            // still start the query.
            if (dataset.isStreaming()) {
                return dataset.writeStream().format("kafka")
                        .option("kafka.bootstrap.servers", this.getServiceUrl())
                        .option("topic", this.getDefaultTopic());
            }
            // A batch dataset is written to Kafka at once, so the data leaves during this call.
            dataset.write().format("kafka")
                    .option("kafka.bootstrap.servers", this.getServiceUrl())
                    .option("topic", this.getDefaultTopic())
                    .save();
            // Null means the batch write has already finished, so callers of this method must
            // handle null and not try to start a query.
            return null;
        }

        throw new Exception(String.format("未支持代理类型[%1$s]", this.getAgentType()));
    }

}
