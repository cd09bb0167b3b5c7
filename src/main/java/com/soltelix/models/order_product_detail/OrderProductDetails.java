/*
 * One ordered product as Gson parses it, with every value kept as text and the images as a list of
 * strings. Gson fills the fields by their @SerializedName keys, and there are no setters.
 */
package com.soltelix.models.order_product_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ordered product. Quantity stays a String: an int handed to setText would be taken as a
 * resource id.
 */
public class OrderProductDetails {

    @SerializedName("product_title")
    @Expose
    private String productTitle;
    @SerializedName("product_description")
    @Expose
    private String productDescription;
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    /**
     * Both dates arrive as text in whatever format the server sends, with no parsing here.
     */
    @SerializedName("ord_shopping_date")
    @Expose
    private String ordShoppingDate;
    @SerializedName("order_received_date")
    @Expose
    private String orderReceivedDate;
    /**
     * The tracking status is shown or compared as text.
     */
    @SerializedName("tracking_status")
    @Expose
    private String trackingStatus;
    /**
     * Each entry is one image string, and the list is null when the key is absent.
     */
    @SerializedName("images")
    @Expose
    private List<String> images;

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOrdShoppingDate() {
        return ordShoppingDate;
    }

    public String getOrderReceivedDate() {
        return orderReceivedDate;
    }

    public String getTrackingStatus() {
        return trackingStatus;
    }

    public List<String> getImages() {
        return images;
    }

}
