/*
 * Rebuilds what follows from the rule entry: the preview simcode and the serial basis choices.
 */
package kd.bos.coderule.newedit;

import java.util.StringJoiner;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.plugin.AbstractFormPlugin;

public class PageChangeEntryPlugin {

	private AbstractFormPlugin formPlugin;
	private IDataModel dataModel;

	public PageChangeEntryPlugin(AbstractFormPlugin formPlugin, IDataModel dataModel) {
		this.formPlugin = formPlugin;
		this.dataModel = dataModel;
	}

	// Fixed text as it is, a sequence's initial padded with addchar to length, joined by the split sign.
	public void rebuildSimCode() {
		String splitsign = (String) dataModel.getValue(PageShowPlugin.SPLITSIGN);
		StringJoiner simcode = new StringJoiner(SplitsignUtil.NONE.equals(splitsign) ? "" : StringUtils.defaultString(splitsign));
		for (int row = 0; row < dataModel.getEntryRowCount(EntryUtil.ENTRYENTITY); row++) {
			if (EntryUtil.isSeqRow(dataModel, row)) {
				Number length = (Number) dataModel.getValue("length", row);
				simcode.add(StringUtils.leftPad(String.valueOf(dataModel.getValue("initial", row)), length == null ? 0 : length.intValue(),
						(String) dataModel.getValue("addchar", row)));
			} else {
				simcode.add(StringUtils.defaultString((String) dataModel.getValue("fixval", row)));
			}
		}
		dataModel.setValue("simcode", simcode.toString());
	}

	// The serial basis is offered on the rows that are not sequence rows, while a sequence row exists.
	public void rebuildCodeRuleSeq() {
		boolean hasSeq = EntryUtil.hasSeqRow(dataModel);
		for (int row = 0; row < dataModel.getEntryRowCount(EntryUtil.ENTRYENTITY); row++) {
			formPlugin.getView().setEnable(hasSeq && !EntryUtil.isSeqRow(dataModel, row), row, EntryUtil.ISSORTITEM);
		}
	}
}
