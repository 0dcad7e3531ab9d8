// Stands in for the host platform's ComboEdit.
package kd.bos.form.field;

import java.util.List;

public class ComboEdit {

	private List<ComboItem> comboItems;

	public void setComboItems(List<ComboItem> comboItems) {
		this.comboItems = comboItems;
	}
}
