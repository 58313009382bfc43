/*
 * Contract for engines that supply a Flink Source and report whether one is available.
 */
package net.norrano.dataflow.flink;

import org.apache.flink.api.connector.source.Source;

public interface ISourceProvider {

    /**
     * 获取Source对象
     * @return
     */
    Source<?, ?, ?> getSource();

    /**
     * 是否启用Source
     * @return
     */
    boolean isEnableSource();

}
