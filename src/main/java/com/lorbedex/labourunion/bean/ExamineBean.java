/*
 * Wraps the list of applications awaiting examination. Only the item class is Serializable, so one
 * application can be handed on alone while the wrapper itself cannot be serialized.
 */
package com.lorbedex.labourunion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Membership applications waiting for the user to examine them.
 */
public class ExamineBean {
    /**
     * Null until set; an empty list and a null list are both possible and not normalised here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Passed to the detail screen as a Serializable extra.
     */
    public static class ListBean implements Serializable {
        /**
         * A primitive int id, so an unset id reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String idcard;
        private String unionname;
        /**
         * Creation time kept as text; nothing here parses it, so sorting by it compares strings.
         */
        private String createtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getUnionname() {
            return unionname;
        }

        public void setUnionname(String unionname) {
            this.unionname = unionname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
