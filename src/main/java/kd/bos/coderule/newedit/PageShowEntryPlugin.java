/*
 * Fills the rule entry entryentity from a loaded rule: one row per rule entry, in order.
 */
package kd.bos.coderule.newedit;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.plugin.AbstractFormPlugin;

public class PageShowEntryPlugin {

	/**
	 * These fields are copied unchanged into the same-named entry fields. attributetype and
	 * splitsignentry are left out because they are handled separately below.
	 */
	private static final String[] FIELDS = {"fixval", "format", "attusingmode", "length", "initial", "step", "valueatribute",
			"addchar", "addstyle", "cutstyle", "issortitem", "issplitsign", "isvisable"};

	private IDataModel dataModel;
	private EntryUtil entryUtil;

	public PageShowEntryPlugin(AbstractFormPlugin formPlugin, IDataModel dataModel) {
		this.dataModel = dataModel;
		this.entryUtil = new EntryUtil(formPlugin, dataModel);
	}

	/**
	 * Row i of the model takes rule entry i. Model rows beyond the rule's entry count are left as
	 * they are, and an empty collection leaves the entry untouched.
	 */
	public void initRuleEntry(DynamicObject rule, DynamicObjectCollection ruleentrys, DynamicObject bizobject) {
		for (int row = 0; row < ruleentrys.size(); row++) {
			DynamicObject ruleentry = ruleentrys.get(row);
			// formatEntry runs first so the row exists and its type and enabled states are set
			// before any value is copied into it.
			entryUtil.formatEntry(row, ruleentry.getString("attributetype"));
			for (String field : FIELDS) {
				dataModel.setValue(field, ruleentry.get(field), row);
			}
			// An empty or null sign becomes "none" so it matches the first item of the split sign
			// combo.
			dataModel.setValue("splitsignentry", SplitsignUtil.convertEmptyToSpecial(ruleentry.getString("splitsignentry")), row);
		}
	}
}
