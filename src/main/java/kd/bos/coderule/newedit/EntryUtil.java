/*
 * Rows of the rule entry: the fields a row may edit, the split sign combos and the serial basis.
 */
package kd.bos.coderule.newedit;

import java.util.ArrayList;
import java.util.List;

import kd.bos.coderule.enums.CodeRuleEntryTypeEnum;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * Works on the rows of entryentity through the model, and on their enabled states and combos
 * through the plugin's view.
 */
public class EntryUtil {

	public static final String ENTRYENTITY = "entryentity";
	public static final String ISSORTITEM = "issortitem";

	private AbstractFormPlugin formPlugin;
	private IDataModel dataModel;

	public EntryUtil(AbstractFormPlugin formPlugin, IDataModel dataModel) {
		this.formPlugin = formPlugin;
		this.dataModel = dataModel;
	}

	/**
	 * Adds new rows until the index exists. For example, row 2 on an empty entry creates three
	 * rows. It then sets the type. A sequence type ("2") enables length, initial, step, addchar
	 * and addstyle and disables fixval. Any other type, including null, does the reverse.
	 */
	public void formatEntry(int row, String type) {
		while (dataModel.getEntryRowCount(ENTRYENTITY) <= row) {
			dataModel.createNewEntryRow(ENTRYENTITY);
		}
		dataModel.setValue("attributetype", type, row);
		boolean isSeq = CodeRuleEntryTypeEnum.TYPE_SEQ.getTypeStr().equals(type);
		formPlugin.getView().setEnable(!isSeq, row, "fixval");
		formPlugin.getView().setEnable(isSeq, row, "length", "initial", "step", "addchar", "addstyle");
	}

	/**
	 * The first item pairs the localized caption with SplitsignUtil.NONE, so an empty sign stored
	 * as NONE by convertEmptyToSpecial matches it. Each of the four signs is both its own caption
	 * and its own value.
	 */
	public void initComboEditForSplitsign(String key) {
		List<ComboItem> items = new ArrayList<>();
		items.add(new ComboItem(new LocaleString(ResManager.loadKDString("无", "EntryUtil_0", "bos-coderule")), SplitsignUtil.NONE));
		for (String splitsign : new String[]{"-", "_", "/", "."}) {
			items.add(new ComboItem(new LocaleString(splitsign), splitsign));
		}
		ComboEdit combo = formPlugin.getView().getControl(key);
		combo.setComboItems(items);
	}

	/**
	 * With no sequence row, issortitem is cleared on every row. Otherwise it is cleared only on
	 * the sequence rows, and the other rows keep their flag. For example, rows [fixed, seq] clear
	 * only row 1, while a single fixed row is cleared.
	 */
	public void validateSerialBasis() {
		boolean hasSeq = hasSeqRow(dataModel);
		for (int row = 0; row < dataModel.getEntryRowCount(ENTRYENTITY); row++) {
			if (!hasSeq || isSeqRow(dataModel, row)) {
				dataModel.setValue(ISSORTITEM, Boolean.FALSE, row);
			}
		}
	}

	/**
	 * equals against "2" gives false for a null type, so a row with no type never counts as a
	 * sequence row.
	 */
	static boolean isSeqRow(IDataModel dataModel, int row) {
		return CodeRuleEntryTypeEnum.TYPE_SEQ.getTypeStr().equals(dataModel.getValue("attributetype", row));
	}

	/**
	 * Stops at the first sequence row. An empty entry gives false.
	 */
	static boolean hasSeqRow(IDataModel dataModel) {
		for (int row = 0; row < dataModel.getEntryRowCount(ENTRYENTITY); row++) {
			if (isSeqRow(dataModel, row)) {
				return true;
			}
		}
		return false;
	}
}
