// Stands in for the host platform's ListShowParameter.
package kd.bos.list;

import java.util.List;

import kd.bos.form.FormShowParameter;
import kd.bos.orm.query.QFilter;

public class ListShowParameter extends FormShowParameter {

	private String billFormId;
	private List<QFilter> listFilters;

	public void setBillFormId(String billFormId) {
		this.billFormId = billFormId;
	}

	public void setListFilters(List<QFilter> listFilters) {
		this.listFilters = listFilters;
	}

	@Override
	public String toString() {
		return "list " + billFormId + " " + super.toString() + " filters=" + listFilters;
	}
}
