/*
 * Builds the output of a prepare node from its parameters. It loads the primary stream and, when a
 * second stream exists, cross-joins the two after prefixing clashing second-stream column names.
 * Each parameter then yields one output column, taken from a stream column, a Groovy expression
 * UDF, a constant, or a session or data context value. Finally it either keeps the existing
 * columns with parameter columns replaced or appended, or keeps only the parameter columns, and
 * then applies the node's optional filter to the result.
 */
package net.norrano.dataflow.spark.dataentity.dataflow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.norrano.dataflow.spark.util.GroovyExpression;
import net.norrano.dataflow.spark.util.SparkDataTypeUtil;
import net.norrano.model.PSModelEnums;
import net.norrano.model.dataentity.dataflow.IPSDEDFPrepareProcessNode;
import net.norrano.model.dataentity.dataflow.IPSDEDataFlowNodeParam;
import net.norrano.model.engine.IPSModelEngine;
import net.norrano.model.engine.IPSModelEngineHolder;
import net.norrano.model.util.DataTypeUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.spark.sql.Column;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.expressions.UserDefinedFunction;
import org.apache.spark.sql.functions;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class SparkPSDEDFPrepareProcessNodeAddin extends SparkPSDEDataFlowProcessNodeAddinBase {
    private static final Log log = LogFactory.getLog(SparkPSDEDFPrepareProcessNodeAddin.class);

    @Override
    public void init(IPSModelEngineHolder iPSModelEngineHolder, IPSModelEngine iPSModelEngine, Object data)
            throws Exception {
        if (!(data instanceof IPSDEDFPrepareProcessNode)) {
            throw new Exception(String.format("模型类型不正确"));
        }

        super.init(iPSModelEngineHolder, iPSModelEngine, data);
    }

    @Override
    protected IPSDEDFPrepareProcessNode getAddinData() {
        return (IPSDEDFPrepareProcessNode) super.getAddinData();
    }

    @Override
    public IPSDEDFPrepareProcessNode getPSDEDataFlowNode() {
        return this.getAddinData();
    }

    @Override
    protected void onInit() throws Exception {
        // Nothing is added here; initialisation is left entirely to the base class.
        super.onInit();
    }

    @Override
    protected Dataset<Row> onGetDataset(ISparkPSDEDataFlowSession iSparkPSDEDataFlowSession) throws Throwable {
        IPSDEDFPrepareProcessNode iPSDEDFPrepareProcessNode = this.getPSDEDataFlowNode();
        // At least one parameter is required, so every successful run produces at least one
        // computed column.
        List<IPSDEDataFlowNodeParam> psDEDataFlowNodeParamList = this.getPSDEDataFlowNode().getPSDEDataFlowNodeParams();
        if (ObjectUtils.isEmpty(psDEDataFlowNodeParamList)) {
            throw new Exception(String.format("未指定节点参数"));
        }

        Dataset<Row> dataset = iSparkPSDEDataFlowSession.getDataset(getDataStream(false));

        // The map is read with upper-cased names as keys and actual names as values, so all
        // conflict and existence checks are case-insensitive. It also grows with second-stream
        // columns, which lets "*" and expression checks see them.
        Map<String, String> allDataSetColumnMap = this.getDatasetColumnMap(dataset);

        // The second stream is optional: only when this lookup returns a stream is it fetched and
        // joined.
        if (this.getDataStream2(true) != null) {

            Dataset<Row> dataset2 = iSparkPSDEDataFlowSession.getDataset(getDataStream2(false));
            /**
             * 数据流2中与已有列重名的列加前缀转义
             */
            Map<String, String> dataSet2ColumnMap = new LinkedHashMap<>();
            if (dataset2.columns() != null && dataset2.columns().length > 0) {

                for (String columnName : dataset2.columns()) {
                    String columnNameUpperCase = columnName.toUpperCase();
                    if (!allDataSetColumnMap.containsKey(columnNameUpperCase)) {
                        allDataSetColumnMap.put(columnNameUpperCase, columnName);
                    } else {
                        // Example: if both streams have "ID", the second one becomes "s2__ID"; if
                        // the first stream already had "S2__ID" in any case, the run fails instead
                        // of renaming twice.
                        String escapedColumnName = String.format("s2__%1$s", columnName);
                        columnNameUpperCase = escapedColumnName.toUpperCase();
                        if (allDataSetColumnMap.containsKey(columnNameUpperCase)) {
                            throw new Exception(String.format("数据流列[%1$s]重复", escapedColumnName));
                        }

                        log.warn(String.format("数据流2列[%1$s]转义为[%2$s]", columnName, escapedColumnName));
                        allDataSetColumnMap.put(columnNameUpperCase, escapedColumnName);
                        dataSet2ColumnMap.put(columnName, escapedColumnName);
                    }

                }

                // A re-select happens only when some column was renamed. It keeps every
                // second-stream column in its original order, aliased either to its escaped name
                // or to its own name.
                if (dataSet2ColumnMap.size() > 0) {
                    List<Column> columnList = new ArrayList<Column>();
                    for (String columnName : dataset2.columns()) {
                        String escapedColumnName = dataSet2ColumnMap.get(columnName);
                        if (StringUtils.hasLength(escapedColumnName)) {
                            columnList.add(dataset2.col(columnName).alias(escapedColumnName));
                        } else {
                            columnList.add(dataset2.col(columnName).alias(columnName));
                        }
                    }

                    dataset2 = dataset2.select(columnList.toArray(new Column[columnList.size()]));
                }

            }

            // crossJoin pairs every row of the first stream with every row of the second, so 3
            // rows and 4 rows give 12.
            dataset = dataset.crossJoin(dataset2);
        }

        // Entries are keyed by the upper-cased target name and keep parameter order, which later
        // decides where appended columns appear.
        Map<String, Column> columnMap = new LinkedHashMap<>();

        for (IPSDEDataFlowNodeParam iPSDEDataFlowNodeParam : psDEDataFlowNodeParamList) {
            /**
             * 检查类型
             */
            if (!PSModelEnums.DEDataFlowNodeParamType.PREPAREPARAM.value.equals(iPSDEDataFlowNodeParam.getNodeParamType())) {
                throw new Exception(String.format("节点参数[%1$s]类型不正确", iPSDEDataFlowNodeParam.getName()));
            }

            // The target column name falls back to the source field, so a parameter with only a
            // source field keeps that name.
            String dstColumnName = iPSDEDataFlowNodeParam.getDstField();
            if (!StringUtils.hasLength(dstColumnName)) {
                dstColumnName = iPSDEDataFlowNodeParam.getSrcField();
                if (!StringUtils.hasLength(dstColumnName)) {
                    throw new Exception(String.format("节点参数[%1$s]未指定目标列名", iPSDEDataFlowNodeParam.getName()));
                }
            }

            // Targets are compared case-insensitively, so parameters writing "Name" and "NAME" are
            // rejected as duplicates.
            String dstColumnTag = dstColumnName.toUpperCase();
            if (columnMap.containsKey(dstColumnTag)) {
                throw new Exception(String.format("节点参数[%1$s]指定数据流列[%2$s]重复", iPSDEDataFlowNodeParam.getName(),
                        dstColumnName));
            }

            // The source value type selects how the column is built: stream column, expression,
            // constant, or context/session value. Any other type fails below.
            String srcValueType = iPSDEDataFlowNodeParam.getSrcValueType();
            if (PSModelEnums.DEDataFlowParamValueType.DATASTREAM.value.equals(srcValueType)) {
                /**
                 * 从某数据流获取值
                 * SRCFIELD以数据流列名
                 */
                columnMap.put(dstColumnTag, dataset.col(iPSDEDataFlowNodeParam.getSrcField()).alias(dstColumnName));
            } else if (PSModelEnums.DEDataFlowParamValueType.EXPRESSION.value.equals(srcValueType)) {
                /**
                 * 按照表达式计算数据流各个列的值
                 * SRCFIELD为以逗号分隔的数据流列名
                 * 表达式以数据流列作为参数
                 */
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定源列", iPSDEDataFlowNodeParam.getName()));
                }

                String[] srcColumnArray = null;
                // "*" expands to every known column in map order, including any "s2__" renamed
                // second-stream columns.
                if (iPSDEDataFlowNodeParam.getSrcField().equals("*")) {
                    srcColumnArray = allDataSetColumnMap.values().toArray(new String[allDataSetColumnMap.size()]);
                } else {
                    // Semicolons are treated as commas, so "A;B,C" gives [A, B, C]. Names are not
                    // trimmed, so " B" would fail the existence check below.
                    srcColumnArray = iPSDEDataFlowNodeParam.getSrcField().replace(";", ",").split("[,]");
                }

                // The expression receives the listed columns as its parameters. Its declared
                // standard data type also sets the Spark return type of the UDF built from it.
                GroovyExpression<?> groovyExpression = GroovyExpression.from(srcColumnArray,
                        iPSDEDataFlowNodeParam.getExpression(), iPSDEDataFlowNodeParam.getSrcValueStdDataType());

                UserDefinedFunction func = functions.udf(groovyExpression,
                        SparkDataTypeUtil.fromStdDataType(iPSDEDataFlowNodeParam.getSrcValueStdDataType()));

                Column[] cols = new Column[srcColumnArray.length];
                for (int i = 0; i < srcColumnArray.length; i++) {
                    // Each listed column must exist, checked case-insensitively, before it is
                    // referenced.
                    if (!allDataSetColumnMap.containsKey(srcColumnArray[i].toUpperCase())) {
                        throw new Exception(String.format("节点参数[%1$s]指定列[%2$s]不存在", iPSDEDataFlowNodeParam.getName(),
                                srcColumnArray[i]));
                    }

                    cols[i] = dataset.col(srcColumnArray[i]);
                }
                // All source columns are packed into one struct, so the UDF always takes a single
                // row argument however many columns are listed.
                columnMap.put(dstColumnTag,
                        func.apply(new Column[]{functions.struct(cols)}).alias(dstColumnName));
            } else if (PSModelEnums.DEDataFlowParamValueType.SRCVALUE.value.equals(srcValueType)) {
                /**
                 * 直接指定常量值
                 */
                if (iPSDEDataFlowNodeParam.getSrcValueStdDataType() != 0) {
                    // A non-zero standard data type makes the configured text get parsed into that
                    // type before it becomes a literal.
                    columnMap.put(dstColumnTag, functions.lit(DataTypeUtils.parse(
                            iPSDEDataFlowNodeParam.getSrcValueStdDataType(), iPSDEDataFlowNodeParam.getSrcValue()))
                            .alias(dstColumnName));
                } else {
                    // With type zero the source value is used as a plain literal without
                    // conversion.
                    columnMap.put(dstColumnTag,
                            functions.lit(iPSDEDataFlowNodeParam.getSrcValue()).alias(dstColumnName));
                }
            } else if (PSModelEnums.DEDataFlowParamValueType.DATACONTEXT.value.equals(srcValueType)
                    || PSModelEnums.DEDataFlowParamValueType.SESSION.value.equals(srcValueType)) {
                /**
                 * 从上下文获取指定值
                 */
                if (!StringUtils.hasLength(iPSDEDataFlowNodeParam.getSrcField())) {
                    throw new Exception(String.format("节点参数[%1$s]未指定上下文属性", iPSDEDataFlowNodeParam.getName()));
                }
                // The value is read once per run from the session context and becomes the same
                // constant for every row.
                Object objValue = iSparkPSDEDataFlowSession.getContextValue(srcValueType,
                        iPSDEDataFlowNodeParam.getSrcField());
                if (iPSDEDataFlowNodeParam.getSrcValueStdDataType() != 0) {
                    // String values are parsed by text into the target type, while any other
                    // object is converted from its current type.
                    if (objValue instanceof String) {
                        columnMap.put(dstColumnTag, functions.lit(DataTypeUtils.parse(
                                iPSDEDataFlowNodeParam.getSrcValueStdDataType(), (String) objValue)).alias(dstColumnName));
                    } else {
                        columnMap.put(dstColumnTag, functions.lit(
                                DataTypeUtils.convert(iPSDEDataFlowNodeParam.getSrcValueStdDataType(), objValue))
                                .alias(dstColumnName));
                    }
                } else {
                    // With type zero the raw object is used as the literal; a missing value
                    // becomes a null literal.
                    columnMap.put(dstColumnTag, functions.lit(objValue).alias(dstColumnName));
                }
            } else {
                throw new Exception(String.format("未支持的源值类型[%1$s]", srcValueType));
            }
        }

        List<Column> columnList = new ArrayList<>();
        // Without reselection the existing columns keep their order and parameter columns replace
        // matching ones in place. Example: columns [A, B] with parameters for b and C give [A,
        // b-param, C]. With reselection only the parameter columns remain.
        boolean isReselectColumn = iPSDEDFPrepareProcessNode.isReselectColumn();

        if (!isReselectColumn && (dataset.columns() != null && dataset.columns().length > 0)) {
            for (String columnName : dataset.columns()) {
                // remove takes matched entries out of the map, so the appended remainder holds
                // only new columns.
                Column column = columnMap.remove(columnName.toUpperCase());
                if (column != null) {
                    columnList.add(column);
                } else {
                    columnList.add(dataset.col(columnName).alias(columnName));
                }
            }
            columnList.addAll(columnMap.values());
        } else {
            columnList.addAll(columnMap.values());
        }

        // The projection is skipped when no columns were collected, leaving the dataset unchanged.
        if (!ObjectUtils.isEmpty(columnList)) {
            dataset = dataset.select(columnList.toArray(new Column[columnList.size()]));
        }

        // The filter runs after the projection, so its conditions resolve against the output
        // columns, not the input ones.
        if (iPSDEDFPrepareProcessNode.getPSDEDataFlowNodeFilter() != null) {
            Column filterColumn = getFilterCondition(iSparkPSDEDataFlowSession, dataset,
                    iPSDEDFPrepareProcessNode.getPSDEDataFlowNodeFilter());
            dataset = dataset.where(filterColumn);
        }

        return dataset;
    }

}
