// Stand-in for OpenInstall's AppData: the custom data, here always empty.
package com.fm.openinstall.model;

public class AppData {
    private String data = "";

    public String getData() {
        return data;
    }
}
