/*
 * Holds ten string fields of a payment result and implements Android's Parcelable so an instance
 * can be passed between components. writeToParcel writes the fields in one order, and the Parcel
 * constructor reads them back in that same order. CREATOR is what the platform calls to rebuild
 * instances.
 */
package com.soltelix.models.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentResponse implements Parcelable {

    private String redirectURL;
    private String payRequestId;
    private String payGateID;
    private String checksum;
    private String statusName;
    private String transactionId;
    private String TransactionStatusDescription;
    private String transactionStatusCode;
    private String resultCode;

    /**
     * The no-argument constructor leaves every field null, for code that fills the object through
     * setters.
     */
    public PaymentResponse() {
    }

    /**
     * Reads strings by position, so this sequence must mirror writeToParcel exactly. Swapping two
     * reads would silently exchange their values, and a new field has to be added at the same
     * position in both methods.
     */
    protected PaymentResponse(Parcel in) {
        redirectURL = in.readString();
        payRequestId = in.readString();
        payGateID = in.readString();
        checksum = in.readString();
        statusName = in.readString();
        transactionId = in.readString();
        TransactionStatusDescription = in.readString();
        transactionStatusCode = in.readString();
        resultCode = in.readString();
        // resultDescription is declared below this constructor, which Java allows; it is still the
        // tenth string written and the tenth read.
        resultDescription = in.readString();
    }

    private String resultDescription;

    /**
     * Android looks up this static field by name to recreate objects. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    public String getPayRequestId() {
        return payRequestId;
    }

    public void setPayRequestId(String payRequestId) {
        this.payRequestId = payRequestId;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getTransactionStatusCode() {
        return transactionStatusCode;
    }

    public void setTransactionStatusCode(String transactionStatusCode) {
        this.transactionStatusCode = transactionStatusCode;
    }

    public String getTransactionStatusDescription() {
        return TransactionStatusDescription;
    }

    /**
     * The field starts with a capital letter, so the parameter name differs in case and the
     * assignment needs no this qualifier.
     */
    public void setTransactionStatusDescription(String transactionStatusDescription) {
        TransactionStatusDescription = transactionStatusDescription;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public String getPayGateID() {
        return payGateID;
    }

    public void setPayGateID(String payGateID) {
        this.payGateID = payGateID;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectURL);
        dest.writeString(payRequestId);
        dest.writeString(payGateID);
        dest.writeString(checksum);
        dest.writeString(statusName);
        dest.writeString(transactionId);
        dest.writeString(TransactionStatusDescription);
        dest.writeString(transactionStatusCode);
        dest.writeString(resultCode);
        dest.writeString(resultDescription);
    }
}
