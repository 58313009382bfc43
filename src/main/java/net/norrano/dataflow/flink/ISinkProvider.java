/*
 * Contract for engines that supply a Flink sink2 Sink and report its availability.
 */
package net.norrano.dataflow.flink;

public interface ISinkProvider  {

    /**
     * 获取Sink对象
     * @return
     */
    org.apache.flink.api.connector.sink2.Sink<?> getSink();

    /**
     * 是否启用Sink
     * @return
     */
    boolean isEnableSink();
}
