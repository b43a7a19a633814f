/*
 * Holds what the server returns for a new order so that payment can start: a single payment
 * string, or a nested group of bank request fields, each a plain string with a getter and setter.
 * Which of the two is filled follows the payment channel, so a caller reads the one that matches
 * its pay type and cannot assume the other is set.
 */
package com.lorbedex.labourunion.bean;

/**
 * The server's answer to a new order: what the chosen payment channel needs to start.
 */
public class OrderRespons {

    /**
     * The signed order string handed to the Alipay call.
     */
    private String paystr;
    /**
     * The bank payment request, set when the order is paid by bank card.
     */
    private IcbcstrBean icbcstr;

    /**
     * Returned as stored, with no check that it is non-empty.
     */
    public String getPaystr() {
        return paystr;
    }

    public void setPaystr(String paystr) {
        this.paystr = paystr;
    }

    public IcbcstrBean getIcbcstr() {
        return icbcstr;
    }

    public void setIcbcstr(IcbcstrBean icbcstr) {
        this.icbcstr = icbcstr;
    }

    /**
     * The signed fields of the bank's payment request, copied one for one into the SDK's PayReq.
     */
    public static class IcbcstrBean {

        /**
         * Five strings that pass through untouched; nothing here alters, orders or validates them.
         */
        private String interfaceName;
        private String interfaceVersion;
        private String tranData;
        private String merSignMsg;
        private String merCert;

        public String getInterfaceName() {
            return interfaceName;
        }

        public void setInterfaceName(String interfaceName) {
            this.interfaceName = interfaceName;
        }

        public String getInterfaceVersion() {
            return interfaceVersion;
        }

        public void setInterfaceVersion(String interfaceVersion) {
            this.interfaceVersion = interfaceVersion;
        }

        public String getTranData() {
            return tranData;
        }

        public void setTranData(String tranData) {
            this.tranData = tranData;
        }

        public String getMerSignMsg() {
            return merSignMsg;
        }

        public void setMerSignMsg(String merSignMsg) {
            this.merSignMsg = merSignMsg;
        }

        public String getMerCert() {
            return merCert;
        }

        public void setMerCert(String merCert) {
            this.merCert = merCert;
        }
    }
}
