// Plays the host of the code rule edit page, as README says, and prints the model.
package kd.bos.coderule.example;

import java.io.IOException;
import java.util.EventObject;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.coderule.newedit.CodeRuleEditPlugin;
import kd.bos.coderule.newedit.PageShowPlugin;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;

public class CodeRuleEditExample {

	/**
	 * Runs the same setup as run with the command-line arguments, then prints the whole data
	 * entity of the resulting model.
	 */
	public static void main(String[] args) throws IOException {
		System.out.println("model " + run(args).getModel().getDataEntity());
	}

	/**
	 * Arguments are "key=value" pairs or bare button keys, such as "id=R1" or "btn_org". The first
	 * pass sets up the show parameter and page cache before afterCreateNewData reads them. The
	 * second pass replays clicks and the option dialog's return, in argument order.
	 */
	public static IFormView run(String... args) throws IOException {
		FormShowParameter parameter = new FormShowParameter();
		parameter.setFormId("bos_coderule");
		IFormView view = new IFormView(parameter, new IDataModel("bos_coderule"));
		for (String arg : args) {
			// The limit of 2 keeps any later "=" inside the value. A bare key gives a one-element
			// array, which the last branch skips.
			String[] pair = arg.split("=", 2);
			if (pair[0].equals("status")) {
				// OperationStatus.valueOf throws IllegalArgumentException for any name other than
				// VIEW or EDIT.
				parameter.setStatus(OperationStatus.valueOf(pair[1]));
			} else if (pair[0].equals(PageShowPlugin.CODERULEENABLECACHE)) {
				// The cache flag goes into the view's page cache, not into the custom parameters.
				view.put(pair[0], pair[1]);
			} else if (pair.length == 2) {
				parameter.getCustomParams().put(pair[0], pair[1]);
			}
		}
		CodeRuleEditPlugin plugin = new CodeRuleEditPlugin();
		plugin.setView(view);
		plugin.afterCreateNewData(new EventObject(view));
		for (String arg : args) {
			if (arg.startsWith("btn_")) {
				plugin.itemClick(new ItemClickEvent(view, arg));
			} else if (arg.startsWith("selectOptionData=")) {
				// For example, "selectOptionData=islog" returns the map {islog=true} under the
				// action id selectOptionData, and CodeRuleEditPlugin.closedCallBack writes that
				// map into the cached rule.
				plugin.closedCallBack(new ClosedCallBackEvent(view, "selectOptionData", Map.of(arg.split("=")[1], Boolean.TRUE)));
			}
		}
		return view;
	}
}
