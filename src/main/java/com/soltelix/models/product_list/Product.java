/*
 * Gson and Parcel model of one listed product. Its four strings are read from JSON keys and also
 * flattened into a Parcel so the object can travel between screens. writeToParcel and the Parcel
 * constructor must list the fields in the same order, and CREATOR rebuilds objects through that
 * constructor.
 */
package com.soltelix.models.product_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One catalogue product. Parcelable so search results can be returned in an Intent.
 */
public class Product implements Parcelable {

    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_price")
    @Expose
    private String productPrice;
    @SerializedName("product_featured_image")
    @Expose
    private String productFeaturedImage;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Product(Parcel in) {
        productId = in.readString();
        productName = in.readString();
        productPrice = in.readString();
        productFeaturedImage = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it reads a Parcel, so renaming or
     * removing it stops Products from being read back.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductFeaturedImage() {
        return productFeaturedImage;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, or later fields shift.
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productPrice);
        dest.writeString(productFeaturedImage);
    }
}
