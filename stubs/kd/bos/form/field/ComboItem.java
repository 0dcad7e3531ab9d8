// Stands in for the host platform's ComboItem.
package kd.bos.form.field;

import kd.bos.dataentity.entity.LocaleString;

public class ComboItem {

	public ComboItem(LocaleString caption, String value) {
	}
}
