/*
 * Mutable holder for one function card. desc, icon and ifRed have setters so a card can be updated
 * in place, while functionId and title are set only through the constructor or the public fields.
 */
package com.welravik.pro.bean;

/**
 * One card of the home page's function grid: its function id (1001 to 1008), title, state text,
 * icon and whether it shows the red "needs attention" state.
 */
public class FunctionBean {
    public int functionId;
    public String title;
    public String desc;
    public int icon;
    public boolean ifRed;

    /**
     * ifRed is not a parameter and starts false, so a new card shows the normal state until
     * setIfRed(true).
     */
    public FunctionBean(int functionId, String title, String desc, int icon) {
        this.functionId = functionId;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isIfRed() {
        return ifRed;
    }

    public void setIfRed(boolean ifRed) {
        this.ifRed = ifRed;
    }
}
