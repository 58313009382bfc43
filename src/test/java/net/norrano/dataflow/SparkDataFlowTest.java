/*
 * Runs flows of the model through the Spark start and checks what they write to tables or output.
 * It also checks how main fails when its arguments are wrong. Only resetDatabase runs before the
 * tests, and each test runs its own flow. The results therefore depend on the data that call sets
 * up and on the tables each flow writes.
 */
package net.norrano.dataflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import net.norrano.dataflow.spark.SparkPSDataFlowApplication;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Spark start and the JDBC jobs: DB scheme source sub types, SQL generation, DB scheme sink and
 * the entity data set source.
 */
public class SparkDataFlowTest extends DataFlowTestSupport {

	@BeforeClass
	public static void setUp() throws Exception {
		resetDatabase();
	}

	@Test
	public void sortFlowWritesTopTwoRowsIntoSinkColumns() throws Exception {
		run(MODEL, "ORDER.TOP2", null);
		// The query orders by AMOUNT descending, so the comparison does not depend on insertion
		// order.
		assertEquals(List.of("2|40", "3|30"), query("select * from T_TOP order by AMOUNT desc"));
	}

	@Test
	public void startNamesMissingArgumentOrModelFile() {
		// main needs a model file and a flow id, and the parameter file is optional. One argument
		// is too few, and the second call names a model file that does not exist.
		assertEquals("未指定数据流标识，参数：模型文件 数据流标识 [参数文件]",
				assertThrows(Exception.class, () -> SparkPSDataFlowApplication.main(new String[] { "model.json" })).getMessage());
		assertEquals("模型文件[none.json]不存在",
				assertThrows(Exception.class, () -> SparkPSDataFlowApplication.main(new String[] { "none.json", "ORDER.TOP2" })).getMessage());
	}

	@Test
	public void dataQuerySourceTakesContextValueWithQuoteAsOneValue() throws Exception {
		assertEquals(List.of("4|o'neil|20"), runToOut("ORDER.BYQUERY", "{\"DATACONTEXT\":{\"name\":\"o'neil\"}}"));
		// A value holding quotes and an or-clause matches no row. It is taken as one literal NAME,
		// so the result is empty instead of every row.
		assertEquals(List.of(), runToOut("ORDER.BYQUERY", "{\"DATACONTEXT\":{\"name\":\"x' or '1'='1\"}}"));
	}

	@Test
	public void dataSetSourceGivesRowsOfAnyQuery() throws Exception {
		assertEquals(List.of("1|a|10", "3|c|30"), runToOut("ORDER.BYSET", null));
	}

	@Test
	public void sqlSourceRunsGivenSqlAndSinkMatchesColumnsIgnoringCase() throws Exception {
		assertEquals(List.of("1|null|20"), runToOut("ORDER.BYSQL", null));
	}

	@Test
	public void entityDataSetSourceAppliesGroupConditions() throws Exception {
		// AMOUNT >= 20 and AMOUNT < 30 and (NAME contains b or ID <= 3 or NAME is null)
		assertEquals(List.of("5|null|25"), runToOut("ORDER.DSSOURCE", "{\"SESSION\":{\"max\":30}}"));
	}

	@Test
	public void sinkWithoutSharedColumnFails() {
		assertFails("ORDER.NOCOLUMN", "未存在任何指定表相关的列");
	}
}
