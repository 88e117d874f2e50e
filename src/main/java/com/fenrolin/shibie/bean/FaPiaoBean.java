/*
 * Models an invoice recognition response. words_result holds one FaoPiao, whose string fields
 * cover the invoice type, code, number and date, the purchaser and seller details, the amounts and
 * tax, and three trailing name fields. Every FaoPiao getter writes an empty string back into its
 * field when ExampleUtil.isEmpty reports it empty, and callers get that default. The outer
 * getWords_result has no such default.
 */
package com.fenrolin.shibie.bean;

import com.fenrolin.shibie.utils.app.ExampleUtil;

public class FaPiaoBean {//发票识别

    /**
     * words_result is returned without defaulting, so check it for null before calling any FaoPiao
     * getter.
     */
    private FaoPiao words_result;

    public FaoPiao getWords_result() {
        return words_result;
    }

    public void setWords_result(FaoPiao words_result) {
        this.words_result = words_result;
    }

    /**
     * FaoPiao is a non-static inner class, so building one by hand needs an existing FaPiaoBean,
     * as in outer.new FaoPiao(). All twenty-one of its fields are Strings.
     */
    public class FaoPiao {

        /**
         * The field names start with capital letters and keep the response key spelling. If the
         * bean is filled by name-based JSON mapping, these names are the keys, and renaming one
         * silently leaves it unset.
         */
        private String InvoiceType;
        private String InvoiceTypeOrg;
        private String InvoiceCode;
        private String InvoiceNum;
        private String InvoiceDate;
        /**
         * The four purchaser fields (name, register number, address, bank) have matching seller
         * fields below, one for one.
         */
        private String PurchaserName;
        private String PurchaserRegisterNum;
        private String PurchaserAddress;
        private String PurchaserBank;
        private String SellerName;
        private String SellerRegisterNum;
        private String SellerAddress;
        private String SellerBank;
        /**
         * Monetary values stay strings, for example "100.00", and the caller has to parse them. An
         * empty-string default from the getter makes Double.parseDouble throw
         * NumberFormatException, so check for it first.
         */
        private String TotalAmount;
        private String TotalTax;
        private String AmountInWords;
        private String AmountInFiguers;
        private String Password;
        private String Payee;
        private String Checker;
        private String NoteDrawer;

        /**
         * Every getter follows the same pattern: it writes "" into the field when
         * ExampleUtil.isEmpty reports it empty, then returns the field. Reading therefore has a
         * side effect, and each later read returns the stored "".
         */
        public String getInvoiceType() {
            if (ExampleUtil.isEmpty(InvoiceType)) {
                InvoiceType = "";
            }
            return InvoiceType;
        }

        /**
         * The setters assign without "this." because the parameter starts lowercase and the field
         * uppercase, and Java treats them as distinct names. Renaming the parameter to match the
         * field would turn the line into a self-assignment that drops the value.
         */
        public void setInvoiceType(String invoiceType) {
            InvoiceType = invoiceType;
        }

        public String getInvoiceTypeOrg() {
            if (ExampleUtil.isEmpty(InvoiceTypeOrg)) {
                InvoiceTypeOrg = "";
            }
            return InvoiceTypeOrg;
        }

        public void setInvoiceTypeOrg(String invoiceTypeOrg) {
            InvoiceTypeOrg = invoiceTypeOrg;
        }

        public String getInvoiceCode() {
            if (ExampleUtil.isEmpty(InvoiceCode)) {
                InvoiceCode = "";
            }
            return InvoiceCode;
        }

        public void setInvoiceCode(String invoiceCode) {
            InvoiceCode = invoiceCode;
        }

        public String getInvoiceNum() {
            if (ExampleUtil.isEmpty(InvoiceNum)) {
                InvoiceNum = "";
            }
            return InvoiceNum;
        }

        public void setInvoiceNum(String invoiceNum) {
            InvoiceNum = invoiceNum;
        }

        public String getInvoiceDate() {
            if (ExampleUtil.isEmpty(InvoiceDate)) {
                InvoiceDate = "";
            }
            return InvoiceDate;
        }

        public void setInvoiceDate(String invoiceDate) {
            InvoiceDate = invoiceDate;
        }

        public String getPurchaserName() {
            if (ExampleUtil.isEmpty(PurchaserName)) {
                PurchaserName = "";
            }
            return PurchaserName;
        }

        public void setPurchaserName(String purchaserName) {
            PurchaserName = purchaserName;
        }

        public String getPurchaserRegisterNum() {
            if (ExampleUtil.isEmpty(PurchaserRegisterNum)) {
                PurchaserRegisterNum = "";
            }
            return PurchaserRegisterNum;
        }

        public void setPurchaserRegisterNum(String purchaserRegisterNum) {
            PurchaserRegisterNum = purchaserRegisterNum;
        }

        public String getPurchaserAddress() {
            if (ExampleUtil.isEmpty(PurchaserAddress)) {
                PurchaserAddress = "";
            }
            return PurchaserAddress;
        }

        public void setPurchaserAddress(String purchaserAddress) {
            PurchaserAddress = purchaserAddress;
        }

        public String getPurchaserBank() {
            if (ExampleUtil.isEmpty(PurchaserBank)) {
                PurchaserBank = "";
            }
            return PurchaserBank;
        }

        public void setPurchaserBank(String purchaserBank) {
            PurchaserBank = purchaserBank;
        }

        public String getSellerName() {
            if (ExampleUtil.isEmpty(SellerName)) {
                SellerName = "";
            }
            return SellerName;
        }

        public void setSellerName(String sellerName) {
            SellerName = sellerName;
        }

        public String getSellerRegisterNum() {
            if (ExampleUtil.isEmpty(SellerRegisterNum)) {
                SellerRegisterNum = "";
            }
            return SellerRegisterNum;
        }

        public void setSellerRegisterNum(String sellerRegisterNum) {
            SellerRegisterNum = sellerRegisterNum;
        }

        public String getSellerAddress() {
            if (ExampleUtil.isEmpty(SellerAddress)) {
                SellerAddress = "";
            }
            return SellerAddress;
        }

        public void setSellerAddress(String sellerAddress) {
            SellerAddress = sellerAddress;
        }

        public String getSellerBank() {
            if (ExampleUtil.isEmpty(SellerBank)) {
                SellerBank = "";
            }
            return SellerBank;
        }

        public void setSellerBank(String sellerBank) {
            SellerBank = sellerBank;
        }

        public String getTotalAmount() {
            if (ExampleUtil.isEmpty(TotalAmount)) {
                TotalAmount = "";
            }
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getTotalTax() {
            if (ExampleUtil.isEmpty(TotalTax)) {
                TotalTax = "";
            }
            return TotalTax;
        }

        public void setTotalTax(String totalTax) {
            TotalTax = totalTax;
        }

        /**
         * The amount in words and the amount in figures are kept as separate strings. Nothing here
         * checks that they agree with each other or with TotalAmount.
         */
        public String getAmountInWords() {
            if (ExampleUtil.isEmpty(AmountInWords)) {
                AmountInWords = "";
            }
            return AmountInWords;
        }

        public void setAmountInWords(String amountInWords) {
            AmountInWords = amountInWords;
        }

        public String getAmountInFiguers() {
            if (ExampleUtil.isEmpty(AmountInFiguers)) {
                AmountInFiguers = "";
            }
            return AmountInFiguers;
        }

        public void setAmountInFiguers(String amountInFiguers) {
            AmountInFiguers = amountInFiguers;
        }

        public String getPassword() {
            if (ExampleUtil.isEmpty(Password)) {
                Password = "";
            }
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getPayee() {
            if (ExampleUtil.isEmpty(Payee)) {
                Payee = "";
            }
            return Payee;
        }

        public void setPayee(String payee) {
            Payee = payee;
        }

        public String getChecker() {
            if (ExampleUtil.isEmpty(Checker)) {
                Checker = "";
            }
            return Checker;
        }

        public void setChecker(String checker) {
            Checker = checker;
        }

        /**
         * NoteDrawer ends the list. A new field needs its own copy of the getter pattern above if
         * it should share the empty-string default.
         */
        public String getNoteDrawer() {
            if (ExampleUtil.isEmpty(NoteDrawer)) {
                NoteDrawer = "";
            }
            return NoteDrawer;
        }

        public void setNoteDrawer(String noteDrawer) {
            NoteDrawer = noteDrawer;
        }
    }
}
