/*
 * Wraps a single list of BookGardenModule. The getter returns the same list the setter stored, and
 * it is null until set.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

public class BookGardenBean {

    private List<BookGardenModule>modules;

    public List<BookGardenModule> getModules() {
        return modules;
    }

    public void setModules(List<BookGardenModule> modules) {
        this.modules = modules;
    }
}
