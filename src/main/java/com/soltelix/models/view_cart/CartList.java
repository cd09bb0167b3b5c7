/*
 * Describes one cart line as Gson parses it from JSON: the cart detail id, product id, title,
 * price, quantity and featured image. All of these are kept as strings. Unlike the search and
 * profile models, it does not implement Parcelable.
 */
package com.soltelix.models.view_cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartList {

    /**
     * The key must match the server's "sho_shopping_cartdtl_id" exactly, or the field stays null
     * after parsing.
     */
    @SerializedName("sho_shopping_cartdtl_id")
    @Expose
    private String shoShoppingCartdtlId;

    public String getShoShoppingCartdtlId() {
        return shoShoppingCartdtlId;
    }

    public void setShoShoppingCartdtlId(String shoShoppingCartdtlId) {
        this.shoShoppingCartdtlId = shoShoppingCartdtlId;
    }

    @SerializedName("product_title")
    @Expose
    private String productTitle;

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    /**
     * Price arrives as a string. Any arithmetic on it needs parsing by the caller, which must also
     * cope with a null or non-numeric value.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Quantity is also a string, so a caller must convert it before comparing it or multiplying it
     * by the price.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @SerializedName("product_featured_image")
    @Expose
    private String productFeaturedImage;

    public String getProductFeaturedImage() {
        return productFeaturedImage;
    }

    public void setProductFeaturedImage(String productFeaturedImage) {
        this.productFeaturedImage = productFeaturedImage;
    }

    @SerializedName("product_id")
    @Expose
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
