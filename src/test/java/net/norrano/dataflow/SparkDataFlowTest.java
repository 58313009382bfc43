package net.norrano.dataflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.norrano.dataflow.spark.SparkPSDataFlowApplication;

import org.junit.Test;

public class SparkDataFlowTest {

	static final String DB_URL = "jdbc:h2:mem:demo;DB_CLOSE_DELAY=-1";

	static List<String> query(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection conn = DriverManager.getConnection(DB_URL, "sa", ""); Statement stmt = conn.createStatement()) {
			if (!stmt.execute(sql)) {
				return rows;
			}
			ResultSet rs = stmt.getResultSet();
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.add(sb.toString());
			}
		}
		return rows;
	}

	@Test
	public void sortFlowWritesTopTwoRowsIntoSinkColumns() throws Exception {
		query("create table T_ORDER(ID int primary key, NAME varchar(20), AMOUNT int)");
		query("insert into T_ORDER values (1,'a',10),(2,'b',40),(3,'c',30),(4,'d',20)");
		query("create table T_TOP(ID int, AMOUNT int)");

		SparkPSDataFlowApplication.main(new String[] { "src/test/resources/order-model.json", "ORDER.TOP2" });

		assertEquals(List.of("2|40", "3|30"), query("select ID, AMOUNT from T_TOP order by AMOUNT desc"));
	}

	@Test
	public void startNamesMissingArgumentOrModelFile() {
		assertEquals("未指定数据流标识，参数：模型文件 数据流标识 [参数文件]",
				assertThrows(Exception.class, () -> SparkPSDataFlowApplication.main(new String[] { "model.json" })).getMessage());
		assertEquals("模型文件[none.json]不存在",
				assertThrows(Exception.class, () -> SparkPSDataFlowApplication.main(new String[] { "none.json", "ORDER.TOP2" })).getMessage());
	}
}
