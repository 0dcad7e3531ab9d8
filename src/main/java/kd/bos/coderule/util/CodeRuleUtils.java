/*
 * Opens the list of a bill form in a new tab, filtered, with the union id as its page id.
 */
package kd.bos.coderule.util;

import java.util.List;
import java.util.Map;

import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

/**
 * Builds list show parameters and hands them to the plugin's view to show.
 */
public class CodeRuleUtils {

	public static void openBillFormListSingle(AbstractFormPlugin formPlugin, String billFormId, List<QFilter> filters, String unionId, String caption) {
		// Passes null custom parameters, so the parameter keeps its own default map.
		openBillFormListSingle(formPlugin, billFormId, filters, unionId, null, caption);
	}

	public static void openBillFormListSingle(AbstractFormPlugin formPlugin, String billFormId, List<QFilter> filters, String unionId,
			Map<String, Object> customParams, String caption) {
		ListShowParameter parameter = new ListShowParameter();
		parameter.setBillFormId(billFormId);
		parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
		parameter.setListFilters(filters);
		parameter.setPageId(unionId);
		// A non-null map replaces the parameter's map entirely rather than being merged into it.
		if (customParams != null) {
			parameter.setCustomParams(customParams);
		}
		parameter.setCaption(caption);
		formPlugin.getView().showForm(parameter);
	}
}
