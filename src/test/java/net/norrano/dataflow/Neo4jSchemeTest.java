/*
 * Runs node, relationship and read flows against a Neo4j database started in-process with Bolt on
 * port 17687, and reads the results back with Cypher through a driver. setUp must run first,
 * because cypher uses the static driver that it opens. Each write test runs its flow twice, so the
 * expected rows show that the second run added no duplicates.
 */
package net.norrano.dataflow;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import net.norrano.stubs.LocalServers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.neo4j.dbms.api.DatabaseManagementService;
import org.neo4j.driver.Driver;
import org.neo4j.driver.GraphDatabase;

/**
 * The Neo4j big-data scheme through the stand-in connector and the database of the stubs launcher.
 */
public class Neo4jSchemeTest extends DataFlowTestSupport {

	static DatabaseManagementService server;

	static Driver driver;

	@BeforeClass
	public static void setUp() throws Exception {
		resetDatabase();
		server = LocalServers.startNeo4j(17687);
		driver = GraphDatabase.driver("bolt://127.0.0.1:17687");
		// The first Reader has no AMOUNT property, which the read test expects as null.
		cypher("CREATE (:Reader {ID: 7, NAME: 'r7'}), (:Reader {ID: 8, NAME: 'r8', AMOUNT: 80})");
	}

	@AfterClass
	public static void tearDown() {
		driver.close();
		server.shutdown();
	}

	static List<String> cypher(String query) {
		// Joins each record's values with |. The driver's Value.toString quotes strings, so a NAME
		// of a appears as "a" in the expected rows.
		return driver.session().run(query).list(record -> record.values().stream().map(value -> value.toString()).collect(Collectors.joining("|")));
	}

	@Test
	public void entitySinkMergesNodesByKeyField() throws Exception {
		run(MODEL, "ORDER.N_NODES", null);
		// A second run of the same flow. The assertion still expects each ID only once.
		run(MODEL, "ORDER.N_NODES", null);
		assertEquals(List.of("1|\"a\"", "2|\"b\"", "3|\"c\""), cypher("MATCH (n:Person) RETURN n.ID, n.NAME ORDER BY n.ID"));
	}

	@Test
	public void relatedEntitySinkRelatesSourceAndTargetNodes() throws Exception {
		run(MODEL, "ORDER.N_RELS", null);
		run(MODEL, "ORDER.N_RELS", null);
		assertEquals(List.of("1|\"N\"|10", "2|\"S\"|40"), cypher("MATCH (p:Person)-[r:LIVES_IN]->(c:City) RETURN p.ID, c.CODE, r.SINCE ORDER BY p.ID"));
	}

	@Test
	public void sourceReadsNodesOfLabel() throws Exception {
		assertEquals(List.of("7|r7|null", "8|r8|80"), runToOut("ORDER.N_READ", null));
	}

	@Test
	public void relatedEntityWithOneRelationFails() {
		assertFails("ORDER.N_ONEREL", "未指定源及目标关系");
	}
}
