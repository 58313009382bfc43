/*
 * Builds the Flink system engine from flink-model.json and checks two things: the stream graph
 * built from the model's agents, and a short run of the job against the Kafka broker started once
 * for the class. Each call to engine builds a fresh engine, so each test gets its own streams. The
 * job test produces one record to each of two topics before starting. It redirects standard output
 * to capture the print sink, and its finally block cancels the job and restores standard output.
 */
package net.norrano.dataflow.flink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.norrano.dataflow.DataFlowTestSupport;
import net.norrano.model.PSSystemServiceImpl;
import net.norrano.model.engine.IPSSystemEngine;

import org.apache.flink.api.common.JobStatus;
import org.apache.flink.core.execution.JobClient;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Flink system engine over the local Kafka broker: inbound Kafka agents become streams that end
 * in the sink of each bound inbound data sync, or in standard output.
 */
public class FlinkSystemEngineTest extends DataFlowTestSupport {

	@BeforeClass
	public static void setUp() throws Exception {
		startKafka();
	}

	/**
	 * Builds the system engine as the Flink start does; its init builds the streams.
	 */
	static FlinkPSDataFlowSystemEngine engine() throws Exception {
		PSSystemServiceImpl iPSSystemService = new PSSystemServiceImpl("src/test/resources/flink-model.json");
		return (FlinkPSDataFlowSystemEngine) new FlinkPSModelEngineHolder(iPSSystemService, null).getPSModelEngine(iPSSystemService.getPSSystem(), IPSSystemEngine.class);
	}

	@Test
	public void onlyInboundKafkaAgentsBecomeStreamsEndingInSyncSinkOrPrint() throws Exception {
		List<String> operators = engine().getStreamExecutionEnvironment().getStreamGraph(false).getStreamNodes().stream()
				.map(node -> node.getOperatorName()).collect(Collectors.toList());
		// A TreeSet sorts the names and drops duplicates, so the size check next catches repeats.
		// The expected set is two sources, one print sink and one unnamed sink.
		assertEquals("[Sink: Print to Std. Out, Sink: Unnamed, Source: FIN, Source: FSYNC]", new TreeSet<>(operators).toString());
		assertEquals(4, operators.size());
	}

	@Test
	public void jobPrintsRecordsOfUnboundAgentAndSinksBoundOnes() throws Exception {
		produce("fin", "printed-record");
		produce("fsync", "synced-record");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		JobClient job = engine().getStreamExecutionEnvironment().executeAsync("FLINK");
		try {
			// The job runs asynchronously, so this polls every 100 ms, up to 600 times or about a
			// minute, until the printed record shows up.
			for (int i = 0; i < 600 && !out.toString().contains("printed-record"); i++) {
				Thread.sleep(100);
			}
			// After the wait the job must still be running, which shows it did not stop early.
			assertEquals(JobStatus.RUNNING, job.getJobStatus().get());
		} finally {
			job.cancel().get();
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("printed-record"));
		// The test expects the fsync record to stay out of standard output, because the FSYNC
		// stream ends in a sink other than the print sink.
		assertFalse(out.toString().contains("synced-record"));
	}
}
