// Stands in for the host platform's CloseCallBack.
package kd.bos.form;

public class CloseCallBack {

	public CloseCallBack(Object plugin, String actionId) {
	}
}
