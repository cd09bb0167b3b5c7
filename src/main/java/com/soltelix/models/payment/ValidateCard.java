package com.soltelix.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to saving a card. On status "1" it carries the vault id that later payments charge.
 */
public class ValidateCard {

    /**
     * No annotation on these two, so Gson matches them by field name; renaming either leaves it
     * null.
     */
    private String status;
    private String message;
    /**
     * Read from "vault_id", the key the booking detail uses for the same id.
     */
    @SerializedName("vault_id")
    private String vaultid;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getVaultid() {
        return vaultid;
    }
}
