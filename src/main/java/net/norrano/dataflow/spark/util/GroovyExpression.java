/*
 * Wraps a Groovy snippet as a Spark UDF that takes a whole Row. The constructor turns the column
 * names into the parameter list of a generated method and compiles the script once, so bad code
 * fails early. Only the source text and column names are kept, which lets the UDF be serialized.
 * On first use each copy compiles the script again, then passes that row's values for those
 * columns, in order, to the generated method.
 */
package net.norrano.dataflow.spark.util;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyObject;

import java.util.ArrayList;
import java.util.List;

import net.norrano.model.util.DataTypeUtils;

import org.apache.spark.sql.Row;
import org.apache.spark.sql.api.java.UDF1;

/**
 * 脚本计算表达式
 *
 * @param <T>
 */
public class GroovyExpression<T> implements UDF1<Row, T> {

    private static final long serialVersionUID = 1L;

    /**
     * The name of the method in the generated script, which call invokes.
     */
    public final static String FUNC = "_expression_";

    /**
     * Order matters: call fills its argument array in this order, which matches the generated
     * parameter list.
     */
    private List<String> columnList = new ArrayList<>();

    /**
     * Transient, so it is not serialized with the UDF; call rebuilds it on first use after
     * deserialization.
     */
    private transient GroovyObject groovyObject = null;

    private String code = null;

    /**
     * 构建脚本计算表达式
     *
     * @param cols
     * @param code
     * @throws Exception
     */
    public GroovyExpression(String[] cols, String code) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cols.length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(cols[i]);
            this.columnList.add(cols[i]);
        }
        // Example: cols {"a","b"} and code "a+b" give def _expression_(a,b){ a+b }, with the code
        // on its own line; an empty cols array gives a method with no parameters.
        final String scriptCode = String.format("def %1$s(%2$s){\n%3$s\n}", FUNC, sb.toString(), code);

        // 创建 GroovyClassLoader 实例
        try (GroovyClassLoader classLoader = new GroovyClassLoader()) {

            // 解析脚本代码并创建 Groovy 脚本的 Class 对象
            Class<?> scriptClass = classLoader.parseClass(scriptCode);

            // 创建 Groovy 脚本的实例
            scriptClass.getDeclaredConstructor().newInstance();
            // The code is stored only after the class has been parsed and instantiated, so a
            // compile or constructor error leaves the object unbuilt.
            this.setCode(scriptCode);

        }
    }

    protected List<String> getColumnList() {
        return columnList;
    }

    protected void setColumnList(List<String> cols) {
        this.columnList = cols;
    }

    protected String getCode() {
        return code;
    }

    protected void setCode(String code) {
        this.code = code;
    }

    @Override
    public T call(Row row) throws Exception {

        Object[] args = new Object[this.getColumnList().size()];
        for (int i = 0; i < this.getColumnList().size(); i++) {
            // getAs looks fields up by name, so the Row must have a schema that holds every listed
            // column.
            args[i] = row.getAs(this.getColumnList().get(i));
        }

        // The script is compiled once per instance, and later calls reuse the same script object.
        if (groovyObject == null) {
            // 创建 GroovyClassLoader 实例
            try (GroovyClassLoader classLoader = new GroovyClassLoader()) {

                // 解析脚本代码并创建 Groovy 脚本的 Class 对象
                Class<?> scriptClass = classLoader.parseClass(this.getCode());

                // 创建 Groovy 脚本的实例
                groovyObject = (GroovyObject) scriptClass.getDeclaredConstructor().newInstance();
            }
        }

        // The cast to T is unchecked, so a result of the wrong type fails only where the caller
        // uses it as T.
        return (T) groovyObject.invokeMethod(FUNC, args);
    }

    /**
     * 获取脚本计算表达式
     *
     * @param cols
     * @param code
     * @param stdDataType
     * @throws Exception
     */
    public static GroovyExpression<?> from(String[] cols, String code, int stdDataType) throws Exception {

        if (DataTypeUtils.isStringDataType(stdDataType)) {
            return new GroovyExpression(cols, code);
        } else if (DataTypeUtils.isBigIntDataType(stdDataType)) {
            return new GroovyExpression(cols, code);
        } else if (DataTypeUtils.isBigDecimalDataType(stdDataType)) {
            return new GroovyExpression(cols, code);
        } else if (DataTypeUtils.isDateTimeDataType(stdDataType)) {
            return new GroovyExpression(cols, code);
        } else if (DataTypeUtils.isIntDataType(stdDataType)) {
            return new GroovyExpression(cols, code);
        } else if (DataTypeUtils.isDoubleDataType(stdDataType)) {
            return new GroovyExpression(cols, code);
        }

        return new GroovyExpression(cols, code);
    }
}
