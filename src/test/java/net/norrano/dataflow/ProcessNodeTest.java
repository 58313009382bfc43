/*
 * Checks process nodes and node filters by running flows of the model and comparing the resulting
 * rows, written as column values joined by |. Before the tests the class only resets the database.
 * Each test then runs its own flow and reads either the output rows or a named table such as
 * T_AGG. The last test expects misconfigured flows to fail with their messages.
 */
package net.norrano.dataflow;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Process nodes (sort, aggregate, prepare, merge, join) and node filters, each inside a flow run
 * through the Spark start.
 */
public class ProcessNodeTest extends DataFlowTestSupport {

	@BeforeClass
	public static void setUp() throws Exception {
		resetDatabase();
	}

	@Test
	public void sortFiltersSortsBySeveralParamsThenSkipsAndLimits() throws Exception {
		// named rows by REGION asc, AMOUNT desc: 3, 1, 2, 4; skip 1, limit 2
		assertEquals(List.of("1|a|10", "2|b|40"), runToOut("ORDER.SORT", null));
	}

	@Test
	public void aggregateFiltersThenGroups() throws Exception {
		// In the first expectation, 27.5 is 55 spread over two rows of N. In the second
		// expectation only the last column is set, 3 for N and 2 for S, and the other columns stay
		// null.
		assertEquals(List.of("N|55|27.5|30|25|1|null", "S|60|30.0|40|20|2|null"), runTo("T_AGG", "ORDER.AGG", null));
		assertEquals(List.of("N|null|null|null|null|null|3", "S|null|null|null|null|null|2"), runTo("T_AGG", "ORDER.COUNT", null));
	}

	@Test
	public void prepareBuildsColumnsOverCrossJoinAndFiltersAfterSelect() throws Exception {
		String params = "{\"DATACONTEXT\":{\"tag\":\"c1\"},\"SESSION\":{\"user\":\"u1\"}}";
		// The DATACONTEXT tag and the SESSION user appear as c1 and u1 in every output row.
		assertEquals(List.of("2|80|9|7|c1|u1", "3|60|9|7|c1|u1", "5|50|9|7|c1|u1"), runTo("T_PREP", "ORDER.PREPARE", params));
	}

	@Test
	public void mergeUnitesStreamsByColumnName() throws Exception {
		// The row 1|a|10 appears twice, so merging keeps duplicate rows.
		assertEquals(List.of("1|a|10", "1|a|10", "2|b|40", "3|c|30", "4|o'neil|20", "5|null|25"), runToOut("ORDER.MERGE", null));
	}

	@Test
	public void joinMatchesParamsWithJoinTypeThenFilters() throws Exception {
		// The null first value is a row without a match that the join type still keeps.
		assertEquals(List.of("null|West", "1|North", "3|North", "5|North"), runTo("T_JOIN", "ORDER.JOIN", null));
	}

	@Test
	public void nodeFilterGivesSameRowsAsSqlOfSameConditions() throws Exception {
		String params = "{\"SESSION\":{\"max\":40}}";
		List<String> rows = runToOut("ORDER.FILTER", params);
		assertEquals(List.of("3|c|30", "5|null|25"), rows);
		// The same params go to a flow with an entity data set source. Equal lists show that the
		// node filter selects the same rows as SQL with the same conditions.
		assertEquals(rows, runToOut("ORDER.DSSOURCE", params));
	}

	@Test
	public void misconfiguredProcessNodesFailWithTheirMessages() {
		assertFails("ORDER.BADSORT", "节点参数[GROUPREGION]类型不正确");
		assertFails("ORDER.NOGROUP", "未指定分组列");
		assertFails("ORDER.NOPARAM", "未定义聚合处理参数");
	}
}
