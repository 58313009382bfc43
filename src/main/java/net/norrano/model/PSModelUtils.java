/*
 * Builds a dotted path of code names by walking up the parent chain until it reaches a system
 * object or null, so DAILYSUMMARY under ORDER gives ORDER.DAILYSUMMARY.
 */
package net.norrano.model;

/**
 * 模型辅助类
 *
 */
public class PSModelUtils {

	/**
	 * 计算模型对象全局唯一标记，由实体向下的代码名称以.连接，如ORDER.DAILYSUMMARY
	 * @param iPSModelObject
	 * @param bIgnoreSystem 为false时在前面加上系统代码名称
	 * @return
	 */
	public static String calcFullUniqueTag(IPSModelObject iPSModelObject, boolean bIgnoreSystem) {
		StringBuilder sb = new StringBuilder();
		IPSModelObject current = iPSModelObject;
		while (current != null && !(current instanceof IPSSystem)) {
			sb.insert(0, sb.length() == 0 ? current.getCodeName() : current.getCodeName() + ".");
			current = current.getParentPSModelObject(IPSModelObject.class);
		}
		// The system name is added only when the walk stopped on a system object; a chain ending
		// in null gets no prefix.
		if (!bIgnoreSystem && current != null) {
			sb.insert(0, sb.length() == 0 ? current.getCodeName() : current.getCodeName() + ".");
		}
		return sb.toString();
	}
}
