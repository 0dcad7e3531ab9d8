// Stands in for the host platform's AbstractFormPlugin.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;

public abstract class AbstractFormPlugin {

	private IFormView view;

	public void setView(IFormView view) {
		this.view = view;
	}

	public IFormView getView() {
		return view;
	}

	public IDataModel getModel() {
		return view.getModel();
	}

	public IPageCache getPageCache() {
		return view.getPageCache();
	}

	public void afterCreateNewData(EventObject e) {
	}

	public void itemClick(ItemClickEvent evt) {
	}

	public void closedCallBack(ClosedCallBackEvent evt) {
	}
}
