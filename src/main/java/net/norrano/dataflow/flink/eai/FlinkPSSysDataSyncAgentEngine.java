/*
 * Data sync agent engine that builds the Flink connectors an agent needs. init creates a source
 * for IN and INOUT agents and a sink for OUT and INOUT agents. It fails when either is still
 * missing afterwards. Each prepare step runs only while its field is still null, so a value set
 * earlier through the setter is kept. The system engine reads the source through ISourceProvider
 * to start a stream.
 */
package net.norrano.dataflow.flink.eai;

import net.norrano.dataflow.core.eai.PSSysDataSyncAgentEngineBase;
import net.norrano.model.PSModelEnums;
import net.norrano.model.engine.IPSModelEngineHolder;
import net.norrano.model.engine.PSModelEngineException;
import net.norrano.model.res.IPSSysDataSyncAgent;

import org.apache.flink.api.common.serialization.SimpleStringSchema;
import org.apache.flink.api.connector.source.Source;
import org.apache.flink.connector.kafka.source.KafkaSource;
import org.apache.flink.connector.kafka.source.enumerator.initializer.OffsetsInitializer;

public class FlinkPSSysDataSyncAgentEngine extends PSSysDataSyncAgentEngineBase<IPSSysDataSyncAgent>
        implements IFlinkPSSysDataSyncAgentEngine<IPSSysDataSyncAgent> {


    private Source<?, ?, ?> source = null;

    private org.apache.flink.api.connector.sink2.Sink<?> sink = null;

    @SuppressWarnings("unchecked")
	@Override
    public void init(IPSModelEngineHolder iPSModelEngineHolder, String strTag, IPSSysDataSyncAgent iPSModelObject) throws Exception {

        super.init(iPSModelEngineHolder, strTag, iPSModelObject);

        // Direction is compared ignoring case; an INOUT agent goes through both the source branch
        // and the sink branch.
        if(PSModelEnums.DataSyncAgentDir.IN.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())
                || PSModelEnums.DataSyncAgentDir.INOUT.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())) {
            if(this.getSource(true) == null) {
                prepareSource();
                if(this.getSource(true) == null) {
                    throw new Exception("未提供Source对象");
                }
            }
        }

        if(PSModelEnums.DataSyncAgentDir.OUT.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())
                || PSModelEnums.DataSyncAgentDir.INOUT.value.equalsIgnoreCase(this.getPSSysDataSyncAgent().getSyncDir())) {
            if(this.getSink(true) == null) {
                prepareSink();
                if(this.getSink(true) == null) {
                    throw new Exception(String.format("未提供Sink对象"));
                }
            }
        }
    }


    @Override
    protected void onInit() throws Exception {

        super.onInit();
    }


    @Override
    public Source<?, ?, ?> getSource() {
        return this.getSource(false);
    }


    /**
     * Strict mode (false) throws a model engine exception when no source is set; try mode returns
     * null.
     */
    public Source<?, ?, ?> getSource(boolean bTryMode) {
        if(this.source == null && bTryMode == false) {
            throw new PSModelEngineException(this, String.format("未提供Source对象"));
        }
        return this.source;
    }


    protected void setSource(Source<?, ?, ?> source) {
        this.source = source;
    }


    @SuppressWarnings("unchecked")
	protected void prepareSource() throws Exception {
        // Only Kafka agents get a source here; for any other type the field stays null, and init
        // throws for inbound agents.
        if(PSModelEnums.DataSyncAgentType.KAFKA.value.equalsIgnoreCase(this.getAgentType())) {
        	// Uses the agent's service URL as bootstrap servers and reads its default topic in its
        	// group. It starts from the earliest available offset and turns each record value into
        	// a String.
        	this.setSource(KafkaSource.<String>builder()
                    .setBootstrapServers(this.getServiceUrl())
                    .setTopics(this.getDefaultTopic())
                    .setGroupId(this.getGroupId())
                    .setStartingOffsets(OffsetsInitializer.earliest())
                    .setValueOnlyDeserializer(new SimpleStringSchema())
                    .build());
        }
    }

    @Override
    public org.apache.flink.api.connector.sink2.Sink<?> getSink() {

        return getSink(false);
    }


    public org.apache.flink.api.connector.sink2.Sink<?> getSink(boolean bTryMode) {
        if(this.sink == null && bTryMode == false) {
            throw new PSModelEngineException(this, String.format("未提供Sink对象"));
        }
        return this.sink;
    }


    protected void setSink(org.apache.flink.api.connector.sink2.Sink<?> sink) {
        this.sink = sink;
    }

    /**
     * Sets nothing, so an OUT or INOUT agent fails init unless a subclass overrides this or a sink
     * was set earlier.
     */
    protected void prepareSink() throws Exception {
    }

    /**
     * Both availability checks use try mode, so they return false instead of throwing when nothing
     * was prepared.
     */
    @Override
    public boolean isEnableSource() {
        return this.getSource(true) != null;
    }


    @Override
    public boolean isEnableSink() {
        return this.getSink(true) != null;
    }

}
