/*
 * Fills the attributetype combo of the rule entry with the entry types.
 */
package kd.bos.coderule.newedit;

import java.util.ArrayList;
import java.util.List;

import kd.bos.coderule.enums.CodeRuleEntryTypeEnum;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * Builds the combo items of the entry type field from CodeRuleEntryTypeEnum.
 */
public class AttributetypeUtil {

	private AbstractFormPlugin formPlugin;

	public AttributetypeUtil(AbstractFormPlugin formPlugin, IDataModel dataModel) {
		this.formPlugin = formPlugin;
	}

	/**
	 * Adds one item per enum constant, in declaration order, captioned by getCaption and valued by
	 * the type string: "1" for fixed text, "2" for a sequence. The new list replaces whatever
	 * items the attributetype combo held.
	 */
	public void init() {
		List<ComboItem> items = new ArrayList<>();
		for (CodeRuleEntryTypeEnum type : CodeRuleEntryTypeEnum.values()) {
			items.add(new ComboItem(new LocaleString(type.getCaption()), type.getTypeStr()));
		}
		ComboEdit combo = formPlugin.getView().getControl("attributetype");
		combo.setComboItems(items);
	}
}
