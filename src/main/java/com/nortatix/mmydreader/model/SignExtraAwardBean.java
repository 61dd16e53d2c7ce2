/*
 * Extra award rules: a note, a show flag and the list of award items.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class SignExtraAwardBean {

    /**
     * desc : 备注说明啊啊啊啊啊
     * show : 1
     */

    public String desc;
    public int show;
    public List<SignExtraAwardListBean> items;

}
