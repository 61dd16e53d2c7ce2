/*
 * Public fields only: a task list and two WelfareUserSign references.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class WelfareBean {

	public List<WelfareTasksBean> tasks;
	public WelfareUserSign user;
	public WelfareUserSign sign;
}
